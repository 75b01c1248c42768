/*
 * Shows one page of an exhibition in landscape mode, and the "position" argument picks the layout:
 * "0" is an intro with title, subtitle and key/value rows, "1" is a scrollable preface, and any
 * other value is the pager layout, which initView fills only for "2" with picture cards followed
 * by a summary card. onCreate reads the arguments, onCreateView inflates the layout and looks up
 * its views, and onResume fills them through initView once per created view. Next controls on the
 * first two pages report to the ExhibitionClickListener. The pager reports page changes to a
 * hosting LandscapeActivity, and its replay button calls the AgainViewListener.
 */
package com.quavozo.android.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.CustomViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.listener.ExhibitionClickListener;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.widget.coverflow.ZoomCardPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandspaceFragment extends BaseFragment implements View.OnClickListener,CustomViewPager.OnPageChangeListener {

    /**
     * Page selector from the arguments, compared only as the strings "0", "1" and "2".
     */
    private String position;
    /**
     * Receives ClickToScroll(0) or ClickToScroll(1) from the next controls; while null, those
     * clicks do nothing.
     */
    private ExhibitionClickListener listener;
    private ExhibitionItem.MExhibition exhibition;
    private LinearLayout lyContainer;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private RelativeLayout rlNext;
    private ImageButton ibtnNext;
    private TextView tvPreface;


    /**
     * Parsed content items for the pager; the adapter shows one card per entry plus a final
     * summary card.
     */
    private List<JSONObject> ivList = new ArrayList<JSONObject>();
    private CustomViewPager customViewPager;
    /**
     * Reset in onCreateView so that a recreated view is filled again on the next resume.
     */
    private boolean isInit = false;
    /**
     * Called by the summary card's replay button without a null check, so it must be set before
     * that button can be pressed.
     */
    private AgainViewListener againListener;
    /**
     * Puts the page selector and the exhibition in the arguments Bundle, which onCreate reads
     * back, so the fragment needs no other setup before it is attached.
     */
    public static LandspaceFragment newInstance(String str,ExhibitionItem.MExhibition exhibition) {
        LandspaceFragment fragment = new LandspaceFragment();
        Bundle args = new Bundle();
        args.putString("position", str);
        args.putParcelable("exhibition", exhibition);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ExhibitionClickListener listener){
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "position" argument leaves this null, and the equals calls in onCreateView
        // would then throw.
        position = getArguments().getString("position");
        exhibition = getArguments().getParcelable("exhibition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each branch looks up only the views in its own layout and leaves the fields for other
        // pages null, which is why initView switches on the same value.
        if(position.equals("0")){
            mRootView = inflater.inflate(R.layout.view_landspace_first, container, false);
            tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) mRootView.findViewById(R.id.tv_subtitle);
            lyContainer = (LinearLayout)mRootView.findViewById(R.id.ly_container);
            ibtnNext = (ImageButton) mRootView.findViewById(R.id.ibtn_next);
            ibtnNext.setOnClickListener(this);
        }else if(position.equals("1")){
            mRootView = inflater.inflate(R.layout.view_landspace_second, container, false);
            tvPreface = (TextView) mRootView.findViewById(R.id.tv_preface);
            // Lets a long preface scroll inside its TextView.
            tvPreface.setMovementMethod(ScrollingMovementMethod.getInstance());
            rlNext = (RelativeLayout) mRootView.findViewById(R.id.rl_next);
            rlNext.setOnClickListener(this);
        }else{
            mRootView = inflater.inflate(R.layout.view_landspace_three, container, false);
            customViewPager = (CustomViewPager) mRootView.findViewById(R.id.vp);
            lyContainer = (LinearLayout) mRootView.findViewById(R.id.v_main);
        }
        // Clearing the flag and the list makes a rebuilt view start empty and be filled once more
        // by onResume.
        isInit = false;
        ivList.clear();
        ButterKnife.bind(this, mRootView);
        // If the root view still has a parent, that parent's children are removed without a layout
        // pass before the view is returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs once per created view. Without the flag, every resume would append
        // another set of info rows and register another page-change listener.
        if(!isInit){
            isInit = true;
            initView();
        }
    }


    /**
     * Uses the views found in onCreateView, so it must run after them; onResume ensures that
     * order.
     */
    private void initView() {
        switch (position) {
            case "0":
                tvTitle.setText(exhibition.getTitle());
                tvSubTitle.setText(exhibition.getSubtitle());
                try {
                    // Option info is a JSON array of objects with "key" and "value". If the string
                    // does not parse, the error is only logged and no rows are added.
                    JSONArray array = new JSONArray(exhibition.getOptionInfo());
                    for (int i = 0; i < array.length(); i++) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exhibition_white, null, false);
                        TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                        // The key gets a full-width colon appended, so "size" is shown as "size：".
                        tvKey.setText(array.optJSONObject(i).optString("key")+"：");
                        tvValue.setText(array.optJSONObject(i).optString("value"));
                        lyContainer.addView(view);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "1":
                tvPreface.setText(exhibition.getPreface());
                break;
            case "2":
                try {
                    // Content is a JSON array of objects that the adapter reads for "url_b",
                    // "title" and "content". If the string does not parse, the list stays empty
                    // and the pager holds only the summary card.
                    JSONArray array = new JSONArray(exhibition.getContent());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        // Index i equals the current size only because ivList starts empty and
                        // this branch runs once per view, so this add appends.
                        ivList.add(i,jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyPagerAdapter adapter = new MyPagerAdapter();
                // With an offscreen limit equal to the number of pictures, every card stays alive
                // while swiping.
                customViewPager.setOffscreenPageLimit(ivList.size());
                // The pager is three fifths of the screen width, for example 3 × 1080 / 5 = 648 px
                // on a 1080 px wide screen.
                int width = (int)(3*getResources().getDisplayMetrics().widthPixels/5.0f);
                ViewGroup.LayoutParams params = customViewPager.getLayoutParams();
                // Layout params can be null when the view has none yet; new params with that width
                // and full height are made in that case.
                if(params == null)
                params = new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT);
                else
                    params.width = width;
                customViewPager.setLayoutParams(params);
                customViewPager.setPageTransformer(true, new ZoomCardPageTransformer(customViewPager,true));

                customViewPager.setAdapter(adapter);
                // Registered once per view because this branch runs once per view; this fragment
                // handles the callbacks.
                customViewPager.addOnPageChangeListener(this);
                break;
        }
    }

    /**
     * Pages 0 to size−1 show the parsed pictures, and the page at index size is the summary card,
     * matching getCount of size + 1.
     */
    private class MyPagerAdapter extends PagerAdapter{

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // For example, with three pictures, positions 0 to 2 are picture cards and position 3
            // is the summary card.
            if(position == ivList.size()){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_landspace_end, container, false);
                SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
                sdv.setImageURI(Uri.parse(exhibition.getImgUrlM()));
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setText(exhibition.getTitle());
                TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
                tvSubtitle.setText(exhibition.getSubtitle());
                View btnAgain = view.findViewById(R.id.btn_again);
                btnAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returning to the first card before notifying the listener replays the
                        // pictures from the start.
                        if(customViewPager!=null){
                            customViewPager.setCurrentItem(0);
                            againListener.againView();
                        }
                    }
                });

            }else{
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_pic, container, false);
                SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
                sdv.setImageURI(Uri.parse(ivList.get(position).optString("url_b")));
                TextView tvPicName = (TextView)view.findViewById(R.id.tv_pic_name);
                tvPicName.setText(ivList.get(position).optString("title"));
                // Tapping the intro panel hides it, and tapping anywhere else on the card shows it
                // again.
                final RelativeLayout rlIntro = (RelativeLayout) view.findViewById(R.id.rl_pic_intro);
                rlIntro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlIntro.setVisibility(View.GONE);
                    }
                });

                TextView tvPicIntro = (TextView)view.findViewById(R.id.tv_pic_intro);
                tvPicIntro.setMovementMethod(ScrollingMovementMethod.getInstance());
                tvPicIntro.setText(ivList.get(position).optString("content"));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rlIntro.setVisibility(View.VISIBLE);
                    }
                });
            }
            container.addView(view);
            view.setTag(position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added; the key object is the view itself,
            // which isViewFromObject compares against.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return ivList.size()+1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Page "0" sends 0 and page "1" sends 1, because each layout holds only its own next control.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_next:
                if (listener != null)
                    listener.ClickToScroll(0);
                break;
            case R.id.rl_next:
                if (listener != null)
                    listener.ClickToScroll(1);
                break;
        }
    }



    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Reports 2 to the host whatever card was selected, and only when the host is a
     * LandscapeActivity.
     */
    @Override
    public void onPageSelected(int i) {
        if(this.getActivity()!=null && this.getActivity() instanceof LandscapeActivity){
            LandscapeActivity activity = (LandscapeActivity)this.getActivity();
            activity.onPageSelected(2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Current pager card, or 0 on pages that have no pager.
     */
    public int getPagePosition(){
        if(customViewPager!=null)
            return customViewPager.getCurrentItem();
        return 0;
    }

    public void setAgainViewListener(AgainViewListener againListener) {
        this.againListener = againListener;
    }

    /**
     * Callback for the summary card's replay button, fired after the pager has moved back to its
     * first card.
     */
    public interface AgainViewListener {
        public void againView();
    }
}
