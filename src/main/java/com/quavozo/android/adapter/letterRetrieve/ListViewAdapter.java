/*
 * Adapts a flat list of Person entries for a GridSLM-managed list, where a one-character name
 * marks a letter heading and any longer name marks a person tile. isEnabled makes headings
 * unclickable. getView inflates the matching layout on every call and gives tiles half the screen
 * width.
 */
package com.quavozo.android.adapter.letterRetrieve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quavozo.android.R;
import com.quavozo.android.entity.letterRetrieve.Person;
import com.quavozo.android.ui.widget.superslim.GridSLM;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    private Context context;
    private List<Person> list;
    private ViewHolder viewHolder;

    /**
     * 在构造方法里初始化数据源
     *
     * @param context
     * @param list
     */
    public ListViewAdapter(Context context, List<Person> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // A one-character name means a heading row, which is not clickable; an empty name falls
        // through to the superclass.
        if (list.get(position).getName().length() == 1) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        String name = list.get(position).getName();
        // The holder is rebuilt on every call and never stored as a tag, so this field only holds
        // the views of the last row built.
        viewHolder = new ViewHolder();
        // When convertView exists, its layout params are the starting point. A
        // fresh view is still inflated on every call.
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(convertView != null
                ? convertView.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // Every row, heading or tile, is assigned to the grid section manager.
        lp.setSlm(GridSLM.ID);

        if (name.length() == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_letter_retrieve_index, null);
            viewHolder.indexTv = view.findViewById(R.id.tv_head_index);
        } else {
            // Example: a 1080-pixel-wide screen gives tiles 540 pixels, while headings keep the
            // full-width params.
            int width = context.getResources().getDisplayMetrics().widthPixels / 2;
            lp.width = width;
            view = LayoutInflater.from(context).inflate(R.layout.item_gv_image, null);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
        }
        if (name.length() == 1) {
            viewHolder.indexTv.setText(list.get(position).getName());
        } else {
            viewHolder.tv_name.setText(list.get(position).getName());
        }
        // The views are inflated with no parent, so the params set here are the only layout size
        // they get.
        view.setLayoutParams(lp);
        return view;

    }

    private class ViewHolder {
        private GridView gridView;
        private TextView indexTv;
        private TextView tv_name;
    }
}
