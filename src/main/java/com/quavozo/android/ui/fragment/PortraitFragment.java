/*
 * Shows one page of an exhibition walkthrough, picking its layout from the position string given
 * to newInstance: "0" is the title page with key/value detail rows, "1" the preface, picList size
 * plus two the closing page, and any other value a picture page. onCreate reads the arguments and
 * onCreateView inflates the layout and looks up its views. initView, called once from onResume,
 * fills them using the same position tests, so both branch chains must stay in step. Clicks become
 * page indexes sent to the ExhibitionClickListener, and tapping a picture opens
 * ImagePreviewActivity.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galleno.android.commonlib.utils.SizeUtils;
import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.MPicItem;
import com.quavozo.android.entity.PicItem;
import com.quavozo.android.listener.ExhibitionClickListener;
import com.quavozo.android.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PortraitFragment extends BaseFragment implements View.OnClickListener {
    //base
    private String position;
    /**
     * Receives every scroll request from onClick without a null check, so setListener must be
     * called before the user can click.
     */
    private ExhibitionClickListener listener;
    /**
     * Cleared in each onCreateView and set by onResume, so each newly created view is filled
     * exactly once.
     */
    private boolean isInit = false;

    //可能会用到的数据
    private ExhibitionItem.MExhibition exhibition;
    /**
     * Read only on picture pages.
     */
    private PicItem picItem;
    /**
     * Also decides which position counts as the closing page, and is handed whole to the preview
     * screen.
     */
    private ArrayList<MPicItem> picList;

    //fragment_one
    private LinearLayout lyDetail;
    private TextView tvTitle, tvSubTitle;
    private RelativeLayout rlNext;
    //fragment_two
    private TextView tvPreface;
    private ImageButton ibtnNext;
    //fragment_three
    private SimpleDraweeView ivPic;
    private TextView tvPicTitle, tvPicIntro;
    private LinearLayout lyNext;
    private TextView tvIndicator;
    //fragment_four
    private SimpleDraweeView iv;
    private TextView tvTitleEnd, tvSubTitleEnd;
    private Button ibtnAgain;

    /**
     * Position is stored as a decimal string, which onCreateView and initView compare as text and
     * onClick parses with Integer.parseInt, so it must be digits.
     */
    public static PortraitFragment newInstance(String position, ExhibitionItem.MExhibition exhibition, PicItem picItem, ArrayList<MPicItem> picList) {

        Bundle args = new Bundle();
        PortraitFragment fragment = new PortraitFragment();
        args.putString("position", position);
        args.putParcelable("exhibition", exhibition);
        args.putParcelableArrayList("picList", picList);
        args.putParcelable("picDetail", picItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        position = getArguments().getString("position");
        exhibition = getArguments().getParcelable("exhibition");
        picItem = getArguments().getParcelable("picDetail");
        picList = getArguments().getParcelableArrayList("picList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //判断初始化的选择使用哪个fragment
        if ("0".equals(position)) {
            //第一个fragment
            mRootView = inflater.inflate(R.layout.view_portrait_first, container, false);
            lyDetail = (LinearLayout) mRootView.findViewById(R.id.ly_detail);
            tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) mRootView.findViewById(R.id.tv_subtitle);
            rlNext = (RelativeLayout) mRootView.findViewById(R.id.rl_left_scroll);
            // On the title page this strip scrolls to page 1, the preface.
            rlNext.setOnClickListener(this);

        } else if ("1".equals(position)) {
            //前言fragment
            mRootView = inflater.inflate(R.layout.view_portrait_second, container, false);
            tvPreface = (TextView) mRootView.findViewById(R.id.tv_preface);
            // Lets a preface longer than the view scroll inside the TextView itself.
            tvPreface.setMovementMethod(ScrollingMovementMethod.getInstance());
            ibtnNext = (ImageButton) mRootView.findViewById(R.id.ibtn_next);
            ibtnNext.setOnClickListener(this);
        } else if (picList != null && (picList.size() + 2 + "").equals(position)) {
            //结语fragment
            mRootView = inflater.inflate(R.layout.view_portrait_end, container, false);
            // The closing page sits at picList.size() + 2. With 5 pictures, pages 0 and 1 are
            // title and preface, 2 to 6 are pictures, and "7" is the closing page. If picList is
            // null this branch never matches, and every position other than 0 and 1 gets the
            // picture layout.
            iv = (SimpleDraweeView) mRootView.findViewById(R.id.iv_pic);
            tvTitleEnd = (TextView) mRootView.findViewById(R.id.tv_title);
            tvSubTitleEnd = (TextView) mRootView.findViewById(R.id.tv_subtitle);
            ibtnAgain = (Button) mRootView.findViewById(R.id.btn_again);
            ibtnAgain.setOnClickListener(this);
        } else {
            //其他fragment 里面的图片img
            mRootView = inflater.inflate(R.layout.view_portrait_three, container, false);
            // Every position not matched above lands here, including any value past the closing
            // page.
            ivPic = (SimpleDraweeView) mRootView.findViewById(R.id.iv_pic);
            tvPicTitle = (TextView) mRootView.findViewById(R.id.tv_title);
            tvPicIntro = (TextView) mRootView.findViewById(R.id.tv_pic_intro);
            tvPicIntro.setMovementMethod(ScrollingMovementMethod.getInstance());
            lyNext = (LinearLayout) mRootView.findViewById(R.id.ly_next);
            tvIndicator = (TextView) mRootView.findViewById(R.id.tv_indicator);
            lyNext.setOnClickListener(this);
            ivPic.setOnClickListener(this);
        }
        ButterKnife.bind(this, mRootView);
        // Without this reset, a view rebuilt from the back stack would never reach initView and
        // would stay empty.
        isInit = false;
        // With attachToRoot false the root normally has no parent, so this only runs if it was
        // already attached, and then clears every child of that parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filling only once per view keeps a return from ImagePreviewActivity from appending the
        // title-page detail rows a second time.
        if (!isInit) {
            isInit = true;
            initView();
        }
    }


    //初始化内容
    private void initView() {
        // Each branch writes only to the views the matching branch of onCreateView looked up;
        // changing one test without the other leaves those fields null.
        if ("0".equals(position)) {
            //第一个fragment
            tvTitle.setText(exhibition.getTitle());
            tvSubTitle.setText(exhibition.getSubtitle());
            try {
                // OptionInfo is read as a JSON array of objects with "key" and "value". Each
                // object becomes one row showing the key followed by a full-width colon. If the
                // string is not a valid array, the error is printed, no rows are added, and the
                // title and subtitle stay set.
                JSONArray jsonArray = new JSONArray(exhibition.getOptionInfo());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each row is inflated without a parent and gets its layout params only when
                    // addView places it in lyDetail.
                    View listView = LayoutInflater.from(getActivity()).inflate(R.layout.item_exhibition_white, null, false);
                    TextView tvKey = (TextView) listView.findViewById(R.id.tv_key);
                    TextView tvVlue = (TextView) listView.findViewById(R.id.tv_value);
                    tvKey.setText(jsonArray.optJSONObject(i).optString("key") + "：");
                    tvVlue.setText(jsonArray.optJSONObject(i).optString("value"));
                    lyDetail.addView(listView);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("1".equals(position)) {
            //前言fragment
            tvPreface.setText(exhibition.getPreface());
        } else if (picList != null && (picList.size() + 2 + "").equals(position)) {
            //结语fragment
            iv.setImageURI(Uri.parse(exhibition.getImgUrlS()));
            tvTitleEnd.setText(exhibition.getTitle());
            tvSubTitleEnd.setText(exhibition.getSubtitle());
        } else {
            //其他fragment 里面的图片img
            setControllerListener(ivPic, picItem.getUrlS(), SizeUtils.getPx(getActivity(), 189.5f));
            tvPicTitle.setText(picItem.getTitle());
            tvPicIntro.setText(picItem.getContent());
            try {
                // The indicator shows the picture's own position over the number of entries in the
                // exhibition content array, for example "3/8". If content is not valid JSON, the
                // indicator keeps its layout text.
                JSONArray jsonArray = new JSONArray(exhibition.getContent());
                tvIndicator.setText(picItem.getPosition() + "/" + jsonArray.length());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Each scroll target is a page index in the same numbering that newInstance receives as
        // position.
        switch (view.getId()) {
            case R.id.rl_left_scroll:// 向右滑动 显示前言
                listener.ClickToScroll(1);
                break;
            case R.id.ibtn_next: //向右滑动 显示第一个图片
                listener.ClickToScroll(2);
                break;
            case R.id.iv_pic://大图预览
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                // Subtracts the two leading pages, so page "2" opens picture 0 of picList.
                intent.putExtra(Config.INTENT_PREVIEW_POS, Integer.parseInt(position) - 2);
                intent.putExtra(Config.INTENT_PREVIEW_EDIT, false);
                intent.putParcelableArrayListExtra(Config.INTENT_PREVIEW_IMAGES, picList);
                startActivity(intent);
                break;
            case R.id.ly_next: //向右滑动打开下一张图片 上一张和下一张
                // From the last picture page this reaches the closing page at picList.size() + 2.
                listener.ClickToScroll(Integer.parseInt(position) + 1);
                break;
            case R.id.btn_again://重新看展
                // Returns to the title page.
                listener.ClickToScroll(0);
                break;
        }
    }

    public void setListener(ExhibitionClickListener listener) {
        this.listener = listener;
    }

    //监听获取图片的宽高
    public void setControllerListener(final SimpleDraweeView simpleDraweeView, String picUrl, final int width) {
        // This params object is captured and changed later, so the view keeps its XML size until
        // the final image arrives.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        BaseControllerListener baseControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // A null ImageInfo leaves the view size unchanged.
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int w = imageInfo.getWidth();

                layoutParams.width = width;
                // Keeps the image aspect ratio at the given width. For example, a 1200x800 image
                // at width 500 gives 500*800/1200 = 333.33, truncated to 333.
                layoutParams.height = (int) ((float) width * height / w);

                // Setting the changed params again requests a new layout with the computed size.
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Load errors are only printed, and the view keeps its existing size.
                throwable.printStackTrace();
            }
        };
        //再通过设置 ControllerListener，设置监听
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(baseControllerListener)
                .setUri(Uri.parse(picUrl))
                .build();

        // Attaching the controller starts the load, and the listener above reacts when the final
        // image is set.
        simpleDraweeView.setController(controller);
    }


}
