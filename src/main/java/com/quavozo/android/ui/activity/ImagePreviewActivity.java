/*
 * Shows a list of pictures full-screen in a zoomable pager with a page counter, offering either
 * deletion or saving depending on a launch flag. onCreate copies the intent's images into the
 * static mImgs, which the inner adapter reads directly, and page changes update currentPos and the
 * counter. In edit mode the toolbar's right button deletes the current picture, and closing
 * returns the remaining list with RESULT_OK. Outside edit mode the action bar is hidden, and a
 * long press on a loaded image offers to save it to DCIM. System back and taps on the photo both
 * close through closePreview.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.image.photodraweeview.OnPhotoTapListener;
import com.galleno.android.commonlib.image.photodraweeview.PhotoDraweeView;
import com.galleno.android.commonlib.image.photodraweeview.ScaleStepDoubleTapListener;
import com.galleno.android.commonlib.image.preview.HackyViewPager;
import com.galleno.android.commonlib.utils.FileUtils;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.MPicItem;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.utils.ViewInjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(title = R.string.tv_empty, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(
        backgroundColor = R.color.COLOR_00000000,
        btnType = 2,
        btnResType = 1,
        resId = R.mipmap.ico_back,
        text = -1
        )
@TopToolbar.setTopToolbarRightBtnTypes(
        backgroundColor = R.color.COLOR_00000000,
        btnType = 1,
        btnResType = 4,
        resId = R.color.COLOR_FF000000,
        text = R.string.tv_delete
        )
public class ImagePreviewActivity extends BaseActivity implements OnPhotoTapListener, ViewPager.OnPageChangeListener {
    HackyViewPager mViewPager;
    TextView tv_page;
    /**
     * Static, so the list outlives this activity and is shared with any other instance; the
     * adapter and deletion both work on it.
     */
    private static List<MPicItem> mImgs;
    private boolean isInit = false;
    private boolean isEdit = false;
    private int currentPos = 0;//当前浏览的是第几页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        ButterKnife.bind(this);
        int pos = getIntent().getIntExtra(Config.INTENT_PREVIEW_POS, 0);
        isEdit = getIntent().getBooleanExtra(Config.INTENT_PREVIEW_EDIT, false);
        ArrayList<MPicItem> imgs = getIntent().getParcelableArrayListExtra(Config.INTENT_PREVIEW_IMAGES);
        // Without an image extra the static list is left as it was, so the pager shows whatever an
        // earlier launch stored, or nothing if none did.
        if (imgs != null) {
            if (mImgs == null) {
                mImgs = new ArrayList<>();
            }
            mImgs.clear();
            mImgs.addAll(imgs);
        }
        // The adapter must be set before setCurrentItem and setPageSign, which both read its
        // count.
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setLocked(false);
        mViewPager.addOnPageChangeListener(this);
        // The start page comes from the intent. For example, pos 2 with five images shows the
        // third picture and "3/5".
        currentPos = pos;
        mViewPager.setCurrentItem(pos);
        setPageSign(pos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            // The delete button is shown only in edit mode. Otherwise the whole action bar is
            // hidden, so the toolbar back button can be reached only while editing.
            if (isEdit) {
                if (getBtnRight() != null) {
                    getBtnRight().setVisibility(View.VISIBLE);
                }
            } else {
                hideActionBar();
            }
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        closePreview();
    }

    /**
     * Shows the 1-based page over the total, so pos 0 of four pictures gives "1/4". With no
     * pictures the counter is hidden.
     */
    public void setPageSign(int pos) {
        int size = mViewPager.getAdapter().getCount();
        if (size > 0) {
            tv_page.setText((pos + 1) + "" + "/" + mViewPager.getAdapter().getCount());
            tv_page.setVisibility(View.VISIBLE);
        } else {
            tv_page.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int positon, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int positon) {
        currentPos = positon;
        setPageSign(positon);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Deletion removes the item at currentPos from the shared list, refreshes the adapter, and
     * updates the counter from the pager's own current item. It closes once the list is empty. The
     * toolbar back button finishes without setting a result, unlike system back and photo taps.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_actionbar_right) {
            if (mImgs != null && currentPos < mImgs.size()) {
                mImgs.remove(currentPos);
                mViewPager.getAdapter().notifyDataSetChanged();
                setPageSign(mViewPager.getCurrentItem());
                if (mViewPager.getAdapter().getCount() == 0) {
                    closePreview();
                }
            }
        } else if (view.getId() == R.id.ibtn_actionbar_left) {
            finish();
        }
    }

    /**
     * Only edit mode sends the list back. The caller receives the images left after deletions,
     * under the same extra key used to launch.
     */
    private void closePreview() {
        if (isEdit) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(Config.INTENT_PREVIEW_IMAGES, (ArrayList) mImgs);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        closePreview();
    }

    public class SamplePagerAdapter extends PagerAdapter {
        /**
         * Counts down the pages still to be reported as changed after notifyDataSetChanged.
         */
        private int mChildCount = 0;

        @Override
        public int getCount() {
            return mImgs == null ? 0 : mImgs.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Each page is inflated fresh and added to the container. destroyItem removes it
            // again, and isViewFromObject matches on the same view object.
            final View view = LayoutInflater.from(ImagePreviewActivity.this).inflate(R.layout.item_image_preview, null);
            final PhotoDraweeView photoView = (PhotoDraweeView) view.findViewById(R.id.photoview);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            photoView.setOrientation(0);
            photoView.setOnPhotoTapListener(ImagePreviewActivity.this);
            photoView.setOnDoubleTapListener(new ScaleStepDoubleTapListener(photoView.getAttacher(), 0.25f));
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mImgs != null && position < mImgs.size()) {
                // The thumbnail is set first only when it differs from the full picture, so a
                // quick preview shows while the full image loads.
                if (!TextUtils.equals(mImgs.get(position).getThumbUrl(),mImgs.get(position).getPicUrl())) {
                    photoView.setImageURI(Uri.parse(mImgs.get(position).getThumbUrl()));
                }
                // A local path is used only when the item has no PId. An item with a PId, or with
                // an empty local path, loads from its picture URL.
                String picPath = TextUtils.isEmpty(mImgs.get(position).getPId()) ? mImgs.get(position).getPicPath() : "";
                if (TextUtils.isEmpty(picPath)){
                    picPath = mImgs.get(position).getPicUrl();
                }
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets the drawee swap the request on the same view.
                controller.setOldController(photoView.getController());
                controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(picPath)).build());
                final String finalPicPath = picPath;
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        super.onSubmit(id, callerContext);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // With no ImageInfo the method stops before the spinner is hidden and the
                        // view is sized.
                        if (imageInfo == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        // Giving the view the image's real size lets zooming work on the loaded
                        // picture.
                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                        // Saving by long press is offered only outside edit mode and only once the
                        // final image is set, so a failed load gets no save option.
                        if(!isEdit){
                            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    showSaveDialog(finalPicPath);
                                    return true;
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        throwable.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showMessage(ImagePreviewActivity.this,R.string.tv_image_loadfail);
                    }
                });
                photoView.setController(controller.build());
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Records the item count just before the pager asks each page for its position.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * While the countdown is positive every page reports POSITION_NONE, so the pager destroys
         * and rebuilds it. For example, after deleting one of three pictures mChildCount becomes
         * 2, and the next two position checks force rebuilds. The default answer would keep
         * showing the views already built for the old list.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    private void showSaveDialog(final String src){
        WCTwoButtonDialog saveDialog=new WCTwoButtonDialog(this) {
            @Override
            protected void initDialog(TextView tv_title, TextView tv_cancel, TextView tv_save) {
                tv_title.setText(ImagePreviewActivity.this.getString(R.string.tv_save_pic));
                tv_cancel.setText(ImagePreviewActivity.this.getString(R.string.tv_cancel));
                tv_save.setText(ImagePreviewActivity.this.getString(R.string.tv_save));
            }

            @Override
            protected void onLeftButtonClick() {
                dismiss();
            }

            @Override
            protected void onRightButtonClick() {
                // The name comes from the current time in milliseconds, so saves made at different
                // moments get different names.
                String fileName=System.currentTimeMillis() + ".jpg";
                // The saved file is copied from Fresco's disk cache, so only an image cached for
                // this source can be saved; otherwise an invalid-file message appears.
                File frescoFile = FileUtils.getFrescoFileFromDiskCache(src);
                if(frescoFile!=null){
                    // The copy goes to the DCIM folder of external storage, and the success
                    // message shows the path relative to that storage root.
                    boolean copyResult=FileUtils.fileCopy(frescoFile.getAbsolutePath(),FileUtils.getExternalStorageDirectory()+"/DCIM/"+fileName);
                    if(copyResult){
                        ToastUtil.showMessage(ImagePreviewActivity.this,ImagePreviewActivity.this.getString(R.string.tv_save_success, "DCIM/" + fileName));
                    }else{
                        ToastUtil.showMessage(ImagePreviewActivity.this,R.string.tv_save_fail);
                    }
                }else{
                    ToastUtil.showMessage(ImagePreviewActivity.this,R.string.tv_file_invalid);
                }
            }
        };
        saveDialog.show();
    }
}
