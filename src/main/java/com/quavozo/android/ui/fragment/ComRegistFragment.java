/*
 * Company registration screen. It collects the company's text fields, a business-licence image, an
 * industry tag from a spinner and the agreement checkbox, then submits them through
 * HttpUtils.comRegisterWithAvatar. On create, views are bound through ButterKnife. Each onStart
 * calls getData to load the tag list into the spinner and its parallel mHobbies list. Each
 * onResume hooks the throttled submit click. Tapping the image view goes through the permissions
 * dispatcher before SelectImageDialog opens, and the chosen or captured file lands in avatar. A
 * successful response stores the session and user fields and closes the activity.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleno.android.commonlib.image.select.ImageCrop;
import com.galleno.android.commonlib.image.select.interfaces.ImageSelectHook;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.quavozo.android.R;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.common.WCImageCaptureHandler;
import com.quavozo.android.entity.HobbyItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.UserDetail;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.MyHobbyActivity;
import com.quavozo.android.ui.activity.UserAgreementActivity;
import com.quavozo.android.ui.dialog.SelectImageDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.HttpUtils;
import com.quavozo.android.utils.InputForm;
import com.quavozo.android.utils.WCUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ComRegistFragment extends Fragment implements WCImageCaptureHandler.XNImageCaptureHandlerCallback, ImageSelectHook {
    /**
     * Spinner labels, replaced by tag names when getData succeeds. It starts with three entries,
     * so the submit handler's refetch on an empty array only fires after a load that returned zero
     * tags.
     */
    String[] data = new String[]{"aaaa","bbbbb","cccccc"};
    private ArrayAdapter<String> spinnerAdapter;

    Unbinder unbinder;
    /**
     * Runs parallel to data: spinner position i maps to mHobbies.get(i), whose id becomes
     * selectId.
     */
    List<HobbyItem.MHobby> mHobbies =new ArrayList<>();
    /**
     * Industry tag id sent with the registration; it stays "0" until the spinner reports a
     * selection.
     */
    private String selectId="0";

    public static ComRegistFragment newInstance() {
    
        // The arguments bundle is empty; the fragment reads nothing from it.
        Bundle args = new Bundle();
        
        ComRegistFragment fragment = new ComRegistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_com_regist,container,false);
        // The Unbinder is kept so onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Reached through the dispatcher once the camera and storage permissions are held. The
     * fragment registers itself as the capture callback on the shared WCImageCaptureHandler first,
     * so a camera result is routed back here.
     */
    protected void showSelectImgDialog() {
        WCImageCaptureHandler.get().setXNImageCaptureHandlerCallback(this);
        mSelectImageDialog = new SelectImageDialog(getActivity(), this);
        mSelectImageDialog.setTitle("请上传营业执照");
        mSelectImageDialog.show(true);
    }

    private SelectImageDialog mSelectImageDialog;
    @Override
    public void onStart() {
        super.onStart();
        // Because this runs on every onStart, returning to the screen reloads the tags and
        // rebuilds the spinner adapter.
        getData();
        //获取颜色资源
        int colorb= getResources().getColor(R.color.COLOR_FF3091FF);
        //设置textView文字颜色
        tvRegisterLogin.setTextColor(colorb);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the ButterKnife-bound view fields are null.
        unbinder.unbind();
    }

    /**
     * Receives clicks from the three views wired in ComRegistFragment_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_login:
                //切换登录
                getActivity().finish();
                break;
            case R.id.bt_company_pic:
                //获取用户授权
                ComRegistFragmentPermissionsDispatcher.showSelectImgDialogWithCheck(this);
                break;
            case R.id.tv_register_role:
                //展示用户注册规范
                startActivity(new Intent(getContext(), UserAgreementActivity.class));
                break;
        }
    }

    @Override
    public void onXNImageCaptureHandlerResult(File imgFile) {
        // Camera-capture path; unlike onSelectImage, it leaves the tvClickUp hint visible.
        avatar = imgFile;
        // Fresco decodes the file resized to fit a 750x750 box, matching the crop output.
        btCompanyPic.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(avatar)).setResizeOptions(new ResizeOptions(750, 750)).build())
                .build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can match its own request code and pick the follow-up
        // callback.
        ComRegistFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the permissions are denied; nothing is shown.
     */
    void ondenyPermission() {
    }

    /**
     * Called by the dispatcher when the user has chosen not to be asked again; nothing is shown.
     */
    void onNeverAsk() {
    }

    /**
     * Selected licence image; it is null until one is picked, and submit refuses to proceed while
     * it is null.
     */
    private File avatar;
    @Override
    public void onSelectImage(File file) {
        System.out.println("onSelectImage----------"+file.toString());
        avatar = file;
        btCompanyPic.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(avatar)).setResizeOptions(new ResizeOptions(750, 750)).build())
                .build());
        tvClickUp.setVisibility(View.GONE);
    }

    @Override
    public void onSelectImages(List<String> list) {

    }

    @Override
    public int getImageSelectLimit() {
        // Together with isMultiSelect returning false, this asks for single-image selection, which
        // is delivered through onSelectImage.
        return 0;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public ImageCrop customizeImageCrop(ImageCrop crop) {
        System.out.println("customizeImageCrop");
        // Crops to a 1:1 square written out at 750x750, the same size used for display.
        return crop.keepScale().keepScaleUpIfNeeded().noFaceDetection().setAspect(1, 1).setOutput(750, 750);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult---"+requestCode+"resultCode=========    "+resultCode+"   data===="+data);
        // The capture handler gets the result first; super runs only when the handler reports it
        // did not consume the result.
        if (!WCImageCaptureHandler.get().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These view fields are assigned by ComRegistFragment_ViewBinding and nulled again by its
     * unbind.
     */
    TextView tvRegisterLogin;
    TextInputEditText edtCompanyName;
    TextInputEditText edtCompanyAddress;
    TextInputEditText edtCompanyPhone;
    TextInputEditText edtCompanyXynum;
    Spinner spinnerHy;
    TextInputEditText edtCompanyBrief;
    SimpleDraweeView btCompanyPic;
    CheckBox cbRegisterTips;
    TextView tvRegisterRole;
    TextView tvRegisterOk;
    TextView tvClickUp;
    TextInputEditText edtCompanyUsername;

    /**
     * Submit runs a chain of gates: tags loaded, form valid, agreement checked, image present. The
     * first gate that fails stops the chain with a toast or a refetch, and only when all pass is
     * the request sent.
     */
    private void hookClickEvent() {
        RxView.clicks(tvRegisterOk)
                .throttleFirst(2, TimeUnit.SECONDS)//两秒内只响应第一次点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(data.length==0){
                            getData();
                        }else{
                            if (InputForm.checkComForm(edtCompanyName, edtCompanyAddress, edtCompanyUsername, edtCompanyPhone, edtCompanyXynum, edtCompanyBrief)) {
                                if(cbRegisterTips.isChecked()){
                                    if(avatar==null){
                                        ToastUtil.showMessage(getContext(),"请上传图片");
                                    }else{
                                        Intent it = new Intent(getContext(), MyHobbyActivity.class);
                                        String comName = edtCompanyName.getText().toString().trim();
                                        String address = edtCompanyAddress.getText().toString().trim();
                                        String userName = edtCompanyUsername.getText().toString().trim();
                                        String phone = edtCompanyPhone.getText().toString().trim();
                                        String comCard = edtCompanyXynum.getText().toString().trim();
                                        String company_intro = edtCompanyBrief.getText().toString().trim();
                                        // Field values are trimmed before sending, and selectId
                                        // carries the spinner choice. The NetSubscriber is given a
                                        // loading dialog with the committing text.
                                        HttpUtils.getInstance().comRegisterWithAvatar(avatar,"1",phone,comName, address, userName , comCard,selectId,company_intro,  new NetSubscriber<HttpsResult<UserDetail>>(getContext(), new WCLoadingDialog(getContext()).setTips(getString(R.string.tv_committing))) {
                                            @Override
                                            public void onResponseFail(Throwable e) {
                                                HttpUtils.getNetworkErrorMessage(e);
                                            }

                                            @Override
                                            public void onResponseSuccess(HttpsResult<UserDetail> resultModel) {
                                                parseRegisterResponse(resultModel);
                                            }
                                        });
                                    }
                                }else{
                                    ToastUtil.showMessage(getContext(),"请勾选注册协议");
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //按钮防抖
        hookClickEvent();
    }

    /**
     * Acts only when both the result and its UserDetail are non-null. It stores the session id and
     * user fields, refreshes unread messages and user info, broadcasts the login event, then
     * closes the activity.
     */
    private void parseRegisterResponse(HttpsResult<UserDetail> model) {
        System.out.println("企业注册接口调用成功---"+(model != null ? model.getMsg() : null));

        if (model != null) {
        UserDetail user = model.getData();
            if (user != null) {
                SessionPref.get().setSessionId(user.getSessionId());
                UserPref.get().set("u_id", user.getuId());
                UserPref.get().set("username", user.getUserName());
                UserPref.get().set("name", user.getName());
                UserPref.get().set("mob_number", user.getMobNumber());
                UserPref.get().set("is_org", user.getIs_org());
                MessageManager.getInstance().getUnReadMessage();

                WCUtils.syncUserInfo();

                // Posted on the RxBus tag "wcevent_tag_login" so that subscribers to that tag
                // learn a login happened.
                RxBus.get().post("wcevent_tag_login", "1");
                ToastUtil.showMessage(getContext(), "申请完成，待审核");
                getActivity().finish();

            }
        }
    }

    /**
     * Shows a loading dialog and requests the tag list. Only a non-cached result rebuilds the
     * spinner, and only the first HobbyItem's tags are used.
     */
    private void getData() {
        WCLoadingDialog dialog = new WCLoadingDialog(getContext()).setTips("正在加载中");
        dialog.show();
        HttpUtils.getInstance().getHobby(new NetSubscriber<RxCacheResult<HttpsResult<List<HobbyItem>>>>(getContext(),dialog) {
            @Override
            public boolean isEmpty() {
                // Dismisses the dialog, then reports emptiness from the current data array rather
                // than from the response.
                dialog.dismiss();
                return data.length == 0;
            }

            @Override
            public void onResponseFail(Throwable e) {
                System.out.println("aaaaaa"+e.toString());
                HttpUtils.getNetworkErrorMessage(e);
                showErrorView();
                dialog.dismiss();
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<List<HobbyItem>>> result) {
                System.out.println("aaaaaa返回成功了"+result.toString());
                dialog.dismiss();
                // Cached results are skipped, so the spinner is filled only from a network
                // response.
                if (result != null && !result.isCache()) {
                    HttpsResult<List<HobbyItem>> httpsResult = result.getResultModel();
                    if (httpsResult != null) {
                        List<HobbyItem> items = httpsResult.getData();
                        if (items != null && !items.isEmpty()) {
                            // The array is sized to the first item's tag count, or 0 when that
                            // item or its tags are null. With 5 tags, data gets length 5; with 0,
                            // the next submit click refetches.
                            data = new String[items.get(0) != null && items.get(0).getTags() != null ? items.get(0).getTags().size() : 0];
                            // Cleared before refilling so spinner positions and mHobbies indexes
                            // stay aligned.
                            mHobbies.clear();
                            if(items.get(0) != null&&items.get(0).getTags() != null){
                                for(int i=0;i<items.get(0).getTags().size();i++){
                                    HobbyItem.MHobby hobby=items.get(0).getTags().get(i);
                                    data[i]=hobby.getTag();
                                    mHobbies.add(hobby);
                                }
                            }

                            spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data);
                            spinnerHy.setAdapter(spinnerAdapter);
                            spinnerHy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    System.out.println("选择的标签是"+i);
                                    // Position i indexes mHobbies directly, relying on the
                                    // alignment with data built above.
                                    selectId=mHobbies.get(i).getId();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                            spinnerAdapter.notifyDataSetChanged();

                        }
                    }
                }
            }
        });

    }
}
