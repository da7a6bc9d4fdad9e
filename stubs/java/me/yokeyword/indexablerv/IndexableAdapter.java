// Stand-in for IndexableRecyclerView's IndexableAdapter: setDatas sorts the entities into A-Z sections by the
// pinyin initial of getFieldIndexBy() ("#" for the rest, last), puts a title row before each section, and the
// subclass makes and binds the title and content rows; content rows report clicks with their entity.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    final List<EntityWrapper<T>> mItems = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;
    IndexableLayout mLayout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * In this stub the sort, the title rows and the callback all run on the calling thread before
     * setDatas returns. In the library, IndexableLayout converts the list on a background executor
     * and reports on the main thread afterwards.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        List<EntityWrapper<T>> contents = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String pinyin = PinyinUtil.initials(entity.getFieldIndexBy());
            entity.setFieldPinyinIndexBy(pinyin);
            contents.add(new EntityWrapper<T>(PinyinUtil.indexTitle(pinyin), pinyin, entity, i));
        }
        Collections.sort(contents, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                boolean aOther = "#".equals(a.indexTitle);
                if (aOther != "#".equals(b.indexTitle)) {
                    return aOther ? 1 : -1;
                }
                return a.pinyin.compareTo(b.pinyin);
            }
        });
        mItems.clear();
        for (EntityWrapper<T> wrapper : contents) {
            if (mItems.isEmpty() || !mItems.get(mItems.size() - 1).indexTitle.equals(wrapper.indexTitle)) {
                mItems.add(new EntityWrapper<T>(wrapper.indexTitle, null, null, -1));
            }
            mItems.add(wrapper);
        }
        notifyDataSetChanged();
        callback.onFinished(new ArrayList<>(mItems));
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    public void notifyDataSetChanged() {
        mRealAdapter.notifyDataSetChanged();
        if (mLayout != null) {
            mLayout.onIndexChanged();
        }
    }

    final RecyclerView.Adapter<RecyclerView.ViewHolder> mRealAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mContentClickListener != null && position != RecyclerView.NO_POSITION) {
                        EntityWrapper<T> wrapper = mItems.get(position);
                        mContentClickListener.onItemClick(v, wrapper.originalIndex, position, wrapper.data);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper<T> wrapper = mItems.get(position);
            if (wrapper.isTitle()) {
                onBindTitleViewHolder(holder, wrapper.indexTitle);
            } else {
                onBindContentViewHolder(holder, wrapper.data);
            }
        }
    };

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }
}
