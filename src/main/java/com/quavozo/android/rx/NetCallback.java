/*
 * Drives a screen's loading state around one Retrofit request, either with a progress dialog or by
 * swapping a content view with a status panel that shows a spinner, a no-data tip or a failure tip
 * with retry. The constructor runs onStart at once, so the dialog or loading panel appears as soon
 * as the callback is created. onResponse and onFailure then dismiss the dialog and forward to the
 * abstract onNetResponse and onNetFailure only while the hosting Activity is not finishing. A
 * non-null dialog enables the dialog, a non-null view_error enables automatic view switching, and
 * subclasses override isEmpty to steer which view shows.
 */
package com.quavozo.android.rx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galleno.android.commonlib.utils.CommonUtils;
import com.quavozo.android.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetCallback<T> implements Callback<T>, DialogInterface.OnCancelListener {
    private Context context;
    /**
     * Set to null after its first dismissal, so isShowLoadingDialog turns false and later
     * callbacks skip it.
     */
    private Dialog progressDialog;
    /**
     * view_error is the status panel holding the spinner, tip and retry views; its being non-null
     * is what turns on automatic switching.
     */
    private View view_content, view_error;
    private ImageView iv_loading;
    private TextView tv_tips, tv_retry;
    private RotateAnimation rotateAnimation;
    /**
     * Stays null until setCall is called; onCancel can only cancel the request once it is set.
     */
    private Call<T> call;

    /**
     * Dialog mode: with no views, isAutoSwitch is false and only the dialog reflects request
     * progress.
     */
    public NetCallback(Context context, Dialog progressDialog) {
        this(context, progressDialog, null, null);
    }

    public NetCallback(Context context, View view_content, View view_error) {
        this(context, null, view_content, view_error);
    }

    private NetCallback(Context context, Dialog progressDialog, View view_content, View view_error) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.view_content = view_content;
        this.view_error = view_error;
        if (view_error != null) {
            iv_loading = view_error.findViewById(R.id.iv_loading);
            tv_tips = this.view_error.findViewById(R.id.tv_tips);
            tv_retry = this.view_error.findViewById(R.id.tv_retry);
            initRotateAnimation();
        }
        // onStart runs inside this constructor, before any subclass constructor body, so an
        // isEmpty override sees its subclass fields at their default values here.
        onStart();
    }

    public void setCall(Call<T> call){
        this.call = call;
    }

    public void onStart() {
        // The dialog is shown only when the context is an Activity that is not finishing; any
        // other context gets no dialog.
        if (isShowLoadingDialog()) {
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
        if (isAutoSwitch()) {
            // With the default isEmpty of false this hides the panel and shows the content, so the
            // loading view appears only when a subclass reports no data yet.
            if (isEmpty()) {
                showLoadingView();
            } else {
                hideLoadingView();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Without a prior setCall only the views react and the request keeps running.
        if (call != null){
            call.cancel();
        }

        if (isAutoSwitch()) {
            if (isEmpty()) {
                showErrorView();
            }
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        // The result reaches the subclass only if an Activity obtained from the context is present
        // and not finishing; with a null context it is always forwarded.
        if (context != null){
            Activity act = CommonUtils.getActivity(context);
            if (act != null && !act.isFinishing()){
                onNetResponse(call, response);
            }
        }else {
            onNetResponse(call, response);
        }

        // Runs after onNetResponse so isEmpty can reflect data just stored; if still empty, the
        // panel keeps whatever state the subclass or onStart last set.
        if (isAutoSwitch()) {
            if (!isEmpty()) {
                hideLoadingView();
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        // Views are not switched on failure; the subclass decides, for example by calling
        // showErrorView.
        if (context != null){
            Activity act = CommonUtils.getActivity(context);
            if (act != null && !act.isFinishing()){
                onNetFailure(call, t);
            }
        }else {
            onNetFailure(call, t);
        }
    }

    /**
     * 网络请求失败时调用
     *
     * @param call 请求
     * @param t    失败信息
     */
    public abstract void onNetFailure(Call<T> call, Throwable t);

    /**
     * 网络请求成功时调用
     *
     * @param call     请求
     * @param response 请求成功结果
     */
    public abstract void onNetResponse(Call<T> call, Response<T> response);

    /**
     * 是否显示加载中的Dialog
     *
     * @return true就显示
     */
    public boolean isShowLoadingDialog() {
        if (progressDialog != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否要自动根据请求结果设置显示的View
     *
     * @return true表示自动显示
     */
    public boolean isAutoSwitch() {
        if (view_error != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断请求结果是否为空 需要在其实现类中重写
     *
     * @return 是否为空
     */
    public boolean isEmpty() {
        return false;
    }

    private void initRotateAnimation() {
        // Full turn around the view's centre (0.5 of its own width and height), 500 ms per turn,
        // repeating without end and keeping its final transform.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(true);
    }

    /**
     * 显示正在加载中的视图
     */
    public void showLoadingView() {
        if (view_content != null) {
            view_content.setVisibility(View.INVISIBLE);
        }
        if (view_error != null) {
            view_error.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.INVISIBLE);
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(R.string.tv_refreshing);
            iv_loading.setVisibility(View.VISIBLE);
            // Clearing and rebuilding the animation makes every call start a fresh rotation from 0
            // degrees.
            iv_loading.clearAnimation();
            initRotateAnimation();
            iv_loading.setAnimation(rotateAnimation);
            rotateAnimation.startNow();
        }
    }

    /**
     * 隐藏正在加载中视图恢复原状态
     */
    public void hideLoadingView() {
        if (view_content != null) {
            view_content.setVisibility(View.VISIBLE);
        }
        if (view_error != null) {
            view_error.setVisibility(View.INVISIBLE);
            iv_loading.clearAnimation();
            tv_retry.setVisibility(View.INVISIBLE);
            tv_tips.setVisibility(View.INVISIBLE);
            iv_loading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示暂无数据的视图
     */
    public void showNoDataView() {
        if (view_content != null) {
            view_content.setVisibility(View.INVISIBLE);
        }
        if (view_error != null) {
            view_error.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.INVISIBLE);
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(R.string.tv_no_data);
            iv_loading.setVisibility(View.INVISIBLE);
            iv_loading.clearAnimation();
        }
    }

    /**
     * 显示数据加载失败的视图
     */
    public void showErrorView() {
        if (view_content != null) {
            view_content.setVisibility(View.INVISIBLE);
        }
        if (view_error != null) {
            view_error.setVisibility(View.VISIBLE);
            // Only the failure state makes the retry view visible.
            tv_retry.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(R.string.tv_load_fail);
            iv_loading.setVisibility(View.INVISIBLE);
            iv_loading.clearAnimation();
        }
    }


}
