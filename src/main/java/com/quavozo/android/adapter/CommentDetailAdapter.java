package com.quavozo.android.adapter;

import android.content.Context;

import com.quavozo.android.entity.CommentItem;

import java.util.List;

/**
 * Reply rows under one comment (ReplyDetailActivity). A reply is shown like a comment, with like
 * and delete, but without reply count, replies or reply action.
 */
public class CommentDetailAdapter extends CommentListAdapter {

    public CommentDetailAdapter(Context context, List<CommentItem.MComment> data) {
        super(context, data);
        showReplies = false;
    }
}
