/*
 * Wraps Tuya cloud calls through the SDK's Business base class. Each method builds an ApiParams
 * with an API name from the constants below and a version string, adds post data, and passes it to
 * the inherited asyncRequest, which reports back through the caller's ResultListener. Every result
 * is requested as Object.class, so callers receive an untyped value and must interpret its shape
 * themselves. The calls cover device info and data points, statistics, time zones and countries,
 * device-group sharing, timers, and Alexa and Google account linking. getCountryList alone builds
 * its params with the inner ApiParam, which supplies its own session value.
 */
package com.belbefen.ai.http;

import com.google.gson.Gson;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.Map;

public class SocketBusiness extends Business {
    /**
     * API names for ApiParams; each one is used by exactly one method below, paired there with its
     * version string.
     */
    private static final String GET_DEVICE = "s.m.dev.dp.get";
    private static final String UPDATE_DP_NAME = "s.m.dev.dp.name.update";
    private static final String STAT_GET_ALL = "m.smart.dp.his.stat.get.all";
    private static final String STAT_GET_MONTH = "m.smart.dp.his.stat.get.month";
    private static final String GET_TIME_ZONE_LIST = "tuya.m.timezone.list";
    private static final String GET_COUNTRY_LIST = "tuya.m.country.list";
    private static final String PUSH_DPS = "tuya.m.device.dp.publish";
    private static final String GET_DEVICE_LIST = "tuya.m.device.list";
    private static final String SHARE_GROUP = "tuya.m.sharing.device.group.account.add";
    private static final String SHARE_OWNER = "tuya.m.sharing.sharer.resowner.find";
    private static final String MY_GROUP_SHARE_LIST = "tuya.m.sharing.device.group.member.list";
    private static final String DEVICE_SHARE_GROUP_DELETE = "tuya.m.sharing.device.group.remove";
    private static final String REMOVE_MEMBER = "tuya.m.group.member.remove";
    private static final String COVER_LIST = "tuya.m.linkage.res.cover.list";
    private static final String GET_ALL_TIMER_LIST = "tuya.m.timer.all.list";
    private static final String UPDATE_TIMEZONE = "tuya.m.device.timezone.update";
    private static final String AMAZON_PROXY = "tuya.proxy.amazon.obtainAmazonUrl";
    private static final String AMAZON_BINDING_ALEXA_ACCOUNT = "tuya.proxy.amazon.bindingAlexaAccount";
    private static final String AMAZON_GET_ACCOUNT_INFO = "tuya.proxy.amazon.getAccountInfo";
    private static final String GOOGLE_AUTH_CODE = "tuya.proxy.authorization.code.generate";
    private static final String GOOGLE_LINK_INFO = "tuya.proxy.login.link.getGoogleLinkInfo";

    /**
     * 根据设备id拉取设备信息
     */
    public void getDeviceInfo(String devId, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(GET_DEVICE, "2.0");
        // Uses version 2.0 of this API, and the same device id is sent as both gwId and devId.
        apiParams.putPostData("gwId", devId);
        apiParams.putPostData("devId", devId);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 更新设备dp点名称
     */
    public void updateDpName(String devId, String dpId, String dpName, final ResultListener<Object> listener) {
        // Renames one data point: dpId selects it on the device given by devId, and name carries
        // the new label.
        ApiParams apiParams = new ApiParams(UPDATE_DP_NAME, "1.0");
        apiParams.putPostData("gwId", devId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("name", dpName);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    public void getStatAll(String devId, String duration, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(STAT_GET_ALL, "1.0");
        apiParams.putPostData("gwId", devId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpId", duration);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * Requests monthly statistics for one data point of the device.
     */
    public void getStatMonth(String devId, String dpId, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(STAT_GET_MONTH, "1.0");
        apiParams.putPostData("gwId", devId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("month", "");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 获取时区列表
     */
    public void getTimeZoneList(double lon, double lat, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(GET_TIME_ZONE_LIST, "1.0");
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 获取国家列表
     */
    public void getCountryList(double lon, double lat, final ResultListener<Object> listener) {
        // Unlike every other method here, this uses ApiParam, so the request carries the fixed
        // session from ApiParam.getSession instead of the one TuyaApiParams would supply.
        ApiParam apiParams = new ApiParam(GET_COUNTRY_LIST, "1.0");
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 发送消息(dp)
     */
    public void push(String devId, Map<String, Object> dps, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(PUSH_DPS, "1.0");
        apiParams.putPostData("devId", devId);
        // The dps map is serialized to a JSON string with Gson and sent as one field, e.g. a map
        // of "1" to true becomes the text {"1":true}.
        apiParams.putPostData("dps", new Gson().toJson(dps));
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 获取设备列表
     */
    public void getDeviceList(final ResultListener<Object> listener) {
        // No post data is added; only the API name and version identify the request.
        ApiParams apiParams = new ApiParams(GET_DEVICE_LIST, "1.0");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 发起群组共享邀请
     */
    public void shareGroup(long groupId, long devGroupId, String userAccount, String countryCode, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(SHARE_GROUP, "2.0");
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("userAccount", userAccount);
        // autoSharing is always false here, so callers cannot turn it on through this method.
        apiParams.putPostData("autoSharing", false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("devGroupId", devGroupId);

        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 查询群的共享用户列表
     */
    public void getShareGroup(long devGroupId, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(MY_GROUP_SHARE_LIST, "1.0");
        apiParams.putPostData("devGroupId", devGroupId);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * @param devGroupId 共享群id
     * @param relationId 关系id
     * @param listener   回调方法
     * @describe 删除共享提供接口
     */
    public void deleteShareGroup(long devGroupId, long relationId, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(DEVICE_SHARE_GROUP_DELETE, "1.0");
        apiParams.putPostData("devGroupId", devGroupId);
        apiParams.putPostData("relationId", relationId);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * @param resId 群id
     * @describe 获取分享人的信息
     */
    public void getShareOwner(long resId, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(SHARE_OWNER, "1.0");
        apiParams.putPostData("resId", resId);
        // resType is fixed to device_group, so resId must be a device group id.
        apiParams.putPostData("resType", "device_group");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 设备分享中-移除成员
     */
    public void removeMember(long id, final ResultListener<Object> listener) {
        // Uses version 2.0 and sends only the member record id.
        ApiParams apiParams = new ApiParams(REMOVE_MEMBER, "2.0");
        apiParams.putPostData("id", id);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 获取封面列表
     */
    public void getCoverList(final ResultListener<Object> listener) {
        // No post data; the API name and version alone select the cover list.
        ApiParams apiParams = new ApiParams(COVER_LIST, "1.0");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * 获取定时数据
     */
    public void getAllTimer(final String bizId, final boolean isGroup, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(GET_ALL_TIMER_LIST, "2.0");
        apiParams.putPostData("bizId", bizId);
        // Picks the target type from isGroup: true sends "device_group" and false sends "device",
        // so bizId must be an id of that kind.
        apiParams.putPostData("type", isGroup ? "device_group" : "device");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    public void upDateTimeZone(String devId, String timeZoneId, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(UPDATE_TIMEZONE, "1.0");
        apiParams.putPostData("devId", devId);
        // Sets the device's time zone by id; on the wire the field is timezoneId with a lower-case
        // z, while the parameter is timeZoneId.
        apiParams.putPostData("timezoneId", timeZoneId);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    //获取 amazon 绑定授权码链接
    public void getAmazonUrl(final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(AMAZON_PROXY, "1.0");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    //绑定 amazon
    public void bindingAlexaAccount(String amazonCode, final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(AMAZON_BINDING_ALEXA_ACCOUNT, "1.0");
        // amazonCode is passed through unchanged as the only post field.
        apiParams.putPostData("amazonCode", amazonCode);
        this.asyncRequest(apiParams, Object.class, listener);
    }

    public void getAccountBind(final ResultListener<Object> listener) {
        // Queries the Alexa account-info API with no post data; the result arrives as an untyped
        // Object.
        ApiParams apiParams = new ApiParams(AMAZON_GET_ACCOUNT_INFO, "1.0");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    public void getGoogleAuthCode(final ResultListener<Object> listener) {
        ApiParams apiParams = new ApiParams(GOOGLE_AUTH_CODE, "1.0");
        // skillType is fixed to direct_action for every code requested here.
        apiParams.putPostData("skillType", "direct_action");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    public void getGoogleLinkInfo(final ResultListener<Object> listener) {
        // Queries the Google link-info API with no post data.
        ApiParams apiParams = new ApiParams(GOOGLE_LINK_INFO, "1.0");
        this.asyncRequest(apiParams, Object.class, listener);
    }

    /**
     * Non-static inner class, so each instance holds a reference to its SocketBusiness; it changes
     * only getSession and keeps the rest of TuyaApiParams.
     */
    class ApiParam extends TuyaApiParams {

        public ApiParam(String apiName, String apiVersion) {
            super(apiName, apiVersion);
        }

        /**
         * 覆写 session
         */
        @Override
        public String getSession() {
            // Returns a fixed string rather than the logged-in session, so the session sent with
            // getCountryList is this constant whatever the login state.
            return "1234";
        }
    }
}
