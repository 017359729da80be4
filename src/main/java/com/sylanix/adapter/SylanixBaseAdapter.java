/*
 * Base class for list adapters that holds the item list and recycles row views. getView inflates
 * the subclass's layout only when no convertView is offered, keeps a ViewHolder in the view's tag,
 * and passes both to getItemView. The ViewHolder caches findViewById results by id, so each child
 * is looked up once per row view. Every mutator changes the shared list and then calls
 * notifyDataSetChanged so the list redraws.
 */
package com.sylanix.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SylanixBaseAdapter<T> extends BaseAdapter {
    private final String TAG = "HXCBaseAdapter";

    protected Context context;

    protected List<T> datas;

    public SylanixBaseAdapter(Context ctx, List<T> list) {
        super();
        context = ctx;
        // A null list becomes an empty one, so getCount and the mutators never see null. A
        // non-null list is kept by reference.
        datas = (list == null) ? new ArrayList<T>() : list;
    }

    public List<T> getData() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing, which is why subclasses check
        // for null before binding.
        return position < datas.size() && position >= 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view gets a new holder; a recycled view already carries its holder in its
        // tag, so its cached child views still apply.
        if (convertView == null) {
            convertView = View.inflate(context, getItemLayoutResource(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return getItemView(position, convertView, holder);
    }

    public Context getContext() {
        return context;
    }

    public abstract int getItemLayoutResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public void addAll(List<T> elem) {
        // Locks on the list object only for the change; the redraw call runs outside the lock.
        synchronized (datas) {
            datas.addAll(elem);
        }
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        synchronized (datas) {
            datas.remove(elem);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes leave the list unchanged but still trigger a redraw.
     */
    public void remove(int index) {
        synchronized (datas) {
            if (index < datas.size() && index >= 0) {
                datas.remove(index);
            }
        }
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        List<T> copy = new ArrayList<T>(elem);
        datas.clear();
        // Copied before the clear, so elem may be the same object as datas.
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (datas) {
            datas.clear();
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {

        private SparseArray<View> views = new SparseArray<View>();

        private View itemView;

        public ViewHolder(View v) {
            itemView = v;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int vId) {
            // A cached null counts as a miss, so an id that is absent from the layout is searched
            // again on every call.
            View v = views.get(vId, null);
            if (v == null) {
                v = itemView.findViewById(vId);
                views.put(vId, v);
            }
            return (T) v;
        }
    }

}
