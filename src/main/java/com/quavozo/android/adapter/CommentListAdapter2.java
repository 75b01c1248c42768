/*
 * Binds comments to RecyclerView rows using the same item_comment layout as the full comment list,
 * filling text, like icon and certification badge on each bind and leaving every action to the
 * single row-click listener.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.entity.CommentItem;

import java.util.List;

/**
 * Comment rows (item_comment) of an activity's reflections list: author, badge, content, time,
 * like and reply counts. Tapping a row passes its comment to the OnCommentItemClickListener, which
 * opens the reply input.
 */
public class CommentListAdapter2 extends RecyclerView.Adapter<CommentListAdapter2.ViewHolder> {
    private Context context;
    private List<CommentItem.MComment> data;
    /**
     * Optional and read at tap time, so it may be set after binding; while it is null a row tap
     * does nothing.
     */
    private OnCommentItemClickListener listener;

    public CommentListAdapter2(Context context, List<CommentItem.MComment> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommentItem.MComment comment = data.get(position);
        holder.iv_avatar.setImageURI(comment.getAvatarUrlS());
        holder.tv_name.setText(comment.getUsername());
        holder.tv_content.setText(comment.getContent());
        holder.tv_time.setText(comment.getCreatedAtStr());
        holder.tv_count.setText(comment.getLike());
        // Unlike CommentListAdapter, the reply count is always shown here, and the like count has
        // no tap action of its own.
        holder.tv_reply.setText(comment.getReply());
        // Display only: this adapter never changes the like state it shows.
        ViewUtils.setViewDrawableLeft(holder.tv_count, "1".equals(comment.getAlready()) ? R.mipmap.ico_good_solid : R.mipmap.ico_good);
        // Any role other than "0" is a certified user. INVISIBLE keeps the name in place.
        if (!"0".equals(comment.getRole())) {
            holder.iv_kind.setImageResource(R.mipmap.ico_certification);
            holder.iv_kind.setVisibility(View.VISIBLE);
        } else {
            holder.iv_kind.setVisibility(View.INVISIBLE);
        }
        // Replaced on each bind so a reused holder reports the comment it now shows, captured as
        // the final local above.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentItemClick(comment);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the views once per created holder; RecyclerView reuses it for many positions.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_avatar;
        private ImageView iv_kind;
        private TextView tv_name, tv_count, tv_reply, tv_time, tv_content;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_comment_avatar);
            iv_kind = (ImageView) itemView.findViewById(R.id.iv_comment_kind);
            tv_name = (TextView) itemView.findViewById(R.id.tv_comment_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply_count);
            tv_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            // This list shows neither replies nor a delete action.
            itemView.findViewById(R.id.view_comment_replies).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_comment_delete).setVisibility(View.GONE);
        }
    }

    public interface OnCommentItemClickListener {
        void onCommentItemClick(CommentItem.MComment comment);
    }
}
