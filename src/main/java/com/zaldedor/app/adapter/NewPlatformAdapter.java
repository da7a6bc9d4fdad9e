/*
 * Adapter for an indexed RecyclerView list of PlatformDetail items. IndexableAdapter calls the
 * create and bind methods for two kinds of row: index title rows and platform rows. A title row
 * shows the index text. A platform row shows the name, loads the logo through Glide with a default
 * placeholder, and shows a checked or unchecked icon from the item's selected flag.
 */
package com.zaldedor.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.revision.model.bean.personal.PlatformDetail;

import me.yokeyword.indexablerv.IndexableAdapter;
import com.bumptech.glide.Glide;

public class NewPlatformAdapter extends IndexableAdapter<PlatformDetail> {

    private LayoutInflater mInflater;
    private Context mContext;

    public NewPlatformAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(
            ViewGroup parent) {
        // The bind methods cast holders back to IndexVH and ContentVH, so each create method must
        // stay paired with its bind method.
        return new IndexVH(mInflater.inflate(R.layout.item_index_city, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(
            ViewGroup parent) {
        return new ContentVH(mInflater.inflate(R.layout.rev_new_compare_platform_item, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String title) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(title);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, PlatformDetail data) {
        ContentVH vh = (ContentVH) holder;
        vh.tv.setText(data.getName());
        // Glide ties the load to mContext's lifecycle; the placeholder shows while the logo loads.
        Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.img_platform_default)
                .into(vh.iv_logo);
        // The icon is set on every bind, so a reused row never keeps the previous item's
        // selection.
        vh.iv_selected.setImageResource(data.isSelected() ? R.drawable.ic_blue_checked : R.drawable.ic_compare_off);
    }

    class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);

        }
    }

    class ContentVH extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv_selected,iv_logo;


        public ContentVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            iv_selected = (ImageView) itemView.findViewById(R.id.iv_select);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }


}
