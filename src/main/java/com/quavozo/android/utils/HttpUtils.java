/*
 * Wraps the Retrofit-generated NetApiServices in one lazily built instance and turns each endpoint
 * into a method that builds the request body and starts the request. Bodies come from form(),
 * which drops null values, or multipart(), which falls back to form() when no file is given. Rx
 * endpoints are started by subscribe() and Call endpoints by enqueue(), while a few methods take a
 * plain Retrofit Callback instead. Login stores the session from a fresh answer before the
 * subscriber sees it, and getNetworkErrorMessage turns any failure into a toast.
 */
package com.quavozo.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheCallAdapterFactory;
import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.NetApiServices;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.entity.DatelistItem;
import com.quavozo.android.entity.ExhibitionHomeItem;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.ExhibitionTitleItem;
import com.quavozo.android.entity.HobbyItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ImageListItem;
import com.quavozo.android.entity.MAdvertise;
import com.quavozo.android.entity.NewsTitleItem;
import com.quavozo.android.entity.PolicyHomeItem;
import com.quavozo.android.entity.ProductItem;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.entity.RommListItem;
import com.quavozo.android.entity.UserDetail;
import com.quavozo.android.entity.UserMsg;
import com.quavozo.android.entity.UserProfile;
import com.quavozo.android.rx.NetCallback;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.utils.gsonconverterfactory.ApiException;
import com.quavozo.android.utils.gsonconverterfactory.GsonConverterFactory;
import com.quavozo.android.utils.jsonconverterfactory.JsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's client for its server. Every request goes through the OkHttp client of
 * WenChuangApp.createFrescoHttpClient(), so it carries the LC-* headers and the session. Flowable
 * endpoints run on the io scheduler and deliver to the NetSubscriber on the main thread; Call
 * endpoints are enqueued and answer on the main thread, and the NetCallback gets the call for
 * cancelling. Text-only posts are sent as a form, posts with files as multipart.
 */
public class HttpUtils {

    /**
     * Media type given to every uploaded file part, whatever the file's actual format.
     */
    private static final MediaType IMAGE = MediaType.parse("image/*");
    /**
     * volatile so a thread that reads a non-null instance also sees its fully built api field.
     */
    private static volatile HttpUtils instance;

    private final NetApiServices api;

    /**
     * Builds Retrofit once per process from the configured base URL and the application object's
     * OkHttp client.
     */
    private HttpUtils() {
        WenChuangApp app = WenChuangApp.getApp();
        // The callback executor posts Call callbacks to the main looper. Retrofit tries call
        // adapter and converter factories in the order added, so the RxCache adapter is asked
        // before RxJava2, and the JSON converter before Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.getBaseUrl())
                .client(app.createFrescoHttpClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxCacheCallAdapterFactory.create(new File(app.getCacheDir(), "rxcache")))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(NetApiServices.class);
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the second
     * check inside the lock stops two threads from each building a client.
     */
    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Hex digest of str in the given charset with the given algorithm (e.g. "MD5"), as LC-Sign uses.
     */
    public static String encrypt(String str, String charset, String method) throws NoSuchAlgorithmException {
        // An unknown algorithm name throws NoSuchAlgorithmException to the caller.
        MessageDigest digest = MessageDigest.getInstance(method);
        // BigInteger with signum 1 reads the digest as a positive number, and %032x pads with
        // leading zeros to 32 hex digits, the full length of a 16-byte MD5 digest; longer digests
        // print all their digits.
        return String.format("%032x", new BigInteger(1, digest.digest(str.getBytes(Charset.forName(charset)))));
    }

    /**
     * Toasts what went wrong: the server's msg for an ApiException, otherwise a network error. A
     * forced logout (ret 303) shows its own dialog, so it gets no toast.
     */
    public static String getNetworkErrorMessage(Throwable throwable) {
        String msg;
        if (throwable instanceof ApiException) {
            msg = throwable.getMessage();
            if (((ApiException) throwable).isTokenExpired()) {
                return msg;
            }
        } else if (throwable instanceof HttpException) {
            // Non-2xx HTTP status: the message carries the status code, e.g. 500.
            msg = "服务器异常(" + ((HttpException) throwable).code() + ")";
        } else if (throwable instanceof IOException) {
            // Other I/O failures, such as no connection or a timeout, get a fixed connection
            // message.
            msg = "网络连接失败，请检查网络";
        } else {
            msg = "请求失败";
        }
        // An ApiException with an empty message shows no toast but still returns that message.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showMessage(WenChuangApp.getApp(), msg);
        }
        return msg;
    }

    /**
     * Request work runs on the io scheduler; subscriber callbacks arrive on the main thread.
     */
    private static <T> void subscribe(Flowable<T> flowable, NetSubscriber<T> subscriber) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static <T> void enqueue(Call<T> call, NetCallback<T> callback) {
        // The callback holds the call before it is enqueued, so the call is already in hand when
        // any answer arrives.
        callback.setCall(call);
        call.enqueue(callback);
    }

    /**
     * A form of the given key/value pairs; null values are left out.
     */
    private static RequestBody form(String... keyValues) {
        // keyValues must alternate key and value, so its length must be even. For example,
        // form("id", "7", "pid", null) sends only id=7.
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                builder.add(keyValues[i], keyValues[i + 1]);
            }
        }
        return builder.build();
    }

    /**
     * The key/value pairs plus each non-null file as a part named fileField; a plain form when
     * there is no file.
     */
    private static RequestBody multipart(String fileField, List<File> files, String... keyValues) {
        // Scans for any non-null file; an empty list or a list of only nulls sends a plain form
        // instead of a multipart body.
        boolean hasFile = false;
        for (File file : files) {
            hasFile |= file != null;
        }
        if (!hasFile) {
            return form(keyValues);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Text fields come first, then one part per non-null file, all under the same field name,
        // each named after the local file.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                builder.addFormDataPart(keyValues[i], keyValues[i + 1]);
            }
        }
        for (File file : files) {
            if (file != null) {
                builder.addFormDataPart(fileField, file.getName(), RequestBody.create(IMAGE, file));
            }
        }
        return builder.build();
    }

    private static RequestBody multipart(String fileField, File file, String... keyValues) {
        // A null file becomes a one-element list holding null, which multipart treats as no file.
        return multipart(fileField, Collections.singletonList(file), keyValues);
    }

    // ------------------------------ 用户 ------------------------------

    /**
     * No callback: the answer fills WenChuangApp's share title, text, link and logo.
     */
    public void getAppShare() {
        // Failures are ignored, and an answer without a data object changes nothing; optString
        // gives an empty string for any missing key.
        api.getAppShare().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject data = response.body() == null ? null : response.body().optJSONObject("data");
                if (data != null) {
                    WenChuangApp app = WenChuangApp.getApp();
                    app.setShareAppTitle(data.optString("title"));
                    app.setShareAppContent(data.optString("content"));
                    app.setShareAppSiteUrl(data.optString("url"));
                    app.setShareAppLogo(data.optString("logo"));
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    public void sendSms(String phone, String type, NetCallback<JSONObject> callback) {
        enqueue(api.userSendSms(form("mob_number", phone, "type", type)), callback);
    }

    public void checkSMS(String phone, String sms, String type, NetCallback<JSONObject> callback) {
        enqueue(api.userCheckSms(form("mob_number", phone, "sms", sms, "type", type)), callback);
    }

    /**
     * Login answers carry the session, which is stored before the caller sees the profile.
     */
    private void login(RequestBody body, NetSubscriber<RxCacheResult<HttpsResult<UserProfile>>> subscriber) {
        // doOnNext runs before the subscriber's onNext, so the session is saved first. Cached
        // results are skipped, so a cached login never replaces the session id.
        subscribe(api.userLogin(body).doOnNext(result -> {
            UserProfile profile = result.getResultModel().getData();
            if (!result.isCache() && profile != null) {
                SessionPref.get().setSessionId(profile.getSessionId());
            }
        }), subscriber);
    }

    public void loginByPsw(String phone, String password, NetSubscriber<RxCacheResult<HttpsResult<UserProfile>>> subscriber) {
        login(form("mob_number", phone, "password", password), subscriber);
    }

    public void loginBySms(String phone, String sms, NetSubscriber<RxCacheResult<HttpsResult<UserProfile>>> subscriber) {
        login(form("mob_number", phone, "sms", sms, "type", "3"), subscriber);
    }

    public void logout(NetCallback<JSONObject> callback) {
        enqueue(api.userLogout(), callback);
    }

    public void userRegister(String type, String phone, String password, String name, int gender, String sms, String tags,
                             NetSubscriber<HttpsResult<UserDetail>> subscriber) {
        // No avatar, so multipart falls back to a plain form.
        userRegisterWithAvatar(null, type, phone, password, name, gender, sms, tags, subscriber);
    }

    public void userRegisterWithAvatar(File avatar, String type, String phone, String password, String name, int gender,
                                       String sms, String tags, NetSubscriber<HttpsResult<UserDetail>> subscriber) {
        // gender is sent as its decimal text; null text values are left out.
        subscribe(api.userRegister(multipart("avatar", avatar, "type", type, "mob_number", phone, "password", password,
                "username", name, "gender", String.valueOf(gender), "sms", sms, "tags", tags)), subscriber);
    }

    public void comRegisterWithAvatar(File licence, String type, String phone, String companyName, String address,
                                      String linkman, String companyCode, String companyType, String brief,
                                      NetSubscriber<HttpsResult<UserDetail>> subscriber) {
        // The licence file goes under org_scanning; without it the company fields go as a plain
        // form.
        subscribe(api.comRegister(multipart("org_scanning", licence, "type", type, "mob_number", phone,
                "org_company_name", companyName, "org_company_address", address, "org_linkman_name", linkman,
                "org_company_code", companyCode, "org_company_type", companyType, "org_brief", brief)), subscriber);
    }

    public void getUserProfile(NetSubscriber<RxCacheResult<HttpsResult<UserProfile>>> subscriber) {
        subscribe(api.userProfile(), subscriber);
    }

    public void changeUserProfile(String name, String birthday, NetSubscriber<JSONObject> subscriber) {
        // No avatar, so only the name and birthday are sent, as a plain form.
        changeUserProfileWithAvatar(null, name, birthday, subscriber);
    }

    public void changeUserProfileWithAvatar(File avatar, String name, String birthday, NetSubscriber<JSONObject> subscriber) {
        subscribe(api.userChangeProfile(multipart("avatar", avatar, "username", name, "birthday", birthday)), subscriber);
    }

    public void changePsw(String phone, String sms, String password, String type, NetCallback<JSONObject> callback) {
        enqueue(api.userChangePsw(form("mob_number", phone, "sms", sms, "password", password, "type", type)), callback);
    }

    public void reBindPhone(String phone, String sms, NetCallback<JSONObject> callback) {
        enqueue(api.userRebind(form("mob_number", phone, "sms", sms)), callback);
    }

    public void deleteUser(String type, NetSubscriber<JSONObject> subscriber) {
        subscribe(api.deleteUser(form("type", type)), subscriber);
    }

    public void setUserPush(String isEnable, NetCallback<JSONObject> callback) {
        enqueue(api.userSetPush(form("is_enable", isEnable)), callback);
    }

    public void getHobby(NetSubscriber<RxCacheResult<HttpsResult<List<HobbyItem>>>> subscriber) {
        subscribe(api.myHobby(), subscriber);
    }

    public void setChangeHobby(String tags, NetSubscriber<HttpsResult<JSONObject>> subscriber) {
        subscribe(api.changeHobby(form("tags", tags)), subscriber);
    }

    public void userAuth(String name, String cardType, String isOrg, String orgName, String position, String profile,
                         File cardFront, File cardBack, NetSubscriber<JSONObject> subscriber) {
        // Builds the multipart body directly: no text field is checked for null, and both card
        // images are always added, so cardFront and cardBack must be non-null because their names
        // are read.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPart("card_type", cardType)
                .addFormDataPart("is_org", isOrg)
                .addFormDataPart("org_name", orgName)
                .addFormDataPart("position", position)
                .addFormDataPart("profile", profile)
                .addFormDataPart("card_front", cardFront.getName(), RequestBody.create(IMAGE, cardFront))
                .addFormDataPart("card_back", cardBack.getName(), RequestBody.create(IMAGE, cardBack));
        subscribe(api.userAuth(builder.build()), subscriber);
    }

    public void getMyActivityList(int page, String limit, NetSubscriber<RxCacheResult<HttpsResult<ActivityItem>>> subscriber) {
        subscribe(api.userGetActivity(page, limit), subscriber);
    }

    public void getLikeExhibitList(int page, String limit, NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>> subscriber) {
        subscribe(api.likeExhibitionList(page, limit), subscriber);
    }

    public void setFeedbackCommit(String content, String contact, List<File> files, NetSubscriber<HttpsResult<JSONObject>> subscriber) {
        // Every non-null file goes under the files field; with none, content and contact go as a
        // plain form.
        subscribe(api.feedbackCommit(multipart("files", files, "content", content, "contact", contact)), subscriber);
    }

    public void upversion(String platform, String version, NetSubscriber<JSONObject> subscriber) {
        subscribe(api.upversion(form("platform", platform, "version", version)), subscriber);
    }

    // ------------------------------ 消息 ------------------------------

    public void getUserMsg(String type, int page, String limit, NetSubscriber<RxCacheResult<HttpsResult<UserMsg>>> subscriber) {
        subscribe(api.userGetMsg(type, page, limit), subscriber);
    }

    public void viewOneMsg(String id, NetCallback<JSONObject> callback) {
        enqueue(api.userViewOneMsg(form("id", id)), callback);
    }

    public void clearOneMsg(String ids, NetCallback<JSONObject> callback) {
        enqueue(api.userClearOneMsg(form("ids", ids)), callback);
    }

    /**
     * A plain Retrofit Callback, so no call is handed to a NetCallback; the answer still arrives
     * on the main thread through the callback executor.
     */
    public void checkUnReadMsg(Callback<JSONObject> callback) {
        api.userCheckUnReadMsg().enqueue(callback);
    }

    public void setReadMsg(Callback<JSONObject> callback) {
        api.userSetUnReadMsg().enqueue(callback);
    }

    // ------------------------------ 资讯与搜索 ------------------------------

    public void getNewsList(String type, int page, int top, String limit, NetSubscriber<RxCacheResult<HttpsResult<ArticleItem>>> subscriber) {
        // The service takes limit before top, an order different from this method's parameters.
        subscribe(api.articleList(type, page, limit, top), subscriber);
    }

    public void getNewsClass(NetSubscriber<RxCacheResult<HttpsResult<List<NewsTitleItem>>>> subscriber) {
        subscribe(api.getNewsClass(), subscriber);
    }

    public void getArticleDetail(String id, NetSubscriber<RxCacheResult<HttpsResult<ArticleItem.MArticle>>> subscriber) {
        subscribe(api.articleDetail(id), subscriber);
    }

    public void getIndustryDetail(String id, NetSubscriber<RxCacheResult<HttpsResult<ArticleItem.MArticle>>> subscriber) {
        subscribe(api.industryDetail(id), subscriber);
    }

    public void getAdvertise(int positionId, NetCallback<HttpsResult<List<MAdvertise>>> callback) {
        enqueue(api.getAdvertise(positionId), callback);
    }

    public void getHotWord(String type, NetSubscriber<HttpsResult<List<String>>> subscriber) {
        subscribe(api.getHotWord(type), subscriber);
    }

    public void searchArticle(String keyword, int page, int limit, NetCallback<HttpsResult<ArticleItem>> callback) {
        enqueue(api.searchArticle(keyword, page, limit), callback);
    }

    public void searchIndustryArticle(String keyword, int page, int limit, NetCallback<HttpsResult<ArticleItem>> callback) {
        enqueue(api.searchIndustryArticle(keyword, page, limit), callback);
    }

    public void searchDemonstrationArticle(String keyword, int page, int limit, NetCallback<HttpsResult<ExhibitionItem>> callback) {
        enqueue(api.searchDemonstrationArticle(keyword, page, limit), callback);
    }

    public void searchActivityArticle(String keyword, int page, int limit, NetCallback<HttpsResult<ActivityItem>> callback) {
        enqueue(api.searchActivityArticle(keyword, page, limit), callback);
    }

    public void searchPolicy(String keyword, int page, int limit, NetCallback<HttpsResult<ProductItem>> callback) {
        enqueue(api.searchPolicy(keyword, page, limit), callback);
    }

    // ------------------------------ 评论 ------------------------------

    public void getCommentList(String type, String objId, int page, String limit, NetSubscriber<RxCacheResult<HttpsResult<CommentItem>>> subscriber) {
        subscribe(api.commentList(type, objId, page, limit, 0), subscriber);
    }

    public void getCommentDetail(String type, String objId, String id, int page, String limit,
                                 NetSubscriber<RxCacheResult<HttpsResult<ReplyItem>>> subscriber) {
        subscribe(api.commentDetail(type, objId, id, page, limit), subscriber);
    }

    public void commentCommit(String type, String objId, String pid, String content, NetCallback<JSONObject> callback) {
        enqueue(api.commentCommit(form("type", type, "obj_id", objId, "pid", pid, "content", content)), callback);
    }

    public void commentLike(String type, String objId, String id, String cancel, NetCallback<JSONObject> callback) {
        enqueue(api.commentLike(form("type", type, "obj_id", objId, "id", id, "cancel", cancel)), callback);
    }

    public void commentDelete(String type, String objId, String id, NetCallback<JSONObject> callback) {
        enqueue(api.commentDelete(form("type", type, "obj_id", objId, "id", id)), callback);
    }

    // ------------------------------ 展览 ------------------------------

    public void getExhibitionHome(NetSubscriber<HttpsResult<ExhibitionHomeItem>> subscriber) {
        subscribe(api.getExhibitionHome(), subscriber);
    }

    public void getExhibitionClass(NetSubscriber<RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>>> subscriber) {
        subscribe(api.getExhibitionClass(), subscriber);
    }

    /**
     * The art classes: the children of exhibition class "4".
     */
    public void getExhibitionArtClass(NetSubscriber<RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>>> subscriber) {
        subscribe(api.getExhibitionClass("4"), subscriber);
    }

    public void getExhibitionList(String type, int page, String limit, NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>> subscriber) {
        subscribe(api.exhibitionList(type, page, limit, 0), subscriber);
    }

    public void getExhibitionList_hangye(String type, String isTrade, String pId, int page, String limit,
                                         NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>> subscriber) {
        subscribe(api.exhibitionList_HangYe(type, isTrade, pId, page, limit, 0), subscriber);
    }

    public void getExhibitionDetail(String id, NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem.MExhibition>>> subscriber) {
        subscribe(api.exhibitionDetail(id), subscriber);
    }

    /**
     * isLiked is the current state: true sends the unlike request, false the like request, both
     * with the same id form.
     */
    public void setExhibitionLike(boolean isLiked, String id, NetSubscriber<HttpsResult<JSONObject>> subscriber) {
        RequestBody body = form("id", id);
        subscribe(isLiked ? api.exhibitionUnLike(body) : api.exhibitionLike(body), subscriber);
    }

    public void getlistCyHome(NetSubscriber<HttpsResult<PolicyHomeItem>> subscriber) {
        subscribe(api.getlistCyHome(), subscriber);
    }

    public void getsupplyList(String type, int page, String limit, NetSubscriber<RxCacheResult<HttpsResult<ProductItem>>> subscriber) {
        subscribe(api.proServiceList(type, page, limit), subscriber);
    }

    public void publishSupplyOrDemand(String title, String content, String contact, String phone, String type, File img,
                                      NetSubscriber<JSONObject> subscriber) {
        // The contact name is sent under the username field.
        subscribe(api.putSupDem(multipart("img", img, "title", title, "content", content, "username", contact,
                "mob_number", phone, "type", type)), subscriber);
    }

    // ------------------------------ 活动 ------------------------------

    public void getActivityList_new(int page, String limit, int type, String stype,
                                    NetSubscriber<RxCacheResult<HttpsResult<ActivityItem>>> subscriber) {
        subscribe(api.getActivityList(page, limit, 0, type, stype), subscriber);
    }

    public void getActivityDetail(String id, NetSubscriber<RxCacheResult<HttpsResult<ActivityItem.MActivity>>> subscriber) {
        subscribe(api.activityDetail(id), subscriber);
    }

    public void activityConfirm(String aid, NetCallback<JSONObject> callback) {
        enqueue(api.activityCommit(form("aid", aid)), callback);
    }

    public void publishActivity(String startAt, String endAt, String province, String city, String area, String street,
                                String address, String title, String intro, String schedule, String type, File img,
                                NetSubscriber<JSONObject> subscriber) {
        // Eleven text fields plus img; multipart drops the null ones, and a null img makes it a
        // plain form.
        subscribe(api.putActivity(multipart("img", img, "start_at", startAt, "end_at", endAt, "province", province,
                "city", city, "area", area, "street", street, "address", address, "title", title, "intro", intro,
                "schedule", schedule, "type", type)), subscriber);
    }

    // ------------------------------ 产业 ------------------------------

    public void publishPro(String title, String content, String companyInfo, String type, File img, NetSubscriber<JSONObject> subscriber) {
        subscribe(api.putProduct(multipart("img", img, "title", title, "content", content, "company_info", companyInfo,
                "type", type)), subscriber);
    }

    public void createLegal(String name, String phone, String companyName, String content, NetCallback<JSONObject> callback) {
        // Text-only, so it goes as a plain form with null fields left out.
        enqueue(api.legalCommit(form("name", name, "mob_number", phone, "company_name", companyName, "content", content)), callback);
    }

    // ------------------------------ 预约 ------------------------------

    public void getAppointmentDateClass(String days, NetSubscriber<RxCacheResult<HttpsResult<List<DatelistItem>>>> subscriber) {
        subscribe(api.getAppointmentDateClass(days), subscriber);
    }

    public void applyAppointment(String orgName, String name, String phone, String email, String num, String date,
                                 String ampm, String remark, File img, NetSubscriber<JSONObject> subscriber) {
        subscribe(api.applyAppointment(multipart("img", img, "org_name", orgName, "name", name, "mob_number", phone,
                "email", email, "num", num, "date", date, "ampm", ampm, "remark", remark)), subscriber);
    }

    public void getRommListClass(NetSubscriber<RxCacheResult<HttpsResult<List<DatelistItem>>>> subscriber) {
        subscribe(api.getRommListClass(), subscriber);
    }

    public void getRommListItemClass(String date, NetSubscriber<RxCacheResult<HttpsResult<List<RommListItem>>>> subscriber) {
        subscribe(api.getRommListItemClass(date), subscriber);
    }

    public void getAMOrPMClass(String roomId, String date, NetSubscriber<RxCacheResult<HttpsResult<String>>> subscriber) {
        subscribe(api.getAMOrPMClass(roomId, date), subscriber);
    }

    public void getRoomImageList(String roomId, NetSubscriber<RxCacheResult<HttpsResult<List<ImageListItem>>>> subscriber) {
        subscribe(api.getRoomImageList(roomId), subscriber);
    }

    public void applyRoom(String roomId, String orgName, String name, String phone, String email, String num, String date,
                          String ampm, String remark, File img, NetSubscriber<JSONObject> subscriber) {
        // The same fields as applyAppointment plus roomid, sent to a separate endpoint.
        subscribe(api.appointment(multipart("img", img, "roomid", roomId, "org_name", orgName, "name", name,
                "mob_number", phone, "email", email, "num", num, "date", date, "ampm", ampm, "remark", remark)), subscriber);
    }
}
