/*
 * Bottom sheet that asks for a sex. The constructor inflates the layout, pins the window
 * full-width to the screen bottom and routes all three rows to onClick. onClick closes the dialog,
 * then reports 1 or 0 to the listener set through setOnSexSelectListener.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavozo.android.R;

/**
 * 性别选择对话框: 男 / 女 / 取消 at the bottom of the screen. A choice closes the dialog and is
 * passed to the listener as 1 (男) or 0 (女).
 */
public class SelectSexDialog extends Dialog implements View.OnClickListener {
    /**
     * May stay null; a click then only closes the dialog.
     */
    private OnSexSelectListener listener;

    public SelectSexDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_select_sex);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_select_man).setOnClickListener(this);
        findViewById(R.id.tv_select_woman).setOnClickListener(this);
        findViewById(R.id.tv_select_sex_cancel).setOnClickListener(this);
    }

    public void setOnSexSelectListener(OnSexSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before the listener check, so every row closes the dialog, the cancel row
        // included, even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        // The cancel row matches neither branch, so it reports nothing.
        if (v.getId() == R.id.tv_select_man) {
            listener.onSexSelected(1);
        } else if (v.getId() == R.id.tv_select_woman) {
            listener.onSexSelected(0);
        }
    }

    public interface OnSexSelectListener {
        /**
         * @param sex 1 男, 0 女
         */
        void onSexSelected(int sex);
    }
}
