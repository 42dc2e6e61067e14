/*
 * Declares the app's REST endpoints for Retrofit, which turns each method into an HTTP call
 * against the base URL of the Retrofit instance that created it. Most methods return an RxJava2
 * Observable that issues the request when subscribed and emits the parsed body, usually wrapped in
 * the Response bean. Parameters arrive as @QueryMap maps for GETs and @FieldMap maps for form
 * posts, so callers build the whole map before calling. downloadFile instead returns a Call;
 * @Streaming lets its body be read as it arrives rather than loaded into memory first, and @Url
 * replaces the base URL entirely. Several paths are shared by two methods that differ only in how
 * parameters or results are typed.
 */
package com.belbefen.ai.http;

import com.alibaba.fastjson.JSONArray;
import com.belbefen.ai.bean.ActivityData;
import com.belbefen.ai.bean.AdBean;
import com.belbefen.ai.bean.AppVersion;
import com.belbefen.ai.bean.BannerData;
import com.belbefen.ai.bean.ColorBean;
import com.belbefen.ai.bean.Country;
import com.belbefen.ai.bean.FaqResult;
import com.belbefen.ai.bean.FaqSearchResult;
import com.belbefen.ai.bean.MsgBean;
import com.belbefen.ai.bean.ProductClassifyData;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.SceneListBean;
import com.belbefen.ai.bean.ShopBean;
import com.belbefen.ai.bean.ShopTabBean;
import com.belbefen.ai.bean.TrendingData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 商城商品数据
     */
    @GET("/ai/product/homedata")
    Observable<Response<ShopBean>> getProducts(@QueryMap Map<String, Object> map);

    /**
     * 国家数据
     */
    @GET("/ai/product/homedata/countrys")
    Observable<Response<List<Country>>> getCountries(@QueryMap Map<String, Object> map);

    /**
     * 数据点击事件发布
     */
    @FormUrlEncoded
    @POST("/ai/storeCrStat/onclick")
    Observable<Response> clickData(@FieldMap Map<String, Object> map);

    /**
     * 商品搜索
     */
    @GET("/ai/product/select-by-name")
    Observable<Response<TrendingData>> queryProducts(@QueryMap Map<String, Object> map);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/im/image/upload")
    Observable<ResponseBody> uploadFile(@PartMap Map<String, Object> params, @Part MultipartBody.Part file);

    /**
     * 反馈
     */
    @POST("ai/v1/api/feedback")
    Observable<Response<Object>> feedback(@Body RequestBody requestBody);

    /**
     * 获取FAQ列表
     */
    @GET("ai/video/{lunguage}/search")
    Observable<FaqResult> getFaqList(@Path("lunguage") String lunguage);

    /**
     * 搜索
     */
    @GET("ai/question/{lunguage}/search")
    Observable<FaqSearchResult> search(@Path("lunguage") String lunguage, @Query("title") String title);

    /**
     * 获取全部分类tab标签
     */
    @GET("/ai/product/classify")
    Observable<Response<ProductClassifyData>> getProductClassifyData(@QueryMap Map<String, Object> map);

    /**
     * 获取分类tab标签对应数据
     */
    @GET("/ai/product/product-list")
    Observable<Response<TrendingData>> getTrendingData(@QueryMap Map<String, Object> map);

    /**
     * 获取activity数据
     */
    @GET("/ai/product/activity")
    Observable<Response<ActivityData>> getActivityData(@QueryMap Map<String, Object> map);

    /**
     * 获取banner数据
     */
    @GET("/ai/product/slideshow")
    Observable<Response<BannerData>> getBannerData(@QueryMap Map<String, Object> map);

    /**
     * 页面浏览数据
     */
    @POST("/ai/product/page-view/{code}/{name}")
    Observable<Response> reqPageView(@Path("name") String name, @Path("code") String code);

    /**
     * 获取添加设备默认场景
     */
    @GET("/ai/v1/api/device/scenes")
    Observable<Response> getDefaultScenes(@QueryMap Map<String, Object> map);

    /**
     * 保持用户点击数据
     */
    @FormUrlEncoded
    @POST("ai/v1/api/app/scene/usage")
    Observable<Response> markScene(@FieldMap Map<String, Object> map);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/ai/v1/api/app/store/getcode")
    Observable<Response> getCode(@FieldMap Map<String, Object> map);

    /**
     * 获取商城分类tab
     */
    @GET("/ai/product/homedata/catelist")
    Observable<Response<List<ShopTabBean>>> getShopTabColumn(@QueryMap Map<String, Object> map);

    /**
     * 获取获取标签tags
     */
    @GET("/ai/pushDevtags/get/tags")
    Observable<Response<List<String>>> getTags(@QueryMap Map<String, Object> map);

    /**
     * 获取获取广告列表
     */
    @GET("/ai/v1/api/mainpage/ad/list")
    Observable<Response<List<AdBean>>> getAd(@QueryMap Map<String, Object> map);

    /**
     * 获取获取颜色列表
     */
    @GET("/ai/smartdevScene/app/list")
    Observable<Response<List<ColorBean>>> getBgColor(@QueryMap Map<String, Object> map);

    /**
     * 获取颜色列表
     */
    @GET("/ai/deviceSettings/app/list")
    Observable<SceneListBean> getSceneList(@QueryMap Map<String, Object> map);

    /**
     * 添加自定义颜色
     */
    @FormUrlEncoded
    @POST("/ai/deviceSettings/app/add")
    Observable<Response> uploadCustomerColor(@FieldMap Map<String, Object> map);

    /**
     * 获取颜色列表
     */
    @GET("/ai/deviceSettings/app/list")
    Observable<Response> getCustomerColor(@QueryMap Map<String, Object> map);

    /**
     * 删除自定义颜色
     */
    @FormUrlEncoded
    @POST("/ai/deviceSettings/app/delete")
    Observable<Response> deleteCustomerColor(@FieldMap Map<String, Object> map);

    /**
     * 修改自定义颜色
     */
    @FormUrlEncoded
    @POST("/ai/deviceSettings/app/edit")
    Observable<Response> updateCustomerColor(@FieldMap Map<String, Object> map);

    /**
     * 编辑设备场景
     */
    @FormUrlEncoded
    @POST("/ai/v1/api/device/scene/edit")
    Observable<Response> editCustomerColor(@FieldMap Map<String, Object> map);

    /**
     * 同步TuyaApp设备到Ai服务器
     */
    @FormUrlEncoded
    @POST("/ai/smarthomeDev/sync")
    Observable<Response> uploadAllDevice(@Field("appKey") String appKey, @Field("sign") String sign
            , @Field("uid") String uid, @Field("data") String data);

    /**
     * 同步TuyaApp设备到Ai服务器
     */
    @FormUrlEncoded
    @POST("/ai/smarthomeDev/sync")
    Observable<Response> uploadAllDeviceEncryption(@FieldMap Map<String, Object> params);

    /**
     * 反馈AIServer用户资料改变
     */
    @FormUrlEncoded
    @POST("/ai/userinfo/app/sync")
    Observable<Response> upadateInfo(@Field("ui") String userInfo, @Field("ud") String userDevice
            , @Field("appKey") String appKey, @Field("sign") String sign, @Field("t") String t);

    /**
     * 加密反馈AIServer用户资料改变
     */
    @FormUrlEncoded
    @POST("/ai/userinfo/app/sync")
    Observable<Response> updateInfoEncryption(@FieldMap Map<String, Object> params);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Form-posts the given fields and expects a Response whose data is a list of MsgBean; the
     * leading slash makes it resolve from the host root.
     */
    @FormUrlEncoded
    @POST("/im/chat/hist/message")
    Observable<Response<List<MsgBean>>> getChatHistory(@FieldMap Map<String, Object> params);

    /**
     * No leading slash, so this resolves under the base URL's path; the body is parsed straight
     * into AppVersion rather than into a Response wrapper.
     */
    @GET("ai/version/isUp")
    Observable<AppVersion> getAppVersion(@QueryMap Map<String, Object> map);

    /**
     * Form-posts the given fields to /message/mark from the host root; the result is the raw
     * Response type with no data type argument.
     */
    @FormUrlEncoded
    @POST("/message/mark")
    Observable<Response> markMsg(@FieldMap Map<String, Object> params);

    /**
     * Sends the fastjson JSONArray as the whole request body, serialized by the converter factory
     * of the Retrofit instance, rather than as form fields.
     */
    @POST("/ai/v1/api/device/timer/sync")
    Observable<Response> timerSync(@Body JSONArray timers);
}
