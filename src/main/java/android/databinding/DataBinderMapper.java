/*
 * Three lookups are kept side by side: a root-view tag to a layout id, a layout id plus its
 * inflated root view to the matching binding, and a BR field id back to its name. The first two
 * meet through the R.layout ids, so a layout added to one switch must be added to the other with
 * the same id, or a tagged view maps to an id that then binds to null. Unknown input gives 0 or
 * null rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;
import com.zaldedor.app.databinding.RevCommentNewItemBinding;
import com.zaldedor.app.databinding.RevFinancialActivitiesItemBinding;
import com.zaldedor.app.databinding.RevFragmentAboutUsBinding;
import com.zaldedor.app.databinding.RevFragmentLoginBinding;
import com.zaldedor.app.databinding.RevFragmentPersonalBinding;
import com.zaldedor.app.databinding.RevFragmentRegisterBinding;
import com.zaldedor.app.databinding.RevFragmentSettingsBinding;
import com.zaldedor.app.databinding.RevHotWordsBinding;
import com.zaldedor.app.databinding.RevLoanActivitiesItemBinding;
import com.zaldedor.app.databinding.RevMainHeaderBinding;
import com.zaldedor.app.databinding.RevMessageItem2Binding;
import com.zaldedor.app.databinding.RevMessageItemBinding;
import com.zaldedor.app.databinding.RevMyPlatformItemBinding;
import com.zaldedor.app.databinding.RevNewsItemBinding;

/**
 * Written by hand in place of the class the data-binding compiler generates: DataBindingUtil uses
 * it to find the binding class of a layout from the layout id or the root view's tag.
 */
public class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    /**
     * Indexed by BR id and sized by BR.word, so every BR id stored below must be at most BR.word,
     * or class loading fails with ArrayIndexOutOfBoundsException. Ids that get no entry stay null.
     */
    private static final String[] BR_NAMES = new String[BR.word + 1];

    static {
        BR_NAMES[BR._all] = "_all";
        BR_NAMES[BR.active] = "active";
        BR_NAMES[BR.clicker] = "clicker";
        BR_NAMES[BR.commendedTimes] = "commendedTimes";
        BR_NAMES[BR.comment] = "comment";
        BR_NAMES[BR.constant] = "constant";
        BR_NAMES[BR.info] = "info";
        BR_NAMES[BR.isMyLike] = "isMyLike";
        BR_NAMES[BR.loan] = "loan";
        BR_NAMES[BR.message] = "message";
        BR_NAMES[BR.news] = "news";
        BR_NAMES[BR.platform] = "platform";
        BR_NAMES[BR.praiseIcon] = "praiseIcon";
        BR_NAMES[BR.word] = "word";
    }

    /**
     * Each case hands the already inflated root view to that binding class's static bind, which
     * returns its binding. A layout id with no case falls through to null. The case labels need
     * R.layout fields that are compile-time constants.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.rev_comment_new_item:
                return RevCommentNewItemBinding.bind(view, bindingComponent);
            case R.layout.rev_financial_activities_item:
                return RevFinancialActivitiesItemBinding.bind(view, bindingComponent);
            case R.layout.rev_fragment_about_us:
                return RevFragmentAboutUsBinding.bind(view, bindingComponent);
            case R.layout.rev_fragment_login:
                return RevFragmentLoginBinding.bind(view, bindingComponent);
            case R.layout.rev_fragment_personal:
                return RevFragmentPersonalBinding.bind(view, bindingComponent);
            case R.layout.rev_fragment_register:
                return RevFragmentRegisterBinding.bind(view, bindingComponent);
            case R.layout.rev_fragment_settings:
                return RevFragmentSettingsBinding.bind(view, bindingComponent);
            case R.layout.rev_hot_words:
                return RevHotWordsBinding.bind(view, bindingComponent);
            case R.layout.rev_loan_activities_item:
                return RevLoanActivitiesItemBinding.bind(view, bindingComponent);
            case R.layout.rev_main_header:
                return RevMainHeaderBinding.bind(view, bindingComponent);
            // rev_message_item2 and rev_message_item are separate layouts with separate binding
            // classes, and the tag cases in getLayoutId keep the same pairing.
            case R.layout.rev_message_item2:
                return RevMessageItem2Binding.bind(view, bindingComponent);
            case R.layout.rev_message_item:
                return RevMessageItemBinding.bind(view, bindingComponent);
            case R.layout.rev_my_platform_item:
                return RevMyPlatformItemBinding.bind(view, bindingComponent);
            case R.layout.rev_news_item:
                return RevNewsItemBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Only layouts with a merge root bind several views; none of the app's binding layouts has one.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        // Needed because a switch on a null String throws NullPointerException. Since 0 is never a
        // valid resource id, callers can read it as no binding layout.
        if (tag == null) {
            return 0;
        }
        // Tags have the form layout/<layout name>_0. For example, "layout/rev_news_item_0" gives
        // R.layout.rev_news_item, while "layout/rev_news_item_1" or any other text matches no case
        // and reaches return 0.
        switch (tag) {
            case "layout/rev_comment_new_item_0":
                return R.layout.rev_comment_new_item;
            case "layout/rev_financial_activities_item_0":
                return R.layout.rev_financial_activities_item;
            case "layout/rev_fragment_about_us_0":
                return R.layout.rev_fragment_about_us;
            case "layout/rev_fragment_login_0":
                return R.layout.rev_fragment_login;
            case "layout/rev_fragment_personal_0":
                return R.layout.rev_fragment_personal;
            case "layout/rev_fragment_register_0":
                return R.layout.rev_fragment_register;
            case "layout/rev_fragment_settings_0":
                return R.layout.rev_fragment_settings;
            case "layout/rev_hot_words_0":
                return R.layout.rev_hot_words;
            case "layout/rev_loan_activities_item_0":
                return R.layout.rev_loan_activities_item;
            case "layout/rev_main_header_0":
                return R.layout.rev_main_header;
            case "layout/rev_message_item2_0":
                return R.layout.rev_message_item2;
            case "layout/rev_message_item_0":
                return R.layout.rev_message_item;
            case "layout/rev_my_platform_item_0":
                return R.layout.rev_my_platform_item;
            case "layout/rev_news_item_0":
                return R.layout.rev_news_item;
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        // Rejects negative ids and ids past BR.word, so ids -1 and BR.word + 1 both return null.
        // An in-range id that was never given a name also yields null from the array.
        if (id < 0 || id >= BR_NAMES.length) {
            return null;
        }
        return BR_NAMES[id];
    }
}
