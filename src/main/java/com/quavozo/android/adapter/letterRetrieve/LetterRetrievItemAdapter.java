/*
 * Fills a grid with one tile per Person, showing the name and a picture loaded through Fresco.
 * Tapping the tile's info area opens PortraitActivity for that person. LetterRetrievAdapter
 * creates one of these for each group row.
 */
package com.quavozo.android.adapter.letterRetrieve;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.entity.letterRetrieve.Person;
import com.quavozo.android.ui.activity.PortraitActivity;

import java.util.ArrayList;
import java.util.List;

public class LetterRetrievItemAdapter extends RecyclerView.Adapter<LetterRetrievItemAdapter.MyViewHolder> {
    Activity activity;
    List<Person> date = new ArrayList<>();

    public LetterRetrievItemAdapter(Activity activity, List<Person> date) {
        this.date = date;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_gv_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Person person = date.get(position);
        holder.tv_name.setText(person.getName());
        // When a URL is present, a Fresco controller loads it and plays animated images
        // automatically; a null URL falls back to a fixed remote image, while an empty string
        // still goes through Uri.parse.
        if (person.getImageUrl() != null) {
            Uri uri = Uri.parse(person.getImageUrl());
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            holder.ivBackground.setController(controller);
        } else {
            holder.ivBackground.setImageURI(Uri.parse("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492547502984&di=e57a8f6a4ae18d4d0601cacd2d6c67cd&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fupload%2Fupc%2Ftx%2Fwallpaper%2F1404%2F02%2Fc1%2F32728479_1396425958654_800x600.jpg"));
        }
        // The listener is replaced on each bind and captures this position's Person, so a recycled
        // tile opens the person it now shows; the id travels as the "id" extra.
        holder.fl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = person.getId();
                activity.startActivity(new Intent(activity, PortraitActivity.class).putExtra("id", id));
            }
        });
    }

    @Override
    public int getItemCount() {
        // date must not be null; the constructor replaces the default empty list with whatever it
        // is given.
        return date.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivBackground;
        TextView tv_name;
        FrameLayout fl_info;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivBackground = (SimpleDraweeView) itemView.findViewById(R.id.iv_background);
            tv_name = itemView.findViewById(R.id.tv_name);
            fl_info = itemView.findViewById(R.id.fl_info);
        }
    }
}
