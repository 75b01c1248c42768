/*
 * Shows a list of Bean items in a RecyclerView, one row per item, each row displaying only the
 * bean's label. The adapter keeps a reference to the list it was given, not a copy, and reads that
 * list on every bind and count, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.quavozo.android.adapter.tree;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavozo.android.R;
import com.quavozo.android.entity.tree.Bean;

import java.util.ArrayList;
import java.util.List;

public class SelectTwoMenuAdapter extends RecyclerView.Adapter<SelectTwoMenuAdapter.MyViewHolder> {


    List<Bean> date = new ArrayList<>();
    Activity activity;

    public SelectTwoMenuAdapter(Activity activity, List<Bean> date) {
        this.date = date;
        this.activity = activity;
    }

    @Override
    public SelectTwoMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_two_menu, parent, false);
        return new SelectTwoMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Bean bean = date.get(position);
        holder.tv_menu.setText(bean.getLabel());
    }

    @Override
    public int getItemCount() {
        return date.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_menu;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_menu = itemView.findViewById(R.id.tv_menu);
        }
    }
}
