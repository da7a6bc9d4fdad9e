// Stand-in for Android-PickerView 3.x's OptionsPickerView: a two-level option picker (the second wheel lists the
// options under the first wheel's pick) shown over the window; submit reports the picked positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private List<? extends List<?>> mOptions2Items;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.decorView, builder.submitText, builder.submitColor, builder.cancelColor,
                builder.subCalSize, builder.titleSize, DEFAULT_DIVIDER_COLOR, builder.contentTextSize);
        mListener = builder.listener;
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        mOptions2Items = options2Items;
        // Each setPicker call adds two more wheels in this stub; the library keeps one fixed set
        // of wheels and only swaps their items.
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        setValues(mWheel1, texts(options1Items), 0);
        setValues(mWheel2, texts(options2Items.get(0)), 0);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(mWheel2, texts(mOptions2Items.get(newVal)), 0);
            }
        });
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    void onSubmit() {
        // The view argument is always null in this stub, which has no show(View) to set it; the
        // library passes the view given to show(View).
        mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0, null);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = DEFAULT_SUBMIT_TEXT;
        private int submitColor = DEFAULT_BUTTON_COLOR;
        private int cancelColor = DEFAULT_BUTTON_COLOR;
        private int subCalSize = DEFAULT_SUB_CAL_SIZE;
        private int titleSize = DEFAULT_TITLE_SIZE;
        private int contentTextSize = DEFAULT_CONTENT_SIZE;
        private ViewGroup decorView;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
