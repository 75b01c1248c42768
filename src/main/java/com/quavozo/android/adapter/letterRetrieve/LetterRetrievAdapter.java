/*
 * Shows one row per Person group: the group's name as a heading above a two-column grid of its
 * members, which a LetterRetrievItemAdapter fills. setType chooses whether the A–Z header layout
 * appears in every row.
 */
package com.quavozo.android.adapter.letterRetrieve;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.android.R;
import com.quavozo.android.entity.letterRetrieve.Person;

import java.util.ArrayList;
import java.util.List;

public class LetterRetrievAdapter extends RecyclerView.Adapter<LetterRetrievAdapter.MyViewHolder> {
    Activity activity;
    List<Person> date = new ArrayList<>();
    /**
     * Read only during binding; setType does not notify the adapter, so it must be called before
     * rows bind or be followed by a refresh.
     */
    private boolean isNew = false;

    public LetterRetrievAdapter(Activity activity, List<Person> date) {
        this.date = date;
        this.activity = activity;
    }

    public void setType(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_letter_retrieve_index, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Person person = date.get(position);
        holder.tv_head_index.setText(person.getName());

        if (isNew) {
            holder.ll_title_A_Z.setVisibility(View.GONE);
        } else {
            holder.ll_title_A_Z.setVisibility(View.VISIBLE);
        }
        // A new child adapter is created for each bind, so a recycled row's grid shows the current
        // group's members.
        LetterRetrievItemAdapter adapter = new LetterRetrievItemAdapter(activity, person.getPersons());
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return date.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_head_index;
        RecyclerView recyclerView;
        LinearLayout ll_title_A_Z;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_head_index = itemView.findViewById(R.id.tv_head_index);
            ll_title_A_Z = itemView.findViewById(R.id.ll_title_A_Z);
            recyclerView = itemView.findViewById(R.id.rlv_item);

            // The grid manager is set once per holder. Two spans lay members out in pairs, and
            // with nested scrolling off the inner grid moves with the outer list.
            GridLayoutManager manager = new GridLayoutManager(activity, 2);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(manager);
        }
    }
}
