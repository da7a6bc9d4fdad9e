/*
 * Lets the user pick up to three platforms to compare, starting from one preset platform passed in
 * by id, and opens a comparison web page for the picks. The full platform list is fetched once,
 * shown in an indexed list, and also handed to the child SearchFragment, which appears while the
 * search box holds text. Picks from either list go into selectList, whose order matches the three
 * header images refreshed by updateTopState. The preset platform is added first when the list
 * arrives, and taps on its row in the indexed list are ignored. The commit button joins the picked
 * ids into the page's query string.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.platform;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.adapter.NewPlatformAdapter;
import com.zaldedor.app.extra.SimpleTextWatcher;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.personal.UpdateUserInfoApi;
import com.zaldedor.app.revision.model.bean.personal.PlatformDetail;
import com.zaldedor.app.revision.model.bean.personal.PlatformResultBean;
import com.zaldedor.app.revision.model.bean.rxbus.RxIndexEvent;
import com.zaldedor.app.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import unnamed.RxBus;
import unnamed.RxSubscribe;
import me.yokeyword.indexablerv.EntityWrapper;

/**
 * @description: 选择对比平台
 */
public class PlatformPKFragment extends BaseActionbarFragment implements IndexableAdapter.OnItemContentClickListener<PlatformDetail>, SearchFragment.onPlatformSelectedListener {

    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    SearchFragment mSearchFragment;
    @BindView(R.id.platform_0)
    ImageView platform_0;
    @BindView(R.id.platform_1)
    ImageView platform_1;
    @BindView(R.id.platform_2)
    ImageView platform_2;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.et_keyword)
    EditText et_keyword;

    private NewPlatformAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String img;
    /**
     * Id of the preset platform. Each platform's id is compared with it by string equality; the
     * matching platform is added to selectList when the list loads.
     */
    public String mId;
    /**
     * Picked platforms in pick order, at most three. The entry at index i is drawn into the i-th
     * header image, and slot 0 holds the preset platform when it appears in the list.
     */
    public List<PlatformDetail> selectList = new ArrayList<>();
    /**
     * The three header images in screen order. updateTopState indexes this list by selectList
     * position.
     */
    private List<ImageView> ivs;
    /** The platform list request, disposed when the screen is destroyed. */
    private Disposable listRequest;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_new_compare, container, false);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Paired with RxBus.getDefault().unregister(this) in onDestroy.
        RxBus.getDefault().register(this);
        mId = savedInstanceState.getString("_ID");
        Log.e("TAG", " mid is ========> "+mId );
        img = savedInstanceState.getString("_DATA");
    }
    @Override
    protected void onGetData() {
        requestPlatformList();
    }

    @Override
    protected void onInitView(View view) {
        ButterKnife.bind(this, view);
        setTitle("选择平台");
        // Each new view starts with no picks; the preset platform is added back when the platform
        // list arrives.
        selectList.clear();
        mSearchFragment = (SearchFragment) getChildFragmentManager().findFragmentById(R.id.search_fragment);
        // Search results stay hidden until the search box has text; the watcher below shows and
        // hides them.
        getChildFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        mSearchFragment.setOnSelectedListener(this);
        initView();
        et_keyword.addTextChangedListener(textWatcher);
        ivs = new ArrayList<>();
        ivs.add(platform_0);
        ivs.add(platform_1);
        // This order fixes which header image shows which pick: selectList index 0 goes to
        // platform_0, and so on.
        ivs.add(platform_2);
    }
    /**
     * 监听搜索框内容变化
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void laterTextChanged(Editable s) {
            // Whitespace-only input counts as empty and hides the results. Once data is bound,
            // bindQueryText ignores empty text, so the previous filter stays in place.
            if (s.toString().trim().length() > 0) {
                if (mSearchFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().show(mSearchFragment).commit();
                }
            } else {
                if (!mSearchFragment.isHidden()) {
                    getChildFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                }
            }
            mSearchFragment.bindQueryText(s.toString().trim());
        }
    };

    private void initView() {
        layoutManager = new LinearLayoutManager(mContext);
        adapter = new NewPlatformAdapter(mContext);
        indexableLayout.setLayoutManager(layoutManager);
        indexableLayout.setAdapter(adapter);
        indexableLayout.setOverlayStyle_Center();
        adapter.setOnItemContentClickListener(this);
    }

    /**
     * 退出时 如果搜索中 隐藏搜索 否则退出Activity
     */
    @Override
    public boolean onBackPressed() {
        boolean res = false;
        // Back closes the search results first, if they are shown, and reports the press as
        // consumed. Only otherwise does the base class handle it.
        if (!mSearchFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            res = true;
        } else {
            res = super.onBackPressed();
        }
        return res;
    }

    @OnClick({R.id.tv_commit})
    void commit() {
        // One entry means only the preset platform is picked, so there is nothing to compare it
        // with.
        if (selectList.size() < 2) {
            UIUtils.showCustom("至少添加一个对比平台");
        } else {
            // Joins the ids between ampersands in pick order. For example, ids 12, 34 and 56 give
            // the query "&12&34&56&".
            StringBuffer sb = new StringBuffer();
            sb.append("&");
            for (int i = 0; i < selectList.size(); i++) {
                sb.append(selectList.get(i).getId()).append("&");
            }
            Skip.toThridWeb(false, mContext, "https://h5.platforms.example/platform_contrast.html?" + sb);
        }

    }


    public void requestPlatformList() {

        // Fetches all platforms and handles the result on the main thread, because the callbacks
        // update views. The Disposable is kept so onDestroy can cancel the request.
        listRequest = MyRetrofitCreateHelper.createBaseParamsApi(UpdateUserInfoApi.class, "https://api.platforms.example/api/")
                .getAllPlatformList("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlatformResultBean>() {
                    @Override
                    public void accept(PlatformResultBean t) throws Exception {
                        // Only a zero code with a result counts as success. Any other response is
                        // dropped without a message.
                        if (t.getCode() == 0 && t.getResult() != null) {
                            List<PlatformDetail> list = t.getResult().getList();
                            for (PlatformDetail detail : list) {
                                // The preset platform is marked and added to selectList during
                                // this scan, which makes it the first pick.
                                if (detail.getId().equals(mId)) {
                                    detail.setSelected(true);
                                    selectList.add(detail);
                                    Log.e("TAG", "selectList 初始+1" );
                                    updateTopState();
                                }
                            }
                            // Search data is bound only after the indexed adapter has built its
                            // entries. Both lists hold the same PlatformDetail objects, so
                            // selection flags set in one show in the other.
                            adapter.setDatas(list, new IndexableAdapter.IndexCallback<PlatformDetail>() {
                                @Override
                                public void onFinished(List<EntityWrapper<PlatformDetail>> datas) {
                                    mSearchFragment.bindDatas(list);
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the request shows the same generic network-error toast.
                        UIUtils.showCustom("网络错误");
                    }
                });
    }
    /**
     * 搜索时点击事件
     *
     * @param detail
     */
    @Override
    public void selectedPlatform(PlatformDetail detail) {
        // From search, a platform can only be added. The preset platform and any platform already
        // picked are ignored, and with three picks a tap leaves selectList unchanged, although the
        // list, the header images and the search panel are still refreshed below.
        if (detail.getId().equals(mId) || detail.isSelected())//默认存在或已选中
            return;

        if (!detail.isSelected() && selectList.size() < 3) {
            detail.setSelected(true);
            selectList.add(detail);

        } else if (detail.isSelected() || selectList.size() != 3) {
            if (detail.isSelected() && selectList.size() == 2) {
                detail.setSelected(false);
                platform_1.setImageResource(R.drawable.img_platform_default);
                selectList.remove(1);
            } else if (detail.isSelected() && selectList.size() == 3) {
                detail.setSelected(false);
                if (selectList.get(1).getId().equals(detail.getId())) {
                    selectList.remove(1);
                } else {
                    selectList.remove(2);
                }

            }
        }
        // Redraws the indexed list so its check marks match the flag just set, refreshes the
        // header images, and closes the search results.
        adapter.notifyDataSetChanged();
        updateTopState();
        if (!mSearchFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        }

    }

    /**
     * 点击事件
     *
     * @param v                   v
     * @param originalPosition    在分类itemlist中的position
     * @param currentPosition     在adapter 所有item中的position
     * @param entity
     */
    @Override
    public void onItemClick(View v, int originalPosition, int currentPosition, PlatformDetail entity) {
        //增删
        ImageView ivSelect = (ImageView) v.findViewById(R.id.iv_select);
        // Taps on the preset platform's row are ignored, so it cannot be unpicked here.
        if (entity.getId().equals(mId))//默认存在
            return;
        // Tapping an unpicked row adds it while fewer than three are picked. With three already
        // picked, tapping an unpicked row changes nothing.
        if (!entity.isSelected() && selectList.size() < 3) {
            entity.setSelected(true);
            Log.e("TAG", " 选中前 selectList 数量" + selectList.size());
            selectList.add(entity);
            Log.e("TAG", " 选中后 selectList 数量" + selectList.size());
            ivSelect.setImageResource(R.drawable.ic_blue_checked);

        } else if (entity.isSelected() || selectList.size() != 3) {
            // With two picks, unpicking removes index 1. With three picks, it removes index 1 if
            // that slot holds this platform and index 2 otherwise. For example, from [preset, A,
            // B], tapping A leaves [preset, B] and tapping B leaves [preset, A].
            if (entity.isSelected() && selectList.size() == 2) {
                entity.setSelected(false);
                ivSelect.setImageResource(R.drawable.ic_compare_off);
                selectList.remove(1);
            } else if (entity.isSelected() && selectList.size() == 3) {
                entity.setSelected(false);
                ivSelect.setImageResource(R.drawable.ic_compare_off);
                if (selectList.get(1).getId().equals(entity.getId())) {
                    selectList.remove(1);
                } else {
                    selectList.remove(2);
                }

            }
        }
        updateTopState();
    }

    /**
     * Resets all three header images to the default, then loads each pick's logo by position. A
     * removed pick therefore shifts later picks left: after [preset, B], B moves to the second
     * image and the third shows the default.
     */
    private void updateTopState() {
        for (ImageView imageView : ivs) {
            imageView.setImageResource(R.drawable.img_platform_default);
        }

        for (int i=0;i<selectList.size();i++){
            if (selectList.get(i)!=null){
                Glide.with(mContext).load(selectList.get(i).getLogo()).into(ivs.get(i));
            }else {
                Glide.with(mContext).load(R.drawable.img_platform_default).into(ivs.get(i));
            }
        }
    }

    @RxSubscribe(999)
    public void rxBusLogoutEvent(RxIndexEvent event) {
        event.getIndex();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus registered in onInitData and cancels the platform request, so
        // its callback cannot touch views after the fragment is destroyed.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (listRequest != null) {
            listRequest.dispose();
        }
    }
}
