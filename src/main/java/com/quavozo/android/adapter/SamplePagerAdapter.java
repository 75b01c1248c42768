/*
 * Pages through a list of images full screen and builds each page in code. A page is a zoomable
 * photo filling the page, a caption at the bottom left and a position counter at the bottom right,
 * over a black background. instantiateItem adds the page layout to the container and returns that
 * same layout as the page key. That is why isViewFromObject compares by identity and destroyItem
 * can remove the key directly as a view. The list is fixed at construction, and getCount calls
 * size on it directly.
 */
package com.quavozo.android.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleno.android.commonlib.image.photodraweeview.PhotoDraweeView;
import com.galleno.android.commonlib.utils.SizeUtils;
import com.quavozo.android.R;
import com.quavozo.android.entity.ImageListItem;
import com.quavozo.android.ui.activity.ImageListActivity;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter {

    private final ImageListActivity mContext;
    private final List<ImageListItem> data;

    public SamplePagerAdapter(ImageListActivity context, List<ImageListItem> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The key made by instantiateItem is the page view itself, so it can be cast and removed
        // as it is.
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        // The container background is set again on each page creation. The color is the same each
        // time.
        container.setBackgroundColor(mContext.getResources().getColor(R.color.COLOR_FF000000));
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rlParams);

        // Each page gets its own photo view with its own URI. Pages are rebuilt, not recycled,
        // after destroyItem removes them.
        PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
        photoDraweeView.setPhotoUri(Uri.parse(data.get(position).getImg_url()));
        RelativeLayout.LayoutParams rlParamsView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        photoDraweeView.setLayoutParams(rlParamsView);

        TextView exhibitTitle = new TextView(mContext);
        RelativeLayout.LayoutParams rlParamsText1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the bottom-alignment rule on.
        rlParamsText1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        // Margins are given in dp and converted to pixels: 20 left, 10 right and 40 bottom, so the
        // caption sits above the screen edge.
        rlParamsText1.setMargins(SizeUtils.dp2px(mContext, 20),0,SizeUtils.dp2px(mContext, 10),SizeUtils.dp2px(mContext, 40));
        exhibitTitle.setLayoutParams(rlParamsText1);
        exhibitTitle.setText(data.get(position).getImg_info());
        exhibitTitle.setTextColor(mContext.getResources().getColor(R.color.COLOR_FFFFFFFF));

        TextView countTitle = new TextView(mContext);
        RelativeLayout.LayoutParams rlParamsText2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParamsText2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        rlParamsText2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        rlParamsText2.setMargins(SizeUtils.dp2px(mContext, 20),0,SizeUtils.dp2px(mContext, 20),SizeUtils.dp2px(mContext, 40));
        countTitle.setLayoutParams(rlParamsText2);
        // Shows a 1-based position against the total, so the third of five images reads "3 / 5".
        countTitle.setText(position+1+" / "+data.size());
        countTitle.setTextColor(mContext.getResources().getColor(R.color.COLOR_FFFFFFFF));

        // The order of addView calls sets the stacking: the photo is added first so both texts
        // draw on top of it.
        relativeLayout.addView(photoDraweeView);
        relativeLayout.addView(exhibitTitle);
        relativeLayout.addView(countTitle);

        container.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


        return relativeLayout;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
