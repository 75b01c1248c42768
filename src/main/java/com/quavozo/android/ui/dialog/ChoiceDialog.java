/*
 * Centered dialog with two options, tv_1 and tv_2, plus a close icon. dataData marks an option as
 * taken: "1" greys tv_1 and "2" greys tv_2, and tapping the greyed one shows a toast instead of
 * reporting it. Tapping an available option passes its text to the matching OnItemListener method,
 * and this method itself does not close the dialog.
 */
package com.quavozo.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.R;

public class ChoiceDialog extends Dialog {
    private Context mContext;
    /**
     * Must not be null, because equals is called on it in onCreate and on every option tap; any
     * value other than "1" or "2" leaves both options available.
     */
    private final String dataData;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.iv_esc)
    ImageView ivEsc;
    /**
     * Must be set through setOnListener before an available option is tapped, because it is called
     * without a null check.
     */
    private OnItemListener listener;
    public void setOnListener(OnItemListener onListener){this.listener=onListener;}
    public ChoiceDialog(@NonNull Context context, String dataData) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
        this.dataData = dataData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice);
        ButterKnife.bind(this);
        if (dataData.equals("1")){
            tv1.setTextColor(mContext.getResources().getColor(R.color.COLOR_FFCCCCCC));
        }else if (dataData.equals("2")){
            tv2.setTextColor(mContext.getResources().getColor(R.color.COLOR_FFCCCCCC));
        }
        Window m = getWindow();
        m.setGravity(Gravity.CENTER);
        // The cast requires the context passed in to be an Activity.
        Display d = ((Activity)mContext).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Multiplies before the integer division, so a 1080-pixel screen width gives a dialog 864
        // pixels wide.
        p.width = d.getWidth() * 4 / 5; //宽度设置为屏幕的0.8
        getWindow().setAttributes(p); //设置生效

    }

    /**
     * 字体点击事件
     */
    @OnClick({R.id.tv_1, R.id.tv_2,  R.id.iv_esc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_esc:
                // hide() only makes the window invisible, so the same dialog can be shown again
                // with its state kept.
                hide();
                break;
            case R.id.tv_1:
                if (dataData.equals("1")){
                    ToastUtil.showMessage(mContext,"已经被人预约了");
                }else {
                    listener.onItemOneListener(tv1.getText().toString());
                }
                break;
            case R.id.tv_2:
                if (dataData.equals("2")){
                    ToastUtil.showMessage(mContext,"已经被人预约了");
                }else {
                    listener.onItemTwoListener(tv2.getText().toString());
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Receives the text of the tapped option: onItemOneListener for tv_1 and onItemTwoListener for
     * tv_2.
     */
    public interface OnItemListener{
        void onItemOneListener(String one);
        void onItemTwoListener(String two);
    }
}
