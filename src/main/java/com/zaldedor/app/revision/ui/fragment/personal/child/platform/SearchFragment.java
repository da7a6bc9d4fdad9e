/*
 * Shows the platforms whose pinyin starts with, or whose name contains, the search text, and
 * reports a tapped platform to a listener. The host passes the full list through bindDatas and the
 * text through bindQueryText. Text that arrives before the list is held in mQueryText and applied
 * once the list is bound. Each bindDatas call builds a new SearchAdapter that copies the list; its
 * Filter replaces the adapter's rows with the matches and shows or hides the no-result message.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.platform;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldedor.app.R;
import com.zaldedor.app.revision.model.bean.personal.PlatformDetail;
import com.zaldedor.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchFragment extends Fragment {

    /**
     * Full list from bindDatas. Filtering always scans this list rather than the current matches,
     * so each query starts from every platform.
     */
    private List<PlatformDetail> mDatas;
    private TextView mTvNoResult;
    private RecyclerView mRecyclerView;
    /**
     * Lower-cased query, set only while mDatas is null and applied in bindDatas.
     */
    private String mQueryText;
    private SearchAdapter mAdapter;
    public onPlatformSelectedListener mSelectedListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rev_fragment_search_platform, container, false);
        mTvNoResult = view.findViewById(R.id.tv_no_result);
        mRecyclerView = view.findViewById(R.id.recy);
        return view;
    }



    /**
     * Must be called after onCreateView, because it uses mRecyclerView. A fresh adapter shows
     * every platform until a held query, if any, narrows the rows.
     */
    public void bindDatas(List<PlatformDetail> datas) {
        this.mDatas = datas;
        this.mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Once data is bound, empty text is not filtered and the last matches stay in the adapter;
     * PlatformPKFragment hides this fragment for empty text.
     */
    public void bindQueryText(String queryText) {
        if (mDatas == null) {
            mQueryText = queryText.toLowerCase();
        } else if (!TextUtils.isEmpty(queryText)) {
            mAdapter.getFilter().filter(queryText.toLowerCase());
        }
    }


    public void setOnSelectedListener(onPlatformSelectedListener listener) {
        mSelectedListener = listener;
    }

    public interface onPlatformSelectedListener {
        void selectedPlatform(PlatformDetail platform);
    }

    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        /**
         * Rows currently shown. The list starts as a copy of mDatas, so an unfiltered adapter
         * lists every platform.
         */
        private List<PlatformDetail> items = new ArrayList<>();

        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.rev_new_compare_platform_item, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    // No position while the filtered list waits for its layout.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Reads from items, the filtered rows, so the position maps to the platform
                    // shown on screen.
                    PlatformDetail platform = items.get(pos);
                    UIUtils.showCustom("选择了" + platform.getName());
                    if (mSelectedListener != null) {
                        mSelectedListener.selectedPlatform(platform);
                    }
                }
            });
            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            PlatformDetail platform = items.get(position);
            holder.tvName.setText(platform.getName());
            Glide.with(SearchFragment.this.getContext()).load(platform.getLogo()).placeholder(R.drawable.img_platform_default).into(holder.ivIcon);
            // The check mark follows the shared isSelected flag, which PlatformPKFragment also
            // sets.
            holder.ivSelect.setImageResource(platform.isSelected() ?  R.drawable.ic_blue_checked :R.drawable.ic_compare_off);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<PlatformDetail> filteredList = new ArrayList<>();
                    // Runs on a worker thread and compares against the stored values with case
                    // sensitivity, while the query arrives lower-cased. For the query "ab", a
                    // platform matches if its pinyin begins with "ab" or its name contains "ab".
                    for (PlatformDetail detail : mDatas) {
                        // 匹配平台拼音前缀，或者平台名称
                        if (detail.getPinyin().startsWith(constraint.toString())
                                || detail.getName().contains(constraint)) {
                            filteredList.add(detail);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = filteredList.size();
                    results.values = filteredList;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread. It replaces the shown rows and shows the message
                    // only for zero matches; INVISIBLE keeps the message's space in the layout.
                    List<PlatformDetail> filteredList = (ArrayList<PlatformDetail>) results.values;
                    items.clear();
                    items.addAll(filteredList);
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        class VH extends RecyclerView.ViewHolder {

            private TextView tvName;
            private ImageView ivSelect;
            private ImageView ivIcon;

            public VH(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                ivSelect= (ImageView)itemView.findViewById(R.id.iv_select);
            }
        }
    }
}
