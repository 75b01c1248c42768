package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galleno.android.commonlib.image.select.interfaces.ImageSelectHook;
import com.quavozo.android.R;
import com.quavozo.android.common.WCImageCaptureHandler;

/**
 * 图片选择对话框: 拍照 / 从相册选择 / 取消 at the bottom of the screen. Both choices start their
 * screen through WCImageCaptureHandler for a result on the host activity. The host routes
 * onActivityResult to WCImageCaptureHandler, which hands the picked file to the callback the host
 * registered before showing this dialog; the hosts pass it on to their onSelectImage. A fragment
 * host (ComRegistFragment) gets the result from its activity, which forwards it.
 */
public class SelectImageDialog extends Dialog implements View.OnClickListener {
    private FragmentActivity activity;
    private TextView tvTitle;

    /**
     * For a fragment that receives the image (hook): activity is the fragment's activity. The hook
     * itself is reached through the WCImageCaptureHandler callback it registers.
     */
    public SelectImageDialog(FragmentActivity activity, ImageSelectHook hook) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        setContentView(R.layout.dialog_select_image);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvTitle = (TextView) findViewById(R.id.tv_select_title);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_pick_album).setOnClickListener(this);
        findViewById(R.id.tv_select_cancel).setOnClickListener(this);
    }

    /**
     * For an activity that receives the image itself.
     */
    public <A extends FragmentActivity & ImageSelectHook> SelectImageDialog(A activity) {
        this(activity, activity);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the dialog, with the title row only when showTitle is true.
     */
    public void show(boolean showTitle) {
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_take_photo) {
            WCImageCaptureHandler.get().takePhoto(activity);
        } else if (v.getId() == R.id.tv_pick_album) {
            WCImageCaptureHandler.get().pickFromAlbum(activity);
        }
    }
}
