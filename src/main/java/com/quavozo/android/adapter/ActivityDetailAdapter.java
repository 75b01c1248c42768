/*
 * Drives one list for an activity detail screen with two tabs. The left tab shows a single profile
 * row with the intro, sign-up count and up to six attendee avatars, and the right tab shows one
 * row per comment, or one placeholder row when there are none. tabType decides the row kind for
 * every position, and setListTabPosition switches it and refreshes. getCount records emptiness in
 * isCommentEmpty, which isEnabled and getView then read, so getCount must run before them. Comment
 * rows send likes and deletes through HttpUtils, and a confirmed delete removes the comment from
 * the shared list.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleno.android.commonlib.utils.SizeUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.galleno.android.commonlib.utils.ViewUtils;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.activity.ReplyDetailActivity;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.widget.CommentLineView;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityDetailAdapter extends BaseAdapter {
    /**
     * Values for tabType; any value other than TAB_TYPE_LEFT is handled as the comment tab by
     * every method that checks it.
     */
    public static final int TAB_TYPE_LEFT = 0;
    public static final int TAB_TYPE_RIGHT = 1;

    private Context context;
    /**
     * Set through setActivity and read by profile rows and by comment rows for the comment switch;
     * profile rows stay unfilled while it is null.
     */
    private ActivityItem.MActivity mActivity;
    /**
     * Held by reference, so deletes done here also change the caller's list.
     */
    private List<CommentItem.MComment> comments;
    private int tabType = TAB_TYPE_LEFT;
    private OnCommentItemReplyClickListener listener;
    /**
     * Kept on the adapter rather than in a holder because getView builds a new profile row on
     * every call; this flag is how the expanded or collapsed intro survives those rebuilds.
     */
    private boolean isShowAll = false;
    /**
     * Written only by getCount and read by isEnabled and getView, so it reflects the comment list
     * as of the last getCount call.
     */
    private boolean isCommentEmpty = false;

    public ActivityDetailAdapter(Context context, List<CommentItem.MComment> list) {
        this.context = context;
        this.comments = list;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the profile row and type 1 covers comment-tab rows, including the empty
        // placeholder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the tab, so every position shares one type at any moment;
        // position is unused.
        return tabType == TAB_TYPE_LEFT ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Profile rows are never clickable; on the comment tab only real comments are, never the
        // placeholder.
        if (tabType == TAB_TYPE_LEFT) {
            return false;
        } else {
            return !isCommentEmpty;
        }
    }

    @Override
    public int getCount() {
        if (tabType == TAB_TYPE_LEFT) {
            return 1;
        } else {
            // An empty or null list still yields one row so the placeholder can show; for example
            // 0 comments gives a count of 1 with isCommentEmpty true, while 3 comments gives 3
            // with it false.
            if (comments == null || comments.size() == 0) {
                isCommentEmpty = true;
                return 1;
            } else {
                isCommentEmpty = false;
                return comments.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a comment; a caller that needs the comment must read
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a fresh view and ignores convertView, so nothing from a previously
        // shown row carries into the new one.
        if (getItemViewType(position) == 0) {
            ProfilesViewHolder viewHolder = new ProfilesViewHolder();
            viewHolder.initView();
            viewHolder.initData();
            return viewHolder.viewParent;
        } else {
            if (isCommentEmpty) {
                // The placeholder is built in code: white background, centred 15dp text and 50dp
                // of padding above and below.
                TextView tvEmpty = new TextView(context);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                tvEmpty.setLayoutParams(layoutParams);
                tvEmpty.setBackgroundColor(Color.WHITE);
                tvEmpty.setGravity(Gravity.CENTER);
                tvEmpty.setPadding(0, SizeUtils.dp2px(context, 50.0F), 0, SizeUtils.dp2px(context, 50.0F));
                tvEmpty.setTextColor(ContextCompat.getColor(context, R.color.COLOR_FF999999));
                tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                tvEmpty.setText(R.string.tv_speech_empty_2);
                return tvEmpty;
            } else {
                CommentViewHolder viewHolder = new CommentViewHolder();
                viewHolder.initView();
                viewHolder.initData(position);
                return viewHolder.viewParent;
            }
        }
    }

    public void setListTabPosition(int position) {
        // Expects TAB_TYPE_LEFT or TAB_TYPE_RIGHT; the refresh makes the list call getCount and
        // getView again for the new tab.
        tabType = position;
        notifyDataSetChanged();
    }

    public void setActivity(ActivityItem.MActivity activity) {
        // No refresh is triggered here; the new activity shows on the next rebuild of the rows.
        this.mActivity = activity;
    }

    public int getTabType() {
        return tabType;
    }

    public void setOnCommentItemReplyClickListener(OnCommentItemReplyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the first comment whose id matches, compared with TextUtils.equals so two null ids
     * also match. Matches are collected in a separate list first, so the comment list is not
     * changed while it is being iterated. If the last comment goes, the next getCount switches the
     * tab to the placeholder row.
     */
    private void deleteCommentItemData(String id) {
        if (comments == null) {
            return;
        }
        List<CommentItem.MComment> matchList = new ArrayList<>();
        for (CommentItem.MComment comment : comments) {
            if (TextUtils.equals(comment.getId(), id)) {
                matchList.add(comment);
                // Stops at the first match, so duplicate ids leave later copies in the list.
                break;
            }
        }
        for (CommentItem.MComment removeItem : matchList) {
            comments.remove(removeItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the views of the single profile row; initView must run before initData, since initData
     * writes to the views initView looks up.
     */
    class ProfilesViewHolder {
        private View viewParent;
        private TextView tvActivityProfiles;
        private Button btnApread;
        private RelativeLayout rlSigned;
        private TextView tv_signCount;
        private SimpleDraweeView ivFace_1, ivFace_2,
                ivFace_3, ivFace_4, ivFace_5, ivFace_6;

        void initView() {
            viewParent = WenChuangApp.getView(R.layout.view_activity_detail_profile);
            tvActivityProfiles = (TextView) viewParent.findViewById(R.id.tv_activity_profiles);
            rlSigned = (RelativeLayout) viewParent.findViewById(R.id.rl_signed);
            btnApread = (Button) viewParent.findViewById(R.id.btn_apread);
            tv_signCount = (TextView) viewParent.findViewById(R.id.tv_signed);
            ivFace_1 = (SimpleDraweeView) viewParent.findViewById(R.id.iv_face_1);
            ivFace_2 = (SimpleDraweeView) viewParent.findViewById(R.id.iv_face_2);
            ivFace_3 = (SimpleDraweeView) viewParent.findViewById(R.id.iv_face_3);
            ivFace_4 = (SimpleDraweeView) viewParent.findViewById(R.id.iv_face_4);
            ivFace_5 = (SimpleDraweeView) viewParent.findViewById(R.id.iv_face_5);
            ivFace_6 = (SimpleDraweeView) viewParent.findViewById(R.id.iv_face_6);

            btnApread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between the full intro and five lines, updating the button label and
                    // the shared isShowAll flag so rebuilt rows keep the choice.
                    if (!isShowAll) {
                        tvActivityProfiles.setMaxLines(Integer.MAX_VALUE);
                        tvActivityProfiles.invalidate();
                        btnApread.setText(context.getString(R.string.tv_pack_up));
                        isShowAll = true;
                    } else if (isShowAll) {
                        tvActivityProfiles.setMaxLines(5);
                        tvActivityProfiles.invalidate();
                        btnApread.setText(context.getString(R.string.tv_spread_all));
                        isShowAll = false;
                    }
                }
            });

            tvActivityProfiles.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The line count is only known after layout, so the check runs on each layout
                    // change; 5 or more lines makes the expand button visible, and nothing here
                    // hides it again.
                    int lineCount = tvActivityProfiles.getLineCount();
                    if (lineCount >= 5) {
                        // Posting defers the visibility change until after the current layout pass
                        // instead of changing the view during it.
                        btnApread.post(new Runnable() {
                            @Override
                            public void run() {
                                btnApread.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });

            viewParent.setTag(this);
        }

        void initData() {
            if (mActivity == null) {
                return;
            }

            tvActivityProfiles.setText(mActivity.getIntro());
            // Reapplies an expanded intro on a rebuilt row; when collapsed, the line limit and
            // label are left as the layout sets them.
            if (isShowAll) {
                tvActivityProfiles.setMaxLines(Integer.MAX_VALUE);
                btnApread.setText(context.getString(R.string.tv_pack_up));
            }

            // The sign-up block is hidden only when the total equals the string "0"; the count
            // text is set either way.
            if ("0".equals(mActivity.getAddTotal())){
                rlSigned.setVisibility(View.GONE);
            }
            tv_signCount.setText(context.getString(R.string.tv_signeds, mActivity.getAddTotal() + ""));

            // All six slots start hidden so that only the slots filled below become visible.
            ivFace_1.setVisibility(View.GONE);
            ivFace_2.setVisibility(View.GONE);
            ivFace_3.setVisibility(View.GONE);
            ivFace_4.setVisibility(View.GONE);
            ivFace_5.setVisibility(View.GONE);
            ivFace_6.setVisibility(View.GONE);

            // Fills up to six slots in order from the first six attendees; for example 3 attendees
            // show slots 1 to 3 and leave 4 to 6 hidden, and a null attendee at index 1 leaves
            // slot 2 hidden. Attendees after the sixth are not shown.
            if (mActivity.getAttendPeople() != null) {
                int size = mActivity.getAttendPeople().size();
                if (size >= 1) {
                    ActivityItem.AttendPeople attendPeople = mActivity.getAttendPeople().get(0);
                    if (attendPeople != null) {
                        ivFace_1.setVisibility(View.VISIBLE);
                        ivFace_1.setImageURI(Uri.parse(attendPeople.getAvatarUrlS()));
                    }
                }
                if (size >= 2) {
                    ActivityItem.AttendPeople attendPeople = mActivity.getAttendPeople().get(1);
                    if (attendPeople != null) {
                        ivFace_2.setVisibility(View.VISIBLE);
                        ivFace_2.setImageURI(Uri.parse(attendPeople.getAvatarUrlS()));
                    }
                }
                if (size >= 3) {
                    ActivityItem.AttendPeople attendPeople = mActivity.getAttendPeople().get(2);
                    if (attendPeople != null) {
                        ivFace_3.setVisibility(View.VISIBLE);
                        ivFace_3.setImageURI(Uri.parse(attendPeople.getAvatarUrlS()));
                    }
                }
                if (size >= 4) {
                    ActivityItem.AttendPeople attendPeople = mActivity.getAttendPeople().get(3);
                    if (attendPeople != null) {
                        ivFace_4.setVisibility(View.VISIBLE);
                        ivFace_4.setImageURI(Uri.parse(attendPeople.getAvatarUrlS()));
                    }
                }
                if (size >= 5) {
                    ActivityItem.AttendPeople attendPeople = mActivity.getAttendPeople().get(4);
                    if (attendPeople != null) {
                        ivFace_5.setVisibility(View.VISIBLE);
                        ivFace_5.setImageURI(Uri.parse(attendPeople.getAvatarUrlS()));
                    }
                }
                if (size >= 6) {
                    ActivityItem.AttendPeople attendPeople = mActivity.getAttendPeople().get(5);
                    if (attendPeople != null) {
                        ivFace_6.setVisibility(View.VISIBLE);
                        ivFace_6.setImageURI(Uri.parse(attendPeople.getAvatarUrlS()));
                    }
                }
            }
        }
    }

    /**
     * Holds one comment row's views; initView inflates and looks them up, then initData binds the
     * comment at a position and wires its like, reply, delete and reply-detail clicks.
     */
    class CommentViewHolder {
        private View viewParent;
        private SimpleDraweeView iv_avatar;
        private TextView tv_name, tv_count, tv_reply, tv_time, tv_content, tv_delete;
        private LinearLayout ll_replies;
        private CommentLineView clv_replies;
        private TextView tv_all;
        private ImageView iv_kind;

        void initView() {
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
            viewParent.setTag(this);
        }

        void initData(int position) {
            final CommentItem.MComment comment = comments.get(position);
            // No image is requested when the avatar URL is null or empty.
            if (!TextUtils.isEmpty(comment.getAvatarUrlS())) {
                iv_avatar.setImageURI(Uri.parse(comment.getAvatarUrlS()));
            }
            tv_name.setText(comment.getUsername());
            // Counts of "0" are not written, so that text stays as the layout sets it; getLike and
            // getReply must not return null here.
            if (!comment.getLike().equals("0")) {
                tv_count.setText(comment.getLike());
            }
            if (!comment.getReply().equals("0")) {
                tv_reply.setText(comment.getReply());
            }
            tv_content.setText(comment.getContent());
            tv_time.setText(comment.getCreatedAtStr());

            // Any role other than "0" shows the certification badge; INVISIBLE rather than GONE
            // keeps the badge's space so the row does not shift.
            if (!"0".equals(comment.getRole())) {
                iv_kind.setImageResource(R.mipmap.ico_certification);
                iv_kind.setVisibility(View.VISIBLE);
            } else {
                iv_kind.setVisibility(View.INVISIBLE);
            }

            List<CommentItem.MComment> replies = comment.getReplies();
            if (replies != null && replies.size() > 0) {
                ll_replies.setVisibility(View.VISIBLE);
                // The see-all link shows for three or more replies; with fewer it stays as the
                // layout sets it.
                if (replies.size() >= 3) {
                    tv_all.setVisibility(View.VISIBLE);
                }
                clv_replies.initCommentLine(replies);
            } else {
                ll_replies.setVisibility(View.GONE);
            }

            // Filled thumb icon when the comment is already liked ("1"), outline icon otherwise.
            if ("1".equals(comment.getAlready())) {
                ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good_solid);
            } else {
                ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good);
            }

            // 点赞点击监听器
            tv_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A comment can be liked once; a repeat tap shows a toast and sends no
                    // request.
                    if (!"1".equals(comment.getAlready())) {
                        HttpUtils.getInstance().commentLike(comment.getType(), comment.getObjId(), comment.getId(), "0", new NetCallback<JSONObject>(context, new WCLoadingDialog(context).setTips(context.getString(R.string.tv_committing))) {
                            @Override
                            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                if (response != null) {
                                    JSONObject allData = response.body();
                                    if (allData != null) {
                                        JSONObject data = allData.optJSONObject("data");
                                        // Only a body with a data object counts as success: the
                                        // comment is marked liked in the model so later rebuilds
                                        // show the filled icon, and the count is replaced by the
                                        // server's like value.
                                        if (data != null) {
                                            comment.setAlready("1");
                                            tv_count.setText(data.optString("like"));
                                            ViewUtils.setViewDrawableLeft(tv_count, R.mipmap.ico_good_solid);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNetFailure(Call<JSONObject> call, Throwable t) {
                                HttpUtils.getNetworkErrorMessage(t);
                            }
                        });
                    } else {
                        ToastUtil.showMessage(context, context.getString(R.string.tv_had_liked));
                    }
                }
            });

            // 回复点击监听器
            tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying needs a logged-in session; otherwise the user is sent to log in and
                    // the listener is not called.
                    if (SessionPref.get().isLogin()) {
                        if (listener != null) {
                            listener.onCommentItemReplyClick(comment);
                        }
                    } else {
                        WCUtils.checkToLogin(context);
                    }
                }
            });

            // Only the author's own comments get a delete action; other rows keep the delete view
            // invisible, so the layout stays the same.
            if (UserPref.get().isSelf(comment.getuId())) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

                            // Only the right-hand yes button sends the delete; the left no button
                            // just closes the dialog.
                            @Override
                            protected void onRightButtonClick() {
                                dismiss();

                                HttpUtils.getInstance().commentDelete(
                                        comment.getType(), comment.getObjId(), comment.getId(),
                                        new NetCallback<JSONObject>(context, new WCLoadingDialog(context).setTips(context.getString(R.string.tv_committing))) {
                                            @Override
                                            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                                // Only a successful response with a body removes
                                                // the comment locally, matched by id.
                                                if (response == null || !response.isSuccessful() || response.body() == null)
                                                    return;
                                                deleteCommentItemData(comment.getId());
                                            }

                                            @Override
                                            public void onNetFailure(Call<JSONObject> call, Throwable t) {
                                                HttpUtils.getNetworkErrorMessage(t);
                                            }
                                        }
                                );
                            }
                        }.show();
                    }
                });
            } else {
                tv_delete.setVisibility(View.INVISIBLE);
            }

            // Reply details open only when the activity's comment switch is "1"; otherwise the
            // see-all link and reply block get no click action. This reads mActivity, so
            // setActivity must be called before comment rows are built.
            if ("1".equals(mActivity.getCommentSwitch())) {
                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras type, objId and id identify the comment to the reply detail
                        // screen.
                        context.startActivity(new Intent(context, ReplyDetailActivity.class)
                                .putExtra("type", comment.getType())
                                .putExtra("objId", comment.getObjId())
                                .putExtra("id", comment.getId()));
                    }
                });
                ll_replies.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same target and extras as the see-all link, so tapping anywhere in the
                        // reply block opens the same screen.
                        context.startActivity(new Intent(context, ReplyDetailActivity.class).putExtra("type", comment.getType()).putExtra("objId", comment.getObjId()).putExtra("id", comment.getId()));
                    }
                });
            }
        }
    }

    /**
     * Implemented by the host to handle a reply tap; it receives the tapped comment and is only
     * called for logged-in users.
     */
    public interface OnCommentItemReplyClickListener {
        void onCommentItemReplyClick(CommentItem.MComment comment);
    }
}
