/*
 * Turns a list of comments into ListView rows, each built and filled by an inner ViewHolder that
 * is kept as the row view's tag and refilled on reuse. A row's controls lead three ways: the like
 * count sends a like request and updates the count in place, the reply count goes to the listener
 * (or to login when logged out), and the delete action asks for confirmation, sends a delete
 * request and drops the comment from the list once the server answers. The caller's list is the
 * adapter's data and is shortened in place on deletion.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.activity.ReplyDetailActivity;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.widget.CommentLineView;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.WCUtils;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Comment rows (item_comment) of the full comment list: author, badge, content, time, like count
 * (tap to like), reply count (tap to reply, through the listener), up to the first replies with a
 * link to the reply page, and a delete action on the user's own comments.
 */
public class CommentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read by every row and shortened in place by removeComment.
     */
    private List<CommentItem.MComment> data;
    /**
     * False for rows that are themselves replies (CommentDetailAdapter): they have no reply count,
     * no replies and no reply action.
     */
    boolean showReplies = true;
    /**
     * Optional and read at tap time, so it can be set after rows exist; while it is null a
     * logged-in user's reply tap does nothing.
     */
    private OnCommentItemReplyClickListener listener;

    public CommentListAdapter(Context context, List<CommentItem.MComment> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnCommentItemReplyClickListener(OnCommentItemReplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when a comment is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused view without a holder tag cannot be refilled, so a new row is inflated and the
        // given view is dropped; either way the holder's own view is returned.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            holder.initView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field and listener is reset here from the comment, since a reused holder still
        // carries the previous row's state.
        holder.initData(data.get(position));
        return holder.viewParent;
    }

    /**
     * Removes the comment with this id after the server deleted it.
     */
    private void removeComment(String id) {
        // Matching by id rather than by position finds the comment even if rows moved while the
        // delete request was pending; only the first match is removed, and with no match the list
        // stays as it is.
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(data.get(i).getId())) {
                data.remove(i);
                break;
            }
        }
        // Runs even when nothing was removed, which just redraws the same rows.
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views: initView builds them once, then initData fills them for each comment
     * the row shows.
     */
    class ViewHolder {
        private View viewParent;
        private SimpleDraweeView iv_avatar;
        private ImageView iv_kind;
        private TextView tv_name, tv_count, tv_reply, tv_time, tv_content, tv_delete, tv_all;
        private LinearLayout ll_replies;
        private CommentLineView clv_replies;

        void initView() {
            // The row is inflated through WenChuangApp.getView, not from the parent passed to
            // getView.
            viewParent = WenChuangApp.getView(R.layout.item_comment);
            iv_avatar = (SimpleDraweeView) viewParent.findViewById(R.id.iv_comment_avatar);
            iv_kind = (ImageView) viewParent.findViewById(R.id.iv_comment_kind);
            tv_name = (TextView) viewParent.findViewById(R.id.tv_comment_name);
            tv_count = (TextView) viewParent.findViewById(R.id.tv_comment_count);
            tv_reply = (TextView) viewParent.findViewById(R.id.tv_reply_count);
            tv_content = (TextView) viewParent.findViewById(R.id.tv_comment_content);
            tv_time = (TextView) viewParent.findViewById(R.id.tv_comment_time);
            tv_delete = (TextView) viewParent.findViewById(R.id.tv_comment_delete);
            ll_replies = (LinearLayout) viewParent.findViewById(R.id.view_comment_replies);
            clv_replies = (CommentLineView) viewParent.findViewById(R.id.clv_comment_replies);
            tv_all = (TextView) viewParent.findViewById(R.id.tv_comment_all);
            // The tag is what getView reads to reuse this holder for a recycled view.
            viewParent.setTag(this);
        }

        void initData(final CommentItem.MComment comment) {
            iv_avatar.setImageURI(comment.getAvatarUrlS());
            tv_name.setText(comment.getUsername());
            tv_content.setText(comment.getContent());
            tv_time.setText(comment.getCreatedAtStr());
            tv_count.setText(comment.getLike());
            // Any role other than "0" is a certified user. INVISIBLE keeps the name in place.
            if (!"0".equals(comment.getRole())) {
                iv_kind.setImageResource(R.mipmap.ico_certification);
                iv_kind.setVisibility(View.VISIBLE);
            } else {
                iv_kind.setVisibility(View.INVISIBLE);
            }
            // Already "1" means the current user has liked this comment; like() switches the icon
            // to solid on success.
            ViewUtils.setViewDrawableLeft(tv_count, "1".equals(comment.getAlready()) ? R.mipmap.ico_good_solid : R.mipmap.ico_good);
            // Replaced on each bind so that a reused row likes the comment it now shows.
            tv_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    like(comment, tv_count);
                }
            });

            // showReplies is read on every bind, so it must be set before rows are bound, as
            // CommentDetailAdapter does in its constructor.
            if (showReplies) {
                initReplies(comment);
            } else {
                tv_reply.setVisibility(View.GONE);
                ll_replies.setVisibility(View.GONE);
            }

            // Only the author may delete a comment.
            if (UserPref.get().isSelf(comment.getuId())) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(comment);
                    }
                });
            } else {
                // Clearing the listener drops the reference to whatever comment a reused row
                // showed before; INVISIBLE keeps the row's layout space the same for every author.
                tv_delete.setVisibility(View.INVISIBLE);
                tv_delete.setOnClickListener(null);
            }
        }

        private void initReplies(final CommentItem.MComment comment) {
            tv_reply.setVisibility(View.VISIBLE);
            tv_reply.setText(comment.getReply());
            tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at tap time, not at bind time, so a row bound while logged
                    // out works once the user logs in.
                    if (SessionPref.get().isLogin()) {
                        if (listener != null) {
                            listener.onCommentItemReplyClick(comment);
                        }
                    } else {
                        WCUtils.checkToLogin(context);
                    }
                }
            });

            List<CommentItem.MComment> replies = comment.getReplies();
            // A null or empty reply list hides the whole replies block.
            if (replies != null && replies.size() > 0) {
                ll_replies.setVisibility(View.VISIBLE);
                // The "view all" link appears once there are 3 or more replies.
                tv_all.setVisibility(replies.size() >= 3 ? View.VISIBLE : View.GONE);
                clv_replies.initCommentLine(replies);
                // One listener serves both the replies block and the view-all link; it passes the
                // comment's type, object id and id, the same three values the like and delete
                // requests send.
                View.OnClickListener openReplies = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ReplyDetailActivity.class)
                                .putExtra("type", comment.getType())
                                .putExtra("objId", comment.getObjId())
                                .putExtra("id", comment.getId()));
                    }
                };
                tv_all.setOnClickListener(openReplies);
                ll_replies.setOnClickListener(openReplies);
            } else {
                ll_replies.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Likes the comment once; the server's new like count replaces the shown one.
     */
    private void like(final CommentItem.MComment comment, final TextView tvCount) {
        // The check keeps a second tap on an already liked comment from sending another request.
        if ("1".equals(comment.getAlready())) {
            ToastUtil.showMessage(context, context.getString(R.string.tv_had_liked));
            return;
        }
        // A new loading dialog with the committing tip is handed to NetCallback for this request.
        HttpUtils.getInstance().commentLike(comment.getType(), comment.getObjId(), comment.getId(), "0",
                new NetCallback<JSONObject>(context, new WCLoadingDialog(context).setTips(context.getString(R.string.tv_committing))) {
                    @Override
                    public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject body = response.body();
                        // A missing body or missing "data" object leaves the comment unliked, so
                        // the user can tap again. Example: a body {"data":{"like":"8"}} marks the
                        // comment liked, shows 8 and switches to the solid icon.
                        JSONObject result = body == null ? null : body.optJSONObject("data");
                        if (result != null) {
                            // Setting already on the model, not only on the view, keeps the solid
                            // icon and the guard above after the row is rebound.
                            comment.setAlready("1");
                            tvCount.setText(result.optString("like"));
                            ViewUtils.setViewDrawableLeft(tvCount, R.mipmap.ico_good_solid);
                        }
                    }

                    @Override
                    public void onNetFailure(Call<JSONObject> call, Throwable t) {
                        HttpUtils.getNetworkErrorMessage(t);
                    }
                });
    }

    /**
     * Asks first; only the right-hand yes button sends the delete request.
     */
    private void confirmDelete(final CommentItem.MComment comment) {
        new WCTwoButtonDialog(context) {
            @Override
            protected void initDialog(TextView tvTitle, TextView tvLeft, TextView tvRight) {
                tvTitle.setText(R.string.tv_delete_comment);
                tvLeft.setText(R.string.tv_no);
                tvRight.setText(R.string.tv_yes);
            }

            @Override
            protected void onLeftButtonClick() {
                dismiss();
            }

            @Override
            protected void onRightButtonClick() {
                // The dialog closes before the request, so only the request's loading dialog stays
                // on screen.
                dismiss();
                HttpUtils.getInstance().commentDelete(comment.getType(), comment.getObjId(), comment.getId(),
                        new NetCallback<JSONObject>(context, new WCLoadingDialog(context).setTips(context.getString(R.string.tv_committing))) {
                            @Override
                            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                // A null, unsuccessful or bodiless response leaves the list
                                // unchanged.
                                if (response == null || !response.isSuccessful() || response.body() == null)
                                    return;
                                // Removal goes by id through removeComment, which also refreshes
                                // the list.
                                removeComment(comment.getId());
                            }

                            @Override
                            public void onNetFailure(Call<JSONObject> call, Throwable t) {
                                HttpUtils.getNetworkErrorMessage(t);
                            }
                        });
            }
        }.show();
    }

    /**
     * Called with the comment whose reply count was tapped, only when the user is logged in.
     */
    public interface OnCommentItemReplyClickListener {
        void onCommentItemReplyClick(CommentItem.MComment comment);
    }
}
