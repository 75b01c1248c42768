/*
 * Collects a legal-consulting request from four text fields and an agreement checkbox, then sends
 * it over the network. Views are bound in onCreate, and every click from a bound view arrives in
 * OnClick. submit checks the fields in a fixed order before calling HttpUtils.createLegal. The
 * agreement state lives in b_select and its icon in iv_select; onCreate, setSelect and
 * onActivityResult each keep the two in step. A reply with ret "200" opens a confirmation dialog,
 * and any other ret shows a failure toast.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.injects.TopToolbar;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.ui.dialog.ConfirmLegalDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.ViewInjectUtils;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@TopToolbar.setTopToolbarStyle(backgroundColor = R.color.COLOR_FFFFFFFF, style = 17)
@TopToolbar.setTopToolbarTitle(title = R.string.tv_legal_consulting_title, titleColor = R.color.COLOR_FF000000)
@TopToolbar.setTopToolbarLeftBtnTypes(
        backgroundColor = R.color.COLOR_00000000,
        btnType = 2,
        btnResType = 1,
        resId = R.mipmap.ico_back,
        text = -1
        )
public class GreateLegalConsultingActivity extends BaseActivity {

    Button btn_submit;

    EditText et_name;

    EditText et_phone;

    EditText et_qiye_name;

    EditText et_remart;

    ImageView iv_select;

    TextView tv_service;

    /**
     * Agreement tick state. It starts ticked, which is why onCreate sets the checked icon, and
     * submit refuses to send while it is false.
     */
    boolean b_select=true;

    private BufferedReader br;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_consulting);
        // Fills the view fields through the binding class and attaches the click listeners. It
        // must run after setContentView, and every later field use depends on it.
        ButterKnife.bind(this);
        iv_select.setBackgroundResource(R.drawable.ic_btu_checkbox_click);
    }

    /**
     * Guards onResume so injection and initView run on the first resume only, not each time the
     * screen comes back.
     */
    private boolean isInit = false;
    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
            ViewInjectUtils.injectObject(this);
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
    }

    /**
     * Single click entry point for the submit button, toolbar back button, checkbox icon and
     * agreement link, all routed here by the binding class.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://提交
                submit();
                break;
            case R.id.ibtn_actionbar_left:
                finish();
                break;
            case R.id.iv_select://选择协议
                setSelect();
                break;
            case R.id.tv_service://协议
                // Opens the agreement screen with the current tick state; request code 100 is what
                // onActivityResult checks for.
                Intent intent = new Intent(this, LegalServicesActivity.class);
                intent.putExtra("isSelect", b_select);
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Flips b_select and swaps the icon to match, so the stored state and the drawable agree after
     * every tap.
     */
    void setSelect() {
        if (b_select) {
            iv_select.setBackgroundResource(R.drawable.ic_btu_checkbox_nor);
            b_select = false;
        } else {
            iv_select.setBackgroundResource(R.drawable.ic_btu_checkbox_click);
            b_select = true;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: contact name, phone present,
     * phone length, company name, description, then the agreement tick.
     */
    void submit() {
        if (et_name.getText() == null || et_name.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "联系人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_phone.getText() == null || et_phone.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The only phone format check is a length of exactly 11 characters. For example, a
        // 10-character entry is rejected, and any 11-character text passes.
        if (et_phone.getText().length() != 11){
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_qiye_name.getText() == null || et_qiye_name.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "企业名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_remart.getText() == null || et_remart.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "需求描述不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (b_select==false) {
            Toast.makeText(getApplicationContext(), "必须阅读并同意《无诉法律服务协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        // The four texts go to createLegal in this order: contact name, phone, company name,
        // description. The local variable names do not describe their contents.
        String userid = et_name.getText().toString();
        String useram = et_phone.getText().toString();
        String USERNAME = et_qiye_name.getText().toString();
        String content = et_remart.getText().toString();
        
        WCLoadingDialog loadingDialog = new WCLoadingDialog(this);
        // NetCallback receives the loading dialog along with the activity, so showing and hiding
        // it is left to that callback.
        HttpUtils.getInstance().createLegal(userid, useram, USERNAME,content, new NetCallback<JSONObject>(this, loadingDialog) {

            @Override
            public void onNetResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                // A null body shows nothing at all, neither the dialog nor the failure toast.
                if (jsonObject != null) {
                    String ret = jsonObject.optString("ret");
                    if ("200".equals(ret)) {
                        // The confirmation dialog only closes itself on its button; the form stays
                        // filled and the activity stays open.
                        ConfirmLegalDialog confirmLegalDialog = new ConfirmLegalDialog(GreateLegalConsultingActivity.this) {
                            @Override
                            protected void onButtonClick() {
                                dismiss();
                            }
                        };
                        confirmLegalDialog.show();
                    } else {
                        Toast.makeText(GreateLegalConsultingActivity.this.getApplicationContext(), "抱歉，提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNetFailure(Call<JSONObject> call, Throwable t) {
                HttpUtils.getNetworkErrorMessage(t);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used in OnClick. The result key is "is_select", not the
        // "isSelect" sent out, and only the answer with code 20 carries it (system back sends none).
        if (requestCode == 100 && resultCode == 20) {
            // If the extra is absent the tick defaults to true. The icon is then set from the new
            // value so it matches b_select.
            b_select = data.getBooleanExtra("is_select", true);
            if (b_select) {
                iv_select.setBackgroundResource(R.drawable.ic_btu_checkbox_click);
            } else {
                iv_select.setBackgroundResource(R.drawable.ic_btu_checkbox_nor);
            }
        }
    }
}
