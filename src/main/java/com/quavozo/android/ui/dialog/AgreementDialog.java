/*
 * Full-screen consent dialog that cannot be cancelled, so the user must tap agree or refuse to
 * close it. onCreate fills tv_more with an HTML notice, then rebuilds it as plain text with two
 * blue, underlined, clickable titles that open WebActivity. Agree and refuse each store the choice
 * under the key is_agree in the is_first preferences, post an event on RxBus under their own tag
 * and dismiss the dialog.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.common.NOPermissionEvent;
import com.quavozo.android.common.PermissionEvent;
import com.quavozo.android.ui.activity.WebActivity;
import com.quavozo.android.utils.SPUtil;

public class AgreementDialog extends Dialog {
    /**
     * Context given at construction; the first link uses it to start WebActivity.
     */
    private Context mContext;
    @BindView(R.id.tv_deal)
    TextView tvDeal;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_more)
    TextView tvMore;
    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_agreement);
        Window m = getWindow();
        m.setGravity(Gravity.CENTER);
        Display d = m.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.height = d.getHeight(); //高度设置为屏幕高度
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        getWindow().setAttributes(p); //设置生效
        // Neither a back press nor an outside tap can close it, so only the agree and refuse
        // buttons end the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView, because the bound views are in that layout.
        ButterKnife.bind(this);
        // Html.fromHtml keeps only the visible text of the anchors, and the character offsets in
        // interceptHyperLink depend on this exact text, so any change to it means recomputing
        // them.
        tvMore.setText(Html.fromHtml(
                "<a>更多详细信息，请您点击查看</a>" +
                        "<a href=\"http://terms.example/index.php/v19/platcontent/wgreg\">《用户协议》</a>" +
                        "<a>和</a>" +
                        "<a href=\"http://privacy.example/yj/xgb_privacy.html\">《隐私政策》</a>" +
                        "<a>。点击\'拒绝'，您将退出应用。" +
                        "点击\'同意\'，将视为您接受完整内容。</a>" ));

        tvMore.setAutoLinkMask(Linkify.WEB_URLS);
        interceptHyperLink(tvMore);
    }

    /**
     * Replaces the text with a plain copy carrying two click spans and two color spans; toString
     * drops fromHtml's URL spans, so only these spans respond. Offsets count chars: the 13-char
     * opening sentence fills 0 to 12, the first bracketed title 13 to 18 (end 19 exclusive), the
     * joining char 19, and the second title 20 to 25 (end 26).
     */
    private void interceptHyperLink(TextView tv) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tv.getText().toString());/*这里是文本内容*/
        //处理《用户协议》和《隐私政策》的点击事件监听
        ClickableSpan clickableSpan2/*用户协议*/ = new ClickableSpan() {
            @Override
            public void onClick(View widget) {


                // Opens WebActivity with the page to load in the url extra and the screen title in
                // the title extra.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "file:///android_asset/agreement.html");
                intent.putExtra("title", "用户协议");
                mContext.startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan3/*隐私政策*/ = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Same launch as the first link, but through the dialog's getContext() and with a
                // different title extra.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "file:///android_asset/agreement.html");
                intent.putExtra("title", "隐私政策");
                getContext().startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);//显示下划线
            }
        };


        // Opaque blue in ARGB, applied over the same ranges as the click spans.
        ForegroundColorSpan span2 = new ForegroundColorSpan(0xff0000ff);
        ForegroundColorSpan span3 =new ForegroundColorSpan(0xff0000ff);


        //stringBuilder.setSpan() 设置部分文本点击事件
        stringBuilder.setSpan(clickableSpan2, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置用户协议为可点击状态
        stringBuilder.setSpan(clickableSpan3, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置隐私政策声明为可点击状态




        stringBuilder.setSpan(span2, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置用户协议为蓝色
        stringBuilder.setSpan(span3, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置隐私政策声明为蓝色

        // Without LinkMovementMethod the ClickableSpans would still draw but would never receive
        // taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv.setText(stringBuilder);//设置文本
    }
    /**
     * Only tv_agree and tv_noagree have cases, so taps on tv_deal fall through to default and do
     * nothing.
     */
    @OnClick({R.id.tv_deal, R.id.tv_agree ,R.id.tv_noagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // The choice is saved before posting, so any subscriber that reads is_agree sees
                // the new value; the tag decides which RxBus subscriber methods get the event.
                new SPUtil(WenChuangApp.getApp(), "is_first").putString("is_agree", "agree");
                RxBus.get().post("permissionMessage", new PermissionEvent());
                dismiss();
                break;
            case R.id.tv_noagree:

                // A refusal is stored as noagree and posted under its own tag, and what follows is
                // up to the subscribers.
                new SPUtil(WenChuangApp.getApp(), "is_first").putString("is_agree", "noagree");
                RxBus.get().post("nopermissionMessage", new NOPermissionEvent());
                dismiss();
                break;
            default:break;
        }
    }
}
