// Stand-in for luki X's list adapter base, whose real name is unknown (kept as the app names it): a BaseAdapter over
// a list of items whose rows come from getItemView (by default the inflated layout given to the constructor), and
// which gives the AbsListView it fills the selector of getSelector().
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final String TAG = getClass().getSimpleName();
    private final List<T> mData;
    protected int mLayoutRes;

    public BaseListAdapter() {
        this((List<T>) null);
    }

    public BaseListAdapter(int layoutRes) {
        this((List<T>) null);
        mLayoutRes = layoutRes;
    }

    public BaseListAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Drawable selector = getSelector();
        if (selector != null && parent instanceof AbsListView && ((AbsListView) parent).getSelector() != selector) {
            ((AbsListView) parent).setSelector(selector);
        }
        return getItemView(position, convertView, parent);
    }

    protected Drawable getSelector() {
        return null;
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
