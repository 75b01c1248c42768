/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps one endpoint path. @Query
 * arguments are appended to the URL, and @Body or @Part arguments become the POST payload;
 * Retrofit builds the implementation at runtime. Results come back in three shapes: Flowable
 * streams wrapping RxCacheResult, plain Flowable streams, and Call objects that do nothing until
 * the caller runs execute or enqueue. Responses decode either into HttpsResult around an entity
 * type, or into a raw JSONObject that the caller reads itself. Several paths are shared by
 * overloads that differ only in which query keys they send.
 */
package com.quavozo.android;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.entity.ArticleItem;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.entity.DatelistItem;
import com.quavozo.android.entity.ExhibitionHomeItem;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.ExhibitionTitleItem;
import com.quavozo.android.entity.HobbyItem;
import com.quavozo.android.entity.HomeTagItem;
import com.quavozo.android.entity.HomeUrlItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.ImageListItem;
import com.quavozo.android.entity.IndustryTitleItem;
import com.quavozo.android.entity.MAdvertise;
import com.quavozo.android.entity.NewsTitleItem;
import com.quavozo.android.entity.PolicyHomeItem;
import com.quavozo.android.entity.ProductItem;
import com.quavozo.android.entity.ReplyItem;
import com.quavozo.android.entity.RommListItem;
import com.quavozo.android.entity.UserDetail;
import com.quavozo.android.entity.UserMsg;
import com.quavozo.android.entity.UserProfile;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NetApiServices {

    // ------------------------下面的关于活动-------------------------//

    @GET("v1/activity/list")
    Flowable<RxCacheResult<HttpsResult<ActivityItem>>> getActivityList(@Query("page") int nextPage,
                                                                       @Query("limit") String limit,
                                                                       @Query("top") int types,
                                                                       @Query("type") int type);

    /**
     * Uses the same list endpoint as getActivityList but filters by stype instead of type. The
     * second argument, though named type, goes out as the limit key, and passing null for stype
     * drops that filter from the URL.
     */
    @GET("v1/activity/list")
    Flowable<RxCacheResult<HttpsResult<ActivityItem>>> getActivityList_stype(@Query("page") int nextPage,
                                                                             @Query("limit") String type,
                                                                             @Query("top") int types,
                                                                             @Query("stype") String stype);

    /**
     * Sends both type and stype, so the server receives page, limit, top, type and stype together;
     * Java picks this overload over the four-argument one purely by argument count.
     */
    @GET("v1/activity/list")
    Flowable<RxCacheResult<HttpsResult<ActivityItem>>> getActivityList(@Query("page") int nextPage,
                                                                       @Query("limit") String limit,
                                                                       @Query("top") int types,
                                                                       @Query("type") int type,
                                                                       @Query("stype") String stype);

    /**
     * 显示固顶
     */
    @GET("v1/activity/list")
    Flowable<RxCacheResult<HttpsResult<List<ActivityItem.MActivity>>>> getActivityTopList(
            @Query("top") int used
    );

    /**
     * 会议室详情图片列表
     */
    @GET("v1/meetroom/detail")
    Flowable<RxCacheResult<HttpsResult<List<ImageListItem>>>> getRoomImageList(
            @Query("id") String id_type_version
    );

    /**
     * 会议室预约日期列表
     */
    @GET("v1/meetroom/datelist")
    Flowable<RxCacheResult<HttpsResult<List<DatelistItem>>>> getAppointmentDateClass(
            @Query("day") String dates);

    /**
     * 会议室上下午时段
     */
    @GET("v1/meetroom/ampm")
    Flowable<RxCacheResult<HttpsResult<String>>> getAMOrPMClass(
            @Query("roomid") String roomid, @Query("date") String date_version
    );

    /**
     * 会议室预约日期列表
     */
    @GET("v1/meetroom/datelist")
    Flowable<RxCacheResult<HttpsResult<List<DatelistItem>>>> getRommListClass();

    /**
     * 会议室列表
     */
    @GET("/v1/meetroom/list")
    Flowable<RxCacheResult<HttpsResult<List<RommListItem>>>> getRommListItemClass(
            @Query("date") String date_version
    );

    //------------------------相关资讯-------------------------//

    /**
     * 新闻资讯列表
     */
    @GET("v1/article/list")
    Flowable<RxCacheResult<HttpsResult<ArticleItem>>> articleList(@Query("type") String type,
                                                                  @Query("page") int nextPage,
                                                                  @Query("limit") String type1,
                                                                  @Query("top") int top);

    /**
     * 新闻资讯 (固顶)
     */
    @GET("v1/article/list")
    Flowable<RxCacheResult<HttpsResult<ArticleItem>>> articleList_top(@Query("page") int nextPage,
                                                                  @Query("limit") String type1,
                                                                  @Query("top") int types);

    //------------------------右上角搜索-------------------------//

    /**
     * 热门搜索
     */
    @GET("v1/article/hotwords")
    Flowable<HttpsResult<List<String>>> getHotWord(@Query("type") String type);

    /**
     * 搜索
     */
    @GET("v1/article/search")
    Call<HttpsResult<ArticleItem>> searchArticle(@Query("keyword") String keyword,
                                                 @Query("page") int page_num,
                                                 @Query("limit") int typeff
    );

    /**
     * 搜索行业
     */
    @GET("v1/industry/search")
    Call<HttpsResult<ArticleItem>> searchIndustryArticle(@Query("keyword") String keyword,
                                                         @Query("page") int page_num,
                                                         @Query("limit") int typeff
    );

    /**
     * 搜索展会
     */
    @GET("v1/exhibition/search")
    Call<HttpsResult<ExhibitionItem>> searchDemonstrationArticle(@Query("keyword") String keyword,
                                                                 @Query("page") int page_num,
                                                                 @Query("limit") int typeff
    );

    /**
     * 搜索活动
     */
    @GET("v1/activity/search")
    Call<HttpsResult<ActivityItem>> searchActivityArticle(@Query("keyword") String keyword,
                                                          @Query("page") int page_num,
                                                          @Query("limit") int typeff
    );

    /**
     * 搜索政策
     */
    @GET("v1/exhibition/listcy")
    Call<HttpsResult<ProductItem>> searchPolicy(@Query("keyword") String keyword,
                                                          @Query("page") int page_num,
                                                          @Query("limit") int typeff
    );


    //-----------------------关于首页相关区块-------------------------//

    /**
     * 展会分类
     */
    @GET("v1/exhibition/classes")
    Flowable<RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>>> getExhibitionClass();

    /**
     * 特定分类
     */
    @GET("v1/exhibition/classes")
    Flowable<RxCacheResult<HttpsResult<List<ExhibitionTitleItem>>>> getExhibitionClass(@Query("cls") String type);

    /**
     * 首页信息部分(新闻分类表头)
     */
    @GET("v1/article/classes")
    Flowable<RxCacheResult<HttpsResult<List<NewsTitleItem>>>> getNewsClass();

    /**
     * 文章分类标签
     */
    @GET("v1/article/classes")
    Flowable<HttpsResult<List<HomeTagItem>>> getArticleClasses();

    /**
     * 首页导航栏目(行业类别)
     */
    @GET("v1/industry/classes")
    Flowable<RxCacheResult<HttpsResult<List<IndustryTitleItem>>>> getIndustryClass();

    /**
     * 首页产业与服务系列表
     */
    @GET("v1/exhibition/listcy")
    Flowable<RxCacheResult<HttpsResult<ProductItem>>> proServiceList(@Query("type") String type,
                                                                     @Query("page") int page,
                                                                     @Query("limit") String limit
    );

    /**
     * 新闻文章详情
     */
    @GET("v1/article/detail")
    Flowable<RxCacheResult<HttpsResult<ArticleItem.MArticle>>> articleDetail(@Query("id") String articleId);

    /**
     * 行业详情
     */
    @GET("v1/industry/detail")
    Flowable<RxCacheResult<HttpsResult<ArticleItem.MArticle>>> industryDetail(@Query("id") String articleId);

    /**
     * 展会详情
     */
    @GET("v1/exhibition/detail")
    Flowable<RxCacheResult<HttpsResult<ExhibitionItem.MExhibition>>> exhibitionDetail(@Query("id") String articleId);

    /**
     * 行业列表
     */
    @GET("v1/industry/list")
    Flowable<RxCacheResult<HttpsResult<ArticleItem>>> industryleList(@Query("type") String type,
                                                                     @Query("page") int page,
                                                                     @Query("limit") String limit,
                                                                     @Query("top") int top);


    //首页各栏目数据

    @GET("v1/exhibition/various")
    Flowable<HttpsResult<ExhibitionHomeItem>> getExhibitionHome();

    /**
     * Takes no arguments and returns a plain Flowable without the RxCacheResult wrapper used by
     * the list endpoints around it.
     */
    @GET("v1/exhibition/listcyhome")
    Flowable<HttpsResult<PolicyHomeItem>> getlistCyHome();


    /**
     * 展会列表
     */
    @GET("v1/exhibition/list")
    Flowable<RxCacheResult<HttpsResult<ExhibitionItem>>> exhibitionList(@Query("page") int page_num,
                                                                        @Query("limit") String limit,
                                                                        @Query("top") int top
    );

    /**
     * Adds a type key ahead of page. Retrofit appends query keys in parameter order, so
     * exhibitionList("3", 1, "10", 0) requests type=3&page=1&limit=10&top=0.
     */
    @GET("v1/exhibition/list")
    Flowable<RxCacheResult<HttpsResult<ExhibitionItem>>> exhibitionList(@Query("type") String type,
                                                                        @Query("page") int page_num,
                                                                        @Query("limit") String limit,
                                                                        @Query("top") int top
    );

    /**
     * The five-argument form also sends stype; the value passed in as types still leaves as the
     * top key.
     */
    @GET("v1/exhibition/list")
    Flowable<RxCacheResult<HttpsResult<ExhibitionItem>>> exhibitionList(@Query("type") String type,
                                                                        @Query("page") int page_num,
                                                                        @Query("limit") String limit,
                                                                        @Query("top") int types,
                                                                        @Query("stype") String stype //特定栏目
    );

    /**
     * 展会列表 (行业分类)
     */
    @GET("v1/exhibition/list")
    Flowable<RxCacheResult<HttpsResult<ExhibitionItem>>> exhibitionList_HangYe(@Query("type") String type,
                                                                               @Query("is_trade") String is_trade,
                                                                               @Query("page") int page_num,
                                                                               @Query("limit") String limit,
                                                                               @Query("top") int top
    );

    /**
     * 展会列表 (行业分类)
     */
    @GET("v1/exhibition/list")
    Flowable<RxCacheResult<HttpsResult<ExhibitionItem>>> exhibitionList_HangYe(@Query("type") String type,
                                                                               @Query("is_trade") String is_trade,
                                                                               @Query("p_id") String p_id,
                                                                               @Query("page") int page_num,
                                                                               @Query("limit") String limit,
                                                                               @Query("top") int top
    );

    /**
     * 展会列表 (固顶)
     */
    @GET("v1/exhibition/list")
    Flowable<RxCacheResult<HttpsResult<List<ExhibitionItem.MExhibition>>>> exhibitionTopList(@Query("top") int top);

    /**
     * 首页弹框
     */
    @GET("v1/advertise/get")
    Call<HttpsResult<List<MAdvertise>>> getAdvertise(@Query("pid") int posiotionId);

    @GET("v1/advertise/get")
    Call<JSONObject> checkUnMsg();

    /**
     * 首页banner跳转链接
     */
    @GET("v1/article/bannerurl")
    Flowable<HttpsResult<HomeUrlItem>> getHomeUrl();

    //-------------------------------------------------//


    //---------------------------登录和注册----------------------------//

    /**
     * 登录
     */
    @POST("v1/user/login")
    Flowable<RxCacheResult<HttpsResult<UserProfile>>> userLogin(@Body RequestBody body);

    /**
     * Posts whatever RequestBody the caller built, so the content type and field encoding are
     * decided by the caller. The result decodes into the same HttpsResult<UserDetail> as
     * userRegister.
     */
    @POST("v1/user/registerorg")
    Flowable<HttpsResult<UserDetail>> comRegister(@Body RequestBody body);//企业注册

    /**
     * 爱好标签
     */
    @GET("v1/user/gettags")
    Flowable<RxCacheResult<HttpsResult<List<HobbyItem>>>> myHobby();

    /**
     * Adds a select key to the tag query, while the no-argument myHobby requests the same path
     * with no query at all.
     */
    @GET("v1/user/gettags")
    Flowable<RxCacheResult<HttpsResult<List<HobbyItem>>>> myHobby(@Query("select") int select);

    /**
     * Returns HttpsResult around a raw JSONObject, so the payload inside is not mapped to an
     * entity and must be read field by field.
     */
    @POST("v1/user/changetags")
    Flowable<HttpsResult<JSONObject>> changeHobby(@Body RequestBody body);

    /**
     * Answers with a bare JSONObject rather than HttpsResult, so the caller reads the status
     * fields straight from the top level.
     */
    @POST("v1/user/cancellation")
    Flowable<JSONObject> deleteUser(@Body RequestBody body);//注销账户


    //---------------------------------------------//

    /**
     * 获取个人资料
     */
    @GET("v1/user/getpersonal")
    Flowable<RxCacheResult<HttpsResult<UserProfile>>> userProfile();

    /**
     * 查看自己参加的活动
     */
    @GET("v1/user/getactivity")
    Flowable<RxCacheResult<HttpsResult<ActivityItem>>> userGetActivity(@Query("page") int nextPage,
                                                                       @Query("limit") String type
    );

    /**
     * 查看自己喜欢的展会
     */
    @GET("v1/user/exhibition")
    Flowable<RxCacheResult<HttpsResult<ExhibitionItem>>> likeExhibitionList(@Query("page") int nextPage,
                                                                            @Query("limit") String type
    );

    /**
     * Posts the caller's body and hands back the raw response object.
     */
    @POST("v1/user/changepersonal")
    Flowable<JSONObject> userChangeProfile(@Body RequestBody body);

    /**
     * Room booking posts a caller-built body and returns the raw JSON response.
     */
    @POST("v1/meetroom/appointment")
    Flowable<JSONObject> appointment(@Body RequestBody body);  //会议室预约

    /**
     * Visit application uses the same body-in, raw-JSON-out shape as appointment.
     */
    @POST("v1/visit/visit")
    Flowable<JSONObject> applyAppointment(@Body RequestBody body); //参观申请

    /**
     * 我的通知
     */
    @GET("v1/user/getmsg")
    Flowable<RxCacheResult<HttpsResult<UserMsg>>> userGetMsg(@Query("type") String type,
                                                             @Query("page") int page_num,
                                                             @Query("limit") String type1);

    /**
     * 修改密码
     */
    @POST("v1/user/changepassword")
    Call<JSONObject> userChangePsw(@Body RequestBody body);

    //单条查看
    @POST("v1/user/viewmsgone")
    Call<JSONObject> userViewOneMsg(@Body RequestBody body);

    //全选删除
    @POST("v1/user/clearmsg")
    Call<JSONObject> userClearAllMsg(@Body RequestBody body);

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segment the base URL carries, unlike the relative paths used by most methods here.
     */
    @POST("/v1/user/clearmsgmore")
    Call<JSONObject> userClearOneMsg(@Body RequestBody body); //多选删除

    /**
     * 关于我们
     */
    @GET("v1/user/appshare")
    Call<JSONObject> getAppShare();

    /**
     * 获取验证码
     */
    @POST("v1/user/sms")
    Call<JSONObject> userSendSms(@Body RequestBody body);

    /**
     * 验证短信验证码
     */
    @POST("v1/user/checksms")
    Call<JSONObject> userCheckSms(@Body RequestBody body);

    /**
     * 重置手机号码
     */
    @POST("v1/user/rebind")
    Call<JSONObject> userRebind(@Body RequestBody body);

    /**
     * Takes no arguments. As a Call it runs only when the caller executes or enqueues it, and each
     * Call instance can be run once, so a retry needs clone.
     */
    @GET("v1/user/checkunmsg")
    Call<JSONObject> userCheckUnReadMsg();//查看未读消息

    /**
     * Paired with userCheckUnReadMsg: that call reads the unread state and this one marks messages
     * seen; both are argument-free GET requests.
     */
    @GET("v1/user/seemsg")
    Call<JSONObject> userSetUnReadMsg();//标记消息已读

    /**
     * Like userClearOneMsg, this absolute path ignores any path part of the base URL.
     */
    @POST("/v1/user/push")
    Call<JSONObject> userSetPush(@Body RequestBody body);//推送设置

    /**
     * 注销用户
     */
    @POST("v1/user/logoff")
    Call<JSONObject> userLogoff();

    /**
     * 登出
     */
    @POST("v1/user/logout")
    Call<JSONObject> userLogout();

    /**
     * 注册用户
     */
    @POST("v1/user/register")
    Flowable<HttpsResult<UserDetail>> userRegister(@Body RequestBody body);

    /**
     * Activity publishing posts a caller-built body and returns raw JSON through a Flowable.
     */
    @POST("v1/activity/publish")
    Flowable<JSONObject> putActivity(@Body RequestBody body);//活动发布

    /**
     * One path serves both comments and replies; what distinguishes them is whatever the caller
     * puts in the body.
     */
    @POST("v1/comment/commit")
    Call<JSONObject> commentCommit(@Body RequestBody body);//评论和回复提交

    /**
     * 保存关注列表ID
     */
    @POST("v1/industry/save")
    Call<JSONObject> savaIndustry(@Body RequestBody body);

    /**
     * The detail lookup is keyed by aid, not by the id key used by the article, industry and
     * exhibition detail calls.
     */
    @GET("v1/activity/detail")
    Flowable<RxCacheResult<HttpsResult<ActivityItem.MActivity>>> activityDetail(@Query("aid") String id_type_version);

    /**
     * Activity submission returns a one-shot Call with a raw JSON body.
     */
    @POST("v1/activity/commit")
    Call<JSONObject> activityCommit(@Body RequestBody body);//活动提交

    /**
     * The type and obj_id values together name the object whose comments are listed. Page and
     * limit step through them, and top is sent as an int.
     */
    @GET("v1/comment/list")
    Flowable<RxCacheResult<HttpsResult<CommentItem>>> commentList(@Query("type") String type,
                                                                  @Query("obj_id") String obj_id,
                                                                  @Query("page") int page,
                                                                  @Query("limit") String limit,
                                                                  @Query("top") int top);  //评论列表

    /**
     * 显示评论 (固顶)
     */
    @GET("v1/comment/list")
    Flowable<RxCacheResult<HttpsResult<List<CommentItem.MComment>>>> commentTopList(@Query("type") String type,
                                                                                    @Query("obj_id") String obj_id,
                                                                                    @Query("top") int top);

    /**
     * The argument named top is sent as the id key and offset as the page key, so callers pass the
     * comment id third and the page number fourth.
     */
    @GET("v1/comment/detail")
    Flowable<RxCacheResult<HttpsResult<ReplyItem>>> commentDetail(@Query("type") String type,
                                                                  @Query("obj_id") String obj_id,
                                                                  @Query("id") String top,
                                                                  @Query("page") int offset,
                                                                  @Query("limit") String limit);  //回复与评论列表相应

    /**
     * The version check posts a body and returns raw JSON, leaving any update decision to the
     * caller.
     */
    @POST("v1/version/upversion")
    Flowable<JSONObject> upversion(@Body RequestBody body);  //检查版本更新

    /**
     * Multipart upload: obj, type1 and storage travel in the URL query, while the image goes as a
     * single part. The part name string closes the name quote and appends filename="pic.png". As a
     * result the server sees a part named file with filename pic.png, whatever the content is.
     */
    @Multipart
    @POST("v1/image/upload")
    Flowable<JSONObject> uploadFile(@Query("obj") String obj,
                                    @Query("type1") String type1,
                                    @Query("storage") String storage,
                                    @Part("file\";filename=\"pic.png\"") RequestBody userid_file);   //图片上传

    /**
     * Builds the same request as uploadFile, with the identical path, query keys and part.
     */
    @Multipart
    @POST("v1/image/upload")
    Flowable<JSONObject> uploadFileStorage(@Query("obj") String obj,
                                           @Query("type1") String type1,
                                           @Query("storage") String storage,
                                           @Part("file\";filename=\"pic.png\"") RequestBody userid_file);  //图片上传

    /**
     * Feedback submission is wrapped in HttpsResult with an untyped JSONObject payload.
     */
    @POST("v1/feedback/commit")
    Flowable<HttpsResult<JSONObject>> feedbackCommit(@Body RequestBody body);//用户反馈

    /**
     * Like posts a caller-built body and returns a one-shot Call with raw JSON.
     */
    @POST("v1/comment/like")
    Call<JSONObject> commentLike(@Body RequestBody body);//点赞

    /**
     * Reply deletion uses the same body-in, raw-JSON Call shape as commentLike.
     */
    @POST("v1/comment/delete")
    Call<JSONObject> commentDelete(@Body RequestBody body);//回复删除


    /**
     * Paired with exhibitionUnLike on v1/exhibition/unlike; both return HttpsResult around a raw
     * JSONObject.
     */
    @POST("v1/exhibition/like")
    Flowable<HttpsResult<JSONObject>> exhibitionLike(@Body RequestBody body);//点赞展会

    /**
     * Identity authentication upload posts a body and returns raw JSON.
     */
    @POST("v1/user/auth")
    Flowable<JSONObject> userAuth(@Body RequestBody body);//上传用户身份认证

    /**
     * Latest-news upload shares the body-in, raw-JSON Flowable shape.
     */
    @POST("v1/industry/latest")
    Flowable<JSONObject> putProduct(@Body RequestBody body);//上传最新动态


    /**
     * Supply and demand posting goes to the exhibition path group despite its topic.
     */
    @POST("v1/exhibition/supdem")
    Flowable<JSONObject> putSupDem(@Body RequestBody body);//上传用户供需

    /**
     * Legal consultation returns a one-shot Call rather than a Flowable.
     */
    @POST("v1/legal/commit")
    Call<JSONObject> legalCommit(@Body RequestBody body);//法律咨询

    /**
     * Reverses exhibitionLike; the caller builds the same kind of body for both.
     */
    @POST("v1/exhibition/unlike")
    Flowable<HttpsResult<JSONObject>> exhibitionUnLike(@Body RequestBody body);//取消点赞展会

}
