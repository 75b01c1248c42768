/*
 * Shows an ad banner above a set of category tags, with one child list page per category in a
 * ViewPager. initData asks for the banner once per view and for the category list on every call. A
 * live category response fills the parallel mNames and mTypes lists, then initChildViews makes one
 * ArtProListChildFragemnt page and one tappable tag per category and selects the first. Banner
 * pages are drawn by NewsBannerHolderView, whose click handler routes by the ad's open type and
 * action.
 */
package com.quavozo.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.quavozo.android.R;
import com.quavozo.android.adapter.SlidingPageAdapter;
import com.quavozo.android.consts.Config;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.entity.ExhibitionTitleItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.MAdvertise;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.ArtBankActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.NewsDetailActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.WebActivity;
import com.quavozo.android.ui.widget.ArtFlowLayout;
import com.quavozo.android.ui.widget.convenientbanner.ConvenientBanner;
import com.quavozo.android.ui.widget.convenientbanner.holder.CBViewHolderCreator;
import com.quavozo.android.ui.widget.convenientbanner.holder.Holder;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 艺术品专区
 */

public class ArtProListFragment extends BaseListFragment {
    ConvenientBanner cb_banner;
    ArtFlowLayout mFlowLayout;
    AppBarLayout mAppBarLayout;
    ViewPager mChildContentFrame;
    Unbinder unbinder;
    /**
     * Kept from initView so initChildViews can inflate tags after the network answer arrives.
     */
    LayoutInflater inflater;
    /**
     * mNames and mTypes are filled together, so index i of each describes the same category and
     * the same page.
     */
    private ArrayList<String> mNames = new ArrayList<>();
    private ArrayList<String> mTypes = new ArrayList<>();
    private ArrayList<Fragment> fragment = new ArrayList<>();
    /**
     * Allocated in getArtType to the category count before initChildViews fills it by tag index.
     */
    private TextView[] mTextViews;
    ArtProListChildFragemnt exhibitListFragment_a;
    /**
     * Set once the banner request is sent and cleared in onDestroyView, so each new view requests
     * it once.
     */
    private boolean hasAddedAd;

    public static ArtProListFragment newInstance() {
        ArtProListFragment exhibitListFragment = new ArtProListFragment();
        Bundle bundle = new Bundle();
        exhibitListFragment.setArguments(bundle);
        return exhibitListFragment;
    }

    @Override
    protected void initData() {
        // The banner is requested only once per view. Categories are requested on every
        // initData call.
        if (!hasAddedAd) {
            getAd();
            hasAddedAd = true;
        }
        getArtType();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mRootView = inflater.inflate(R.layout.fragment_art_pro_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    private void getArtType() {
        HttpUtils.getInstance().getExhibitionArtClass(new NetSubscriber<RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>>>(null, null) {
            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>> result) {
                if (result != null) {
                    // Cached results are ignored; only a live response rebuilds the tags and
                    // pages.
                    if (!result.isCache()) {
                        HttpsResult<List<ExhibitionTitleItem>> resultModel = result.getResultModel();
                        if (resultModel != null && resultModel.getData() != null) {
                            List<ExhibitionTitleItem> data = resultModel.getData();
                            // Clearing all three lists keeps repeated initData calls from adding
                            // duplicate tags or pages.
                            mNames.clear();
                            mTypes.clear();
                            fragment.clear();
                            for (int i = 0; i < data.size(); i++) {
                                mNames.add(data.get(i).getName());
                                mTypes.add(data.get(i).getType());
                            }
                            // Must be sized before initChildViews, which writes one TextView per
                            // name into it.
                            mTextViews = new TextView[mNames.size()];
                            initChildViews();
                        }
                    }
                }
            }

            @Override
            public void onResponseFail(Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });
    }
    //获取广告
    private void getAd() {
        HttpUtils.getInstance().getAdvertise(1, new NetCallback<HttpsResult<List<MAdvertise>>>(getActivity(), null) {
            @Override
            public void onNetResponse(Call<HttpsResult<List<MAdvertise>>> call, Response<HttpsResult<List<MAdvertise>>> response) {
                if (response != null) {
                    HttpsResult<List<MAdvertise>> body = response.body();
                    if (body != null) {
                        List<MAdvertise> advertises = body.getData();
                        if (advertises != null && advertises.size() > 0) {
                            List<String> titles = new ArrayList<>();
                            for (int i = 0; i < advertises.size(); i++) {
                                titles.add(advertises.get(i).getName());
                            }
                            cb_banner.setTitles(titles);
                            // With a single ad the banner neither loops nor shows an indicator;
                            // with more, the first drawable marks unselected pages and the second
                            // the current one.
                            if (advertises.size() <= 1) {
                                cb_banner.setCanLoop(false);
                            } else {
                                cb_banner.setPageIndicator(new int[]{R.drawable.banner_point_notselect, R.drawable.banner_point_current})
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                            }
                            cb_banner.setPages(new CBViewHolderCreator<NewsBannerHolderView>() {
                                @Override
                                public NewsBannerHolderView createHolder() {
                                    return new NewsBannerHolderView();
                                }
                            }, advertises);
                            // Pages turn automatically every 3000 ms.
                            cb_banner.startTurning(3000);
                        }
                    }
                }
            }

            @Override
            public void onNetFailure(Call<HttpsResult<List<MAdvertise>>> call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });
    }

    /**
     * Banner page view: createView inflates the item once and UpdateUI binds one MAdvertise to it.
     */
    private class NewsBannerHolderView implements Holder<MAdvertise> {
        private SimpleDraweeView imageView;
        private TextView tv_title;
        private TextView tv_subTitle;
        @Override
        public View createView(Context context) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.include_banner, null, false);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_subTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            return itemView;
        }

        @Override
        public void UpdateUI(Context context, int position, final MAdvertise data) {
            // Skipped while the activity is missing or finishing, since getResources and
            // startActivity below need a live host.
            if (getActivity() != null && !getActivity().isFinishing()) {
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(R.mipmap.pic_loading_big)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                imageView.setHierarchy(hierarchy);
                // The image is decoded resized to 750 by 450.
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.getImgUrl()))
                                .setResizeOptions(new ResizeOptions(750, 450))
                                .build())
                        .build();
                imageView.setController(draweeController);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1-内部跳转 2-外链
                        if ("1".equals(data.getOpenType())) {
                            if ("article".equals(data.getAction())) {//文章
                                startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("id", data.getDetailId()));
                            } else if ("activity".equals(data.getAction())) {//活动详情
                                startActivity(new Intent(getActivity(), ActivityDetailActivity2.class).putExtra("id", data.getDetailId()));
                            } else if ("exhibition".equals(data.getAction())) {//展览
                                //展览展示方式 0：竖版展览 1:横版展览
                                switch (String.valueOf(data.getDisplayEffect())) {
                                    case "0":
                                        startActivity(new Intent(getActivity(), PortraitActivity.class).putExtra("id", data.getDetailId()));
                                        break;
                                    case "1":
                                        startActivity(new Intent(getActivity(), LandscapeActivity.class).putExtra("id", data.getDetailId()));
                                        break;
                                    case "2":
                                        startActivity(new Intent(getActivity(), ExhibitDetailActivity.class).putExtra("id", data.getDetailId()));
                                        break;
                                    case "5":
                                        // Finds the tab view in the hosting activity and runs its
                                        // click listener.
                                        getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                        break;
                                    default:
                                        break;
                                }
                            } else if ("webpage".equals(data.getAction())) {//其他页面
                                // A null detail id becomes "null" and matches no case, like the
                                // display effect switch above.
                                switch (String.valueOf(data.getDetailId())) {
                                    case "1":
                                        // The art bank tab index is set before starting
                                        // ArtBankActivity: detail id "1" gives 0 and "2" gives 1.
                                        StringConst.SELECT_ARTBANK_INDEX = 0;
                                        Intent intent = new Intent(getActivity(), ArtBankActivity.class);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        StringConst.SELECT_ARTBANK_INDEX = 1;
                                        Intent mintent = new Intent(getActivity(), ArtBankActivity.class);
                                        startActivity(mintent);
                                        break;
                                    case "3":
                                        // The industry index is set before the tab click so that
                                        // screen can read it: "3" gives 0, "5" gives 1.
                                        StringConst.SELECT_CHANYE_INDEX = 0;
                                        getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                        break;
                                    case "4":
                                        break;
                                    case "5":
                                        StringConst.SELECT_CHANYE_INDEX = 1;
                                        getActivity().findViewById(R.id.view_home_tab_industry).performClick();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        } else if ("2".equals(data.getOpenType())) {
                            startActivity(new Intent(getActivity(), WebActivity.class).putExtra(Config.INTENT_URL, data.getHref()));
                        }
                    }
                });

            }
        }
    }

    /**
     * Builds pages and tags from mTypes and mNames; both must be filled and mTextViews sized
     * first.
     */
    private void initChildViews() {

        for (int i = 0; i < mTypes.size(); i++) {
            // String concatenation passes the type as text, so a null type becomes "null".
            ArtProListChildFragemnt fragemnt = ArtProListChildFragemnt.newInstance("" + mTypes.get(i));
            fragment.add(fragemnt);

        }
        // 给ViewPager设置适配器
        SlidingPageAdapter adapter = new SlidingPageAdapter(getChildFragmentManager(), getActivity(), fragment, new ArrayList<String>());
        mChildContentFrame.setAdapter(adapter);
        // Keeping every page alive stops child pages from being destroyed and reloaded when the
        // user moves between categories.
        mChildContentFrame.setOffscreenPageLimit(mTypes.size());


        // One params object with pixel margins is shared by every tag.
        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = 28;
        layoutParams.rightMargin = 28;
        layoutParams.topMargin = 16;
        layoutParams.bottomMargin = 16;
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mNames.size(); i++) {
            TextView view = (TextView) inflater.inflate(R.layout.item_radio_art_select, null, false);
            // The tag is the category index, used by the click handler to pick the page and the
            // highlight.
            view.setTag(i);
            view.setText(mNames.get(i));

            mTextViews[i] = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();

                    // The tapped tag gets the filled background with white text; all others get
                    // the other background with red text.
                    for (TextView textView : mTextViews) {
                        if ((int) textView.getTag() == tag) {
                            textView.setBackgroundResource(R.drawable.bg_round_enable_ed474d_13dp);
                            textView.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_round_disable_ed474d_13dp);
                            textView.setTextColor(Color.argb(0xFF, 0xFF, 0x1E, 0x1E));
                        }
                    }

                    mChildContentFrame.setCurrentItem(tag);
                }
            });
            mFlowLayout.addView(view, layoutParams);
        }

        ViewGroup.LayoutParams flowLayoutLayoutParams = mFlowLayout.getLayoutParams();
        // Adds each child's current height plus 40 to the layout height; for example, three tags
        // 50 high add 3 × (50 + 40) = 270.
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            View childAt = mFlowLayout.getChildAt(i);
            flowLayoutLayoutParams.height += (childAt.getHeight() + 40);
        }
        mFlowLayout.setLayoutParams(flowLayoutLayoutParams);

        // Selects the first category, if there is one.
        if (mTextViews.length > 0) {
            mTextViews[0].performClick();
        }
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Lets the next view request the banner again.
        hasAddedAd = false;
    }

}
