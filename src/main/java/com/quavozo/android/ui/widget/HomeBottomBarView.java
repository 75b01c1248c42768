/*
 * A five-tab bottom navigation bar. The constructor inflates the bar layout into this
 * LinearLayout, looks up each tab's container, icon and label, and registers this view as the
 * click listener on the containers. onClick maps a tab click to a HOME_TAB constant and passes it
 * to initViews, which asks the registered listener whether the switch is allowed. Only when the
 * listener returns true does resetViews paint every tab with its normal icon and label colour, and
 * then the chosen tab gets its selected icon and red label.
 */
package com.quavozo.android.ui.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeBottomBarView extends LinearLayout implements View.OnClickListener{

    /**
     * Decides whether a tab selection takes effect visually; while it is null, initViews leaves
     * every icon and label as it is.
     */
    private OnHomeBottomBarViewClickListener mListener;

    public static final int HOME_TAB_NEWS = 0;
    public static final int HOME_TAB_DEMONSTRATION = 1;
    public static final int HOME_TAB_ACTIVITY = 2;
    public static final int HOME_TAB_ME = 3;
    public static final int HOME_TAB_INDUSTRY = 4;


    @IntDef({HOME_TAB_NEWS,HOME_TAB_DEMONSTRATION,HOME_TAB_ACTIVITY,HOME_TAB_ME, HOME_TAB_INDUSTRY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HOME_TAB {}

    public HomeBottomBarView(Context context) {
        this(context, null);
    }

    public HomeBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Allows child views, such as an enlarged tab icon, to draw outside this bar's bounds
        // instead of being cut off.
        setClipChildren(false);

        LayoutInflater.from(context)
                .inflate(R.layout.view_homebar, this, true);

        view_bar = findViewById(R.id.view_homebar);
        view_news = findViewById(R.id.view_home_tab_news);
        view_demonstration = findViewById(R.id.view_home_tab_demonstration);
        view_industry = findViewById(R.id.view_home_tab_industry);
        view_activity = findViewById(R.id.view_home_tab_activity);
        view_me = findViewById(R.id.view_home_tab_me);

        iv_news = (ImageView)findViewById(R.id.iv_home_tab_news);
        iv_demonstration = (ImageView)findViewById(R.id.iv_home_tab_demonstration);
        iv_industry = (ImageView)findViewById(R.id.iv_home_tab_industry);
        iv_activity = (ImageView)findViewById(R.id.iv_home_tab_activity);
        iv_me = (ImageView)findViewById(R.id.iv_home_tab_me);

        tv_news = (TextView)findViewById(R.id.tv_home_tab_news);
        tv_demonstration = (TextView)findViewById(R.id.tv_home_tab_demonstration);
        tv_industry = (TextView)findViewById(R.id.tv_home_tab_industry);
        tv_activity = (TextView)findViewById(R.id.tv_home_tab_activity);
        tv_me = (TextView)findViewById(R.id.tv_home_tab_me);

        // The bar container gets this listener too, but its id matches no case in onClick, so
        // tapping it changes no tab.
        view_bar.setOnClickListener(this);
        view_news.setOnClickListener(this);
        view_demonstration.setOnClickListener(this);
        view_industry.setOnClickListener(this);
        view_activity.setOnClickListener(this);
        view_me.setOnClickListener(this);

        // This runs before a listener can be registered, so mListener is null and only currentTab
        // is recorded; the first visible highlight comes from the layout resource itself.
        initViews(HOME_TAB_NEWS);

    }

    private boolean mIsMenuKey = false;
    private TextView menu2_left;
    private TextView menu2_middle;
    private TextView menu2_right;
    private View mMenu2;
    private boolean mMenuSecond = true;
    /**
     * Last tab passed to initViews, whether or not the listener accepted it.
     */
    private int currentTab = HOME_TAB_NEWS;
    private View view_bar, view_news, view_demonstration, view_industry,view_activity, view_me;
    private ImageView iv_news, iv_demonstration, iv_industry,iv_activity, iv_me;
    private TextView tv_news, tv_demonstration, tv_industry,tv_activity, tv_me;

    /**
     * Public entry point, also used to select a tab from code. For example, initViews(HOME_TAB_ME)
     * with a listener that returns true resets all five tabs and then shows person_icon_sel with
     * the red label on the me tab; a false return leaves the bar unchanged.
     */
    public void initViews(@HOME_TAB int currentTab) {
        // Assigned before the listener is consulted, so it changes even when the listener returns
        // false.
        this.currentTab = currentTab;

        switch (currentTab) {
            case HOME_TAB_NEWS:
                if (mListener != null && mListener.onHomeBottomBarClick(HOME_TAB_NEWS)) {
                    // Resetting must come before highlighting; otherwise the tab selected earlier
                    // would stay highlighted alongside the new one.
                    resetViews();
                    if (mMenuSecond) {
                        mMenuSecond = false;
                    }
                    iv_news.setImageResource(R.mipmap.home_icon_sel);
                    tv_news.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_ef5152));
                }
                break;
            case HOME_TAB_DEMONSTRATION:
                if (mListener != null && mListener.onHomeBottomBarClick(HOME_TAB_DEMONSTRATION)) {
                    resetViews();
                    if (mMenuSecond) {
                        mMenuSecond = false;
                    }
                    iv_demonstration.setImageResource(R.mipmap.yuyue_icon_sel);
                    tv_demonstration.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_ef5152));
                }
                break;
            case HOME_TAB_INDUSTRY:
                if (mListener != null && mListener.onHomeBottomBarClick(HOME_TAB_INDUSTRY)) {
                    resetViews();
                    iv_industry.setImageResource(R.mipmap.btn_product_sel);
                    tv_industry.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_ef5152));
                }
                break;
            case HOME_TAB_ACTIVITY:
                if (mListener != null && mListener.onHomeBottomBarClick(HOME_TAB_ACTIVITY)) {
                    resetViews();
                    iv_activity.setImageResource(R.mipmap.btn_publish);
                    tv_activity.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_ef5152));
                }
                break;
            case HOME_TAB_ME:
                if (mListener != null && mListener.onHomeBottomBarClick(HOME_TAB_ME)) {
                    resetViews();
                    if (mMenuSecond) {
                        mMenuSecond = false;
                    }
                    iv_me.setImageResource(R.mipmap.person_icon_sel);
                    tv_me.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_ef5152));
                }
                break;
        }
    }

    /**
     * Returns all five tabs to their normal icon and grey label, so exactly one tab can be
     * highlighted after initViews sets the chosen one.
     */
    private void resetViews() {
        iv_news.setImageResource(R.mipmap.home_icon_nor);
        iv_demonstration.setImageResource(R.mipmap.yuyue_icon_nor);
        iv_industry.setImageResource(R.mipmap.btn_product_nor);
        iv_activity.setImageResource(R.mipmap.btn_user_nor);
        iv_me.setImageResource(R.mipmap.person_icon_nor);

        tv_news.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_565656));
        tv_demonstration.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_565656));
        tv_industry.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_565656));
        tv_activity.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_565656));
        tv_me.setTextColor(ContextCompat.getColor(getContext(), R.color.COLOR_565656));
    }


    /**
     * Container ids are translated to tab constants here; any other id, including the bar's own,
     * falls through without a change.
     */
    @Override
    public void onClick(View v) {
        System.out.println("接收到点击事件了---"+v.getId());
        switch (v.getId()){
            case R.id.view_home_tab_news:
                initViews(HOME_TAB_NEWS);
                break;

            case R.id.view_home_tab_demonstration:
                initViews(HOME_TAB_DEMONSTRATION);
                break;

            case R.id.view_home_tab_industry:
                initViews(HOME_TAB_INDUSTRY);
                break;

            case R.id.view_home_tab_activity:
                    initViews(HOME_TAB_ACTIVITY);
                break;

            case R.id.view_home_tab_me:
                initViews(HOME_TAB_ME);
                break;
        }
    }

    public void setOnHomeBottomBarViewClickListener(OnHomeBottomBarViewClickListener l){
        this.mListener = l;
    }
    /**
     * Implemented by the host. Returning true lets the bar move its highlight to the tab;
     * returning false keeps the current highlight.
     */
    public interface OnHomeBottomBarViewClickListener{
        boolean onHomeBottomBarClick(@HOME_TAB int tab);
    }
}
