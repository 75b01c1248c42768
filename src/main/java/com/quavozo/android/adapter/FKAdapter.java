package com.quavozo.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

import java.io.File;
import java.util.ArrayList;

public class FKAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private DelFKpicLis mDelFKpicLis;
    private ArrayList<String> mPicUris;
    private boolean lastOneIsAdd;

    /**
     * The view does not refresh itself; call this before the list is bound, or notify the adapter
     * afterwards.
     */
    public void setLastOneIsAdd(boolean lastOneIsAdd) {
        this.lastOneIsAdd = lastOneIsAdd;
    }

    public interface DelFKpicLis {
        void onLastOnclick();

        void onDelFk(int position);
    }

    public FKAdapter(Context context, ArrayList<String> picUris, DelFKpicLis delFKpicLis) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mPicUris = picUris;
        mDelFKpicLis = delFKpicLis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_fk, parent, false);
        return new FKHOlder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FKHOlder fkHOlder = (FKHOlder) holder;
        // A recycled holder may have been the add cell before, so its click listener is removed
        // before rebinding.
        fkHOlder.mFkPic.setOnClickListener(null);
        if (lastOneIsAdd) {
            if (position == mPicUris.size() - 1) {
                fkHOlder.mFkPicDel.setVisibility(View.GONE);
                // With lastOneIsAdd set, the final entry must parse as an int, or parseInt throws
                // NumberFormatException.
                int res = Integer.parseInt(mPicUris.get(position));
                System.out.println("当前图片的路径---------" + res);
                fkHOlder.mFkPic.setImageURI(Uri.parse("res://com.quavozo.android/" + res));
                fkHOlder.mFkPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelFKpicLis.onLastOnclick();
                    }
                });
            } else {
                fkHOlder.mFkPicDel.setVisibility(View.VISIBLE);
                fkHOlder.mFkPic.setImageURI(Uri.fromFile(new File(mPicUris.get(position))));
            }

        } else {
            fkHOlder.mFkPicDel.setVisibility(View.VISIBLE);
            fkHOlder.mFkPic.setImageURI(Uri.fromFile(new File(mPicUris.get(position))));
        }
        // The position is captured at bind time, so after the caller removes an entry it must
        // notify the adapter, or later cells report stale indexes.
        fkHOlder.mFkPicDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDelFKpicLis.onDelFk(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With lastOneIsAdd set, the count includes the add cell.
        return mPicUris.size();
    }


    public class FKHOlder extends RecyclerView.ViewHolder {
        @BindView(R.id.fk_pic)
        SimpleDraweeView mFkPic;
        @BindView(R.id.fk_pic_del)
        SimpleDraweeView mFkPicDel;

        public FKHOlder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
