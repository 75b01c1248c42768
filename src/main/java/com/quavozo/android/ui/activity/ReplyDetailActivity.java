/*
 * Shows one comment with its paged replies and lets the user like it, reply to it, share it,
 * delete it if they wrote it, or open the item it was left on. onCreate reads the type, objId and
 * id identifiers from the intent and builds the list, header and dialogs. The first onResume calls
 * getData, whose result fills the header through setTargetView and the reply list through data and
 * mAdapter. Pull-to-refresh and load-more change page and call getData again. setTargetView
 * assigns tv_count and wires the header's like, delete and open handlers, so these work only after
 * a successful load.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.adapter.CommentDetailAdapter;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.dialog.InputCommentDialog;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ShareSDKUtils;
import com.quavozo.android.utils.ViewInjectUtils;
import com.quavozo.android.utils.WCUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(title = R.string.title_reply_detail, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(text = -1, resId = R.mipmap.ico_back, backgroundColor = R.color.COLOR_00000000, btnType = 2, btnResType = 1)
public class ReplyDetailActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, InputCommentDialog.OnInputCommentCallback, ShareSDKUtils.OnSharePlatformCallback {

    /**
     * Guards onResume so the injection and the first load run once per instance, not on every
     * return to the screen.
     */
    private boolean isInit = false;

    /**
     * These identify the comment being shown; every detail request sends them and they are handed
     * to the reply dialog with its hint.
     */
    private String type;
    private String objId;
    private String id;

    /**
     * Backing list shared with mAdapter; page 1 replaces its contents, later pages append, and
     * notifyDataSetChanged follows either way.
     */
    private List<CommentItem.MComment> data = new ArrayList<>();
    private CommentDetailAdapter mAdapter;
    /**
     * 1-based page number sent to getCommentDetail together with a page size of 10.
     */
    private int page = 1;
    /**
     * Latest loaded response; it stays null until the first successful load, which is why the like
     * handlers return early on it.
     */
    private ReplyItem replyItem;
    /**
     * Header row holding the main comment and its target; setTargetView refills it on every
     * successful load.
     */
    private View hearderView;

    ListView canContentView;
    /**
     * Like count label inside the header, assigned only in setTargetView; both like success
     * handlers write to it.
     */
    private TextView tv_count;
    CanRefreshLayout crlContainer;
    TextView tv_publish;
    ImageButton ibtn_good;

    private InputCommentDialog inputCommentDialog;

    private ShareDialog shareDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_detail);
        // Fills canContentView, crlContainer, tv_publish and ibtn_good and wires their click
        // handlers through ReplyDetailActivity_ViewBinding, so it has to run before crlContainer
        // is used below.
        ButterKnife.bind(this);

        // Notification launches carry the identifiers under Config keys; any other launch uses the
        // plain "type", "objId" and "id" extras.
        if (Config.INTENT_ACTION_NOTIFY_COMMENT.equals(getIntent().getAction())) {
            type = getIntent().getStringExtra(Config.INTENT_NOTIFY_TYPE);
            objId = getIntent().getStringExtra(Config.INTENT_NOTIFY_OBJID);
            id = getIntent().getStringExtra(Config.INTENT_NOTIFY_CID);
        } else {
            type = getIntent().getStringExtra("type");
            objId = getIntent().getStringExtra("objId");
            id = getIntent().getStringExtra("id");
        }

        hearderView = LayoutInflater.from(this).inflate(R.layout.view_reply_detail_header, null);

        mAdapter = new CommentDetailAdapter(this, data);
        crlContainer.setOnRefreshListener(this);
        crlContainer.setOnLoadMoreListener(this);
        // The header is not selectable and is added before setAdapter, which older Android
        // versions require for header views.
        canContentView.addHeaderView(hearderView, null, false);
        // Converting 0 px gives 0, so the list rows get no divider height.
        canContentView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,0,getResources().getDisplayMetrics()));
        canContentView.setAdapter(mAdapter);
        inputCommentDialog = new InputCommentDialog(this);
        inputCommentDialog.setOnInputCommentCallback(this);
        // Share content is filled in later by getData once the target's share block arrives.
        shareDialog = new ShareDialog(this,"1",this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            getData();
        }
    }

    /**
     * Single click entry for back, reply, share and like; the binding class routes those four
     * views here.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ibtn_actionbar_left) {
            finish();
        } else if (view.getId() == R.id.tv_detail_comment) {//评论
            // A logged-in user's apply_status decides the outcome: "0" offers a dialog leading to
            // AuthTipsActivity, "1" and "3" show the same toast, and any other value, null
            // included, opens the reply dialog.
            if (SessionPref.get().isLogin()) {
                if ("0".equals(UserPref.get().get("apply_status"))) {
                    new WCTwoButtonDialog(ReplyDetailActivity.this) {
                        @Override
                        protected void initDialog(TextView tvTitle, TextView tvLButton, TextView tvRButton) {
                            tvTitle.setText(R.string.tv_apply_comment);
                            tvLButton.setText(R.string.tv_apply_now);
                            tvRButton.setText(R.string.tv_cancel);
                        }

                        @Override
                        protected void onLeftButtonClick() {
                            dismiss();
                            startActivity(new Intent(ReplyDetailActivity.this, AuthTipsActivity.class));
                        }

                        @Override
                        protected void onRightButtonClick() {
                            dismiss();
                        }
                    }.show();
                } else if ("1".equals(UserPref.get().get("apply_status"))) {
                    ToastUtil.showMessage(this, getString(R.string.tv_apply_ing));
                } else if ("3".equals(UserPref.get().get("apply_status"))) {
                    ToastUtil.showMessage(this, getString(R.string.tv_apply_ing));
                } else {
                    if (inputCommentDialog != null) {
                        // The isShowing check keeps show from being called on a dialog that is
                        // already open.
                        if (!inputCommentDialog.isShowing()) {
                            inputCommentDialog.show();
                        }
                    }
                }
            } else {
                WCUtils.checkToLogin(this);
            }
        } else if (view.getId() == R.id.ibtn_detail_share) {
            if (shareDialog != null){
                if (!shareDialog.isShowing()){
                    shareDialog.show();
                }
            }
        } else if (view.getId() == R.id.ibtn_detail_good) {
            // Liking needs the loaded main comment, so taps before the first successful load do
            // nothing.
            if (replyItem == null)
                return;
            if (replyItem.getMain() == null)
                return;
            // already is set to "1" after a successful like, so later taps only toast and no
            // second request is sent.
            if ("1".equals(replyItem.getMain().getAlready())) {
                ToastUtil.showMessage(ReplyDetailActivity.this, getString(R.string.tv_had_liked));
            } else {
                HttpUtils.getInstance().commentLike(replyItem.getMain().getType(), replyItem.getMain().getObjId(), replyItem.getMain().getId(), "0", new NetCallback<JSONObject>(ReplyDetailActivity.this, new WCLoadingDialog(ReplyDetailActivity.this).setTips(getString(R.string.tv_committing))) {
                    @Override
                    public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {

                        if (response == null)
                            return;

                        JSONObject object = response.body();
                        if (object == null)
                            return;

                        // Only a body containing a "data" object counts as success; anything else
                        // leaves the button and count unchanged.
                        if (object.optJSONObject("data") == null)
                            return;

                        replyItem.getMain().setAlready("1");
                        ibtn_good.setImageResource(R.mipmap.good_under_solid);
                        Drawable drawable = getResources().getDrawable(R.mipmap.good_under_solid);
                        drawable.setBounds(0, 0, 50, 50);
                        tv_count.setCompoundDrawables(drawable,null,null,null);
                        // The count comes from the loaded like value, not from the label: like "4"
                        // shows "5 ". The stored like stays "4", but already is now "1", so the
                        // count cannot be raised again.
                        tv_count.setText((Integer.parseInt(replyItem.getMain().getLike()) + 1) + " ");
                        ibtn_good.setEnabled(false);
                    }

                    @Override
                    public void onNetFailure(Call<JSONObject> call, Throwable t) {
                        HttpUtils.getNetworkErrorMessage(t);
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the next success clear data before adding.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onResponseFail rolls it back if the request fails.
        page++;
        getData();
    }

    private void getData() {
        // Requests one page of 10 replies plus the main comment and its target; the same 10 is the
        // threshold below which load-more is switched off.
        HttpUtils.getInstance().getCommentDetail(type, objId, id, page, "10", new NetSubscriber<RxCacheResult<HttpsResult<ReplyItem>>>(this, null) {

            @Override
            public void onResponseFail(Throwable e) {
                // Both completions are called whichever action started the request, so neither
                // spinner is left running.
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                // Undoes the load-more increment so the same page is requested again: a failure on
                // page 3 leaves page at 2, and the next load-more asks for 3 again. Page 1 is
                // never lowered.
                if (page > 1)
                    page--;
                HttpUtils.getNetworkErrorMessage(e);
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<ReplyItem>> replyItemRxCacheResult) {
                crlContainer.refreshComplete();
                crlContainer.loadMoreComplete();
                if (replyItemRxCacheResult != null) {
                    HttpsResult<ReplyItem> result = replyItemRxCacheResult.getResultModel();
                    if (result != null) {
                        replyItem = result.getData();
                        if (replyItem != null) {
                            // The header and share data are refreshed from every successful
                            // response, load-more pages included.
                            setTargetView(replyItem.getTarget(), replyItem.getMain());
                            if (shareDialog != null) {
                                if (replyItem.getTarget() != null) {
                                    ReplyItem.MTarget.MShare share = replyItem.getTarget().getShare();
                                    shareDialog.setShareData(share.getTitle(),share.getContent(),share.getImgUrl(),null,share.getUrl());
                                }
                            }
                            // A full first page of 10 keeps load-more on; a first page of 7 means
                            // the list is complete, so load-more is disabled.
                            if (page == 1) {
                                data.clear();
                                if (replyItem.getSub().getComments().size() < 10) {
                                    crlContainer.setLoadMoreEnabled(false);
                                } else {
                                    crlContainer.setLoadMoreEnabled(true);
                                }
                                data.addAll(replyItem.getSub().getComments());
                            } else {    // loadmore
                                // A later page flagged as cached leaves the list and the load-more
                                // state unchanged; only a non-cached result is appended.
                                if (!replyItemRxCacheResult.isCache()) {
                                    if (replyItem.getSub().getComments().size() < 10) {
                                        crlContainer.setLoadMoreEnabled(false);
                                    } else {
                                        crlContainer.setLoadMoreEnabled(true);
                                    }
                                    data.addAll(replyItem.getSub().getComments());
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the header from target and main and attaches its click handlers. It returns with
     * nothing changed when either argument or the header is missing, which also leaves tv_count
     * unassigned.
     */
    private void setTargetView(final ReplyItem.MTarget target, final CommentItem.MComment main) {
        if (target == null)
            return;
        if (main == null)
            return;
        if (hearderView == null)
            return;

        SimpleDraweeView iv_comment_avatar = (SimpleDraweeView) hearderView.findViewById(R.id.iv_comment_avatar);
        ImageView iv_comment_kind = (ImageView) hearderView.findViewById(R.id.iv_comment_kind);
        TextView tv_comment_name = (TextView) hearderView.findViewById(R.id.tv_comment_name);
         tv_count = (TextView) hearderView.findViewById(R.id.tv_comment_count);
        TextView tv_reply_count = (TextView) hearderView.findViewById(R.id.tv_reply_count);
        TextView tv_comment_content = (TextView) hearderView.findViewById(R.id.tv_comment_content);
        TextView tv_comment_time = (TextView) hearderView.findViewById(R.id.tv_comment_time);
        TextView tv_delete_comment = (TextView) hearderView.findViewById(R.id.tv_delete_comment);
        SimpleDraweeView iv_comment_cover = (SimpleDraweeView) hearderView.findViewById(R.id.iv_comment_cover);
        TextView tv_comment_title = (TextView) hearderView.findViewById(R.id.tv_comment_title);

        if (!TextUtils.isEmpty(main.getAvatarUrlS()))
            iv_comment_avatar.setImageURI(Uri.parse(main.getAvatarUrlS()));

        tv_comment_name.setText(main.getUsername());
        // Counts are written only when they are not "0", so a zero keeps whatever text the view
        // already shows.
        if (!main.getLike().equals("0")) {
            tv_count.setText(main.getLike());
        }
        if (!main.getReply().equals("0")) {
            tv_reply_count.setText(main.getReply());
        }

        tv_comment_content.setText(main.getContent());
        tv_comment_time.setText(main.getCreatedAtDisplay());

        // Any role other than "0" shows the certification badge; INVISIBLE keeps the badge's space
        // in the layout.
        if (!"0".equals(main.getRole())) {
            iv_comment_kind.setImageResource(R.mipmap.ico_certification);
            iv_comment_kind.setVisibility(View.VISIBLE);
        } else {
            iv_comment_kind.setVisibility(View.INVISIBLE);
        }

        if (target.getImgUrlM() != null) {
            // Fresco decodes the cover resized toward 160 by 120; a null URL leaves the cover as
            // it was.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(target.getImgUrlM())).setResizeOptions(new ResizeOptions(160, 120)).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).build();
            iv_comment_cover.setController(controller);
        }

        tv_comment_title.setText(target.getTitle());

        final Drawable drawable;
        // setCompoundDrawables uses the drawable's own bounds, so each icon gets a 50 by 50 box
        // before it is attached to tv_count.
        if ("1".equals(main.getAlready())) {
            ibtn_good.setImageResource(R.mipmap.good_under_solid);
            ibtn_good.setEnabled(false);
            drawable = getResources().getDrawable(R.mipmap.good_under_solid);
            drawable.setBounds(0, 0, 50, 50);
        } else {
            ibtn_good.setImageResource(R.mipmap.ico_good);
            drawable = getResources().getDrawable(R.mipmap.ico_good);
            drawable.setBounds(0, 0, 50, 50);
        }
        tv_count.setCompoundDrawables(drawable,null,null,null);
        // Tapping the count label runs the same like flow as the like button in onClick. It reads
        // replyItem at tap time, so it sees the latest loaded state.
        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyItem == null)
                    return;
                if (replyItem.getMain() == null)
                    return;
                if ("1".equals(replyItem.getMain().getAlready())) {
                    ToastUtil.showMessage(ReplyDetailActivity.this, getString(R.string.tv_had_liked));
                } else {
                    HttpUtils.getInstance().commentLike(replyItem.getMain().getType(), replyItem.getMain().getObjId(), replyItem.getMain().getId(), "0", new NetCallback<JSONObject>(ReplyDetailActivity.this, new WCLoadingDialog(ReplyDetailActivity.this).setTips(getString(R.string.tv_committing))) {
                        @Override
                        public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {

                            if (response == null)
                                return;

                            JSONObject object = response.body();
                            if (object == null)
                                return;

                            if (object.optJSONObject("data") == null)
                                return;

                            replyItem.getMain().setAlready("1");
                            ibtn_good.setImageResource(R.mipmap.good_under_solid);
                            Drawable drawable = getResources().getDrawable(R.mipmap.good_under_solid);
                            drawable.setBounds(0, 0, 50, 50);
                            tv_count.setCompoundDrawables(drawable,null,null,null);
                            tv_count.setText((Integer.parseInt(replyItem.getMain().getLike()) + 1) + " ");
                            ibtn_good.setEnabled(false);
                        }

                        @Override
                        public void onNetFailure(Call<JSONObject> call, Throwable t) {
                            HttpUtils.getNetworkErrorMessage(t);
                        }
                    });
                }
            }
        });



        // Delete is offered only when UserPref reports that the main comment's uId belongs to the
        // current user.
        if (UserPref.get().isSelf(replyItem.getMain().getuId())) {//判断是不是本人评论过的资源
            tv_delete_comment.setVisibility(View.VISIBLE);
            tv_delete_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new WCTwoButtonDialog(ReplyDetailActivity.this) {
                        @Override
                        protected void initDialog(TextView tvTitle, TextView tvLButton, TextView tvRButton) {
                            tvTitle.setText(R.string.tv_delete_comment);
                            tvLButton.setText(R.string.tv_no);
                            tvRButton.setText(R.string.tv_yes);
                        }

                        @Override
                        protected void onLeftButtonClick() {
                            dismiss();
                        }

                        // The right button confirms the delete; the left one only closes the
                        // dialog.
                        @Override
                        protected void onRightButtonClick() {
                            dismiss();
                            // Uses the main captured when this handler was attached, so the
                            // comment deleted is the one shown at that point.
                            HttpUtils.getInstance().commentDelete(main.getType(), main.getObjId(), main.getId(), new NetCallback<JSONObject>(ReplyDetailActivity.this, new WCLoadingDialog(ReplyDetailActivity.this).setTips(getString(R.string.tv_committing))) {
                                @Override
                                public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {

                                    if (response == null || !response.isSuccessful() || response.body() == null)
                                        return;

                                    // Any successful response with a body posts this event for
                                    // subscribers of the tag and closes the screen.
                                    RxBus.get().post("wcevent_tag_delete_comment", "8");

                                    ReplyDetailActivity.this.finish();
                                }

                                @Override
                                public void onNetFailure(Call<JSONObject> call, Throwable t) {
                                    HttpUtils.getNetworkErrorMessage(t);

                                }
                            });

                        }
                    }.show();
                }
            });
        } else {
            tv_delete_comment.setVisibility(View.INVISIBLE);
        }

        // Opens the item the comment belongs to. Type "1" picks a screen by displayEffect ("0"
        // PortraitActivity, "1" LandscapeActivity, "2" ExhibitDetailActivity); "2" and "3" open
        // the activity and news detail screens; any other value does nothing. String.valueOf makes
        // the switch compare text whatever type displayEffect has.
        hearderView.findViewById(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(target.getType())) {
                    switch (String.valueOf(target.getDisplayEffect())) {
                        case "0":
                            startActivity(new Intent(ReplyDetailActivity.this, PortraitActivity.class).putExtra("id", target.getId()));
                            break;
                        case "1":
                            startActivity(new Intent(ReplyDetailActivity.this, LandscapeActivity.class).putExtra("id", target.getId()));
                            break;
                        case "2":
                            startActivity(new Intent(ReplyDetailActivity.this, ExhibitDetailActivity.class).putExtra("id", target.getId()));
                            break;
                    }
                } else if ("2".equals(target.getType())) {
                    startActivity(new Intent(ReplyDetailActivity.this, ActivityDetailActivity2.class).putExtra("id", target.getId()));
                } else if ("3".equals(target.getType())) {
                    startActivity(new Intent(ReplyDetailActivity.this, NewsDetailActivity.class).putExtra("id", target.getId()));
                }
            }
        });

        if (inputCommentDialog != null) {
            // The hint names the comment's author; this screen's type, objId and id are passed to
            // the dialog with it.
            inputCommentDialog.setCommentHint(getString(R.string.tv_reply, main.getUsername()), type, objId, id);
        }

    }

    @Override
    public void onInputComment(String content, String type, String objId, String id) {
        // Posts content using the identifiers the dialog passes back, not the fields of this
        // screen.
        HttpUtils.getInstance().commentCommit(type, objId, id, content, new NetCallback<JSONObject>(this, new WCLoadingDialog(ReplyDetailActivity.this).setTips(getString(R.string.tv_committing))) {

            @Override
            public void onNetResponse(Call call, Response response) {
                // An error status is a failure too, not a posted comment.
                if (!response.isSuccessful()) {
                    onNetFailure(call, new HttpException(response));
                    return;
                }
                ToastUtil.showMessage(ReplyDetailActivity.this, R.string.tv_commit_comment_success);
                // Reloads from page 1 so the list is rebuilt and can include the new reply.
                ReplyDetailActivity.this.onRefresh();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });
    }

    /**
     * Share callbacks, received because this activity is passed to ShareDialog in onCreate; each
     * one only shows a toast.
     */
    @Override
    public void onShareSuccess() {
        ToastUtil.showMessage(this, R.string.tv_share_success);
    }

    @Override
    public void onShareFail() {
        ToastUtil.showMessage(this, R.string.tv_share_fail);
    }
}
