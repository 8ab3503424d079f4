/*
 * Builds the parameter maps for the almanac app's server calls and sends them through the private
 * get and post helpers, which first write app_id into the map. Uploads go to ApiClient as
 * multipart bodies, and feedback goes through postFeedback. Many public methods are other names
 * that forward to one request; for example getAlarms and fetchReminders both call fetchAlarms.
 * Alarm sync turns each local AlarmBean into a JSON object with toServerAlarm: rule names become
 * lead seconds, the repeat text becomes a repeat code plus weekday indexes, and millisecond times
 * become seconds.
 */
package com.tx.txalmanac.net;

import android.text.TextUtils;

import com.dh.commonlibrary.net.ApiClient;
import com.dh.commonlibrary.net.ApiRequests;
import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Subscription;

/**
 * 描述：黄历 App 的接口，路径相对 ApiClient 的 base URL，结果经 ApiSubscriber 交给 ResultCallback（data 部分）。
 * 带 is_need_access_token=1 的接口由 ApiSignInterceptor 加上 access_token。
 */
public class AlmanacApi {

    /**
     * Sent as app_id on requests. get and post put it in the parameters, post also puts it in the
     * query string, and the upload body and submitResult add it themselves.
     */
    private static final int APP_ID = 32;

    // 提醒规则的文字与提前秒数，与 AlarmParser 的对应相同
    private static final String[] RULE_NAMES = {"正点提醒", "提前5分钟", "提前15分钟", "提前30分钟", "提前一天", "提前三天"};
    /**
     * Kept in step with RULE_NAMES, so entry i is the lead time for name i. For example, 提前15分钟 at
     * index 2 maps to 900 (15 × 60). Both arrays must keep the same length and order.
     */
    private static final int[] RULE_SECONDS = {0, 300, 900, 1800, 86400, 259200};
    // 每周重复的日子，0 为周日
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * GET，参数都在查询串里
     */
    private static Subscription get(String url, Map<String, Object> params, ResultCallback callback) {
        // Writes into the caller's map, so any app_id the caller already set is replaced by the
        // string form of APP_ID.
        params.put("app_id", String.valueOf(APP_ID));
        return ApiClient.getInstance().getPlain(url, params, callback);
    }

    /**
     * 表单 POST。app_id 也放进查询串，续期 token 时 ApiClient 从查询串读它
     */
    private static Subscription post(String url, Map<String, Object> params, ResultCallback callback) {
        params.put("app_id", String.valueOf(APP_ID));
        return ApiClient.getInstance().postFormPlain(withAppId(url), params, callback);
    }

    private static String withAppId(String url) {
        // Uses & when the URL already has a query, as every is_need_access_token URL does. For
        // example, "v1/app.remind/delete.html?is_need_access_token=1" gains "&app_id=32", while a
        // bare path gains "?app_id=32".
        return url + (url.contains("?") ? "&" : "?") + "app_id=" + APP_ID;
    }

    /************************************ 数据块 ************************************/

    /**
     * bid、limit 为逗号分隔、按位置对应的列表
     */
    public static Subscription loadBidData(String bid, String limit, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("limit", limit);
        return get("v2/app.datablock/getlist.html", params, callback);
    }

    /************************************ 节假日 ************************************/

    public static Subscription fetchHolidays(int year, ResultCallback<String> callback) {
        // Goes to the common library's ApiRequests with the app id as an argument, not through
        // get, so nothing is added to a parameter map here.
        return ApiRequests.getHolidays(APP_ID, year, callback);
    }

    /**
     * 从 date（"y-M-d"）起的 num 个节假日
     */
    public static Subscription getJiejiari(String date, int num, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        params.put("num", num);
        return get("v1/base.jiejiari/recent.html", params, callback);
    }

    public static Subscription queryHolidays(String date, int num, ResultCallback<String> callback) {
        // Another name for getJiejiari that sends the same request.
        return getJiejiari(date, num, callback);
    }

    /************************************ 提醒 ************************************/

    public static Subscription fetchAlarms(ResultCallback<String> callback) {
        // A new empty map is passed because get writes app_id into it. The access token comes only
        // from the query flag.
        return get("v1/app.remind/getlist.html?is_need_access_token=1", new HashMap<String, Object>(), callback);
    }

    public static Subscription getAlarms(ResultCallback<String> callback) {
        // Forwards to fetchAlarms. getAlarms, fetchReminders and fetchAlarms all send the same
        // request.
        return fetchAlarms(callback);
    }

    public static Subscription fetchReminders(ResultCallback<String> callback) {
        return fetchAlarms(callback);
    }

    /**
     * 上传本地提醒，返回服务器上该用户的全部提醒
     */
    public static Subscription uploadAlarms(List<AlarmBean> alarms, ResultCallback<String> callback) {
        // Each alarm is converted in list order. An empty list still posts data as "[]".
        List<Map<String, Object>> list = new ArrayList<>();
        for (AlarmBean alarm : alarms) {
            list.add(toServerAlarm(alarm));
        }
        Map<String, Object> params = new HashMap<>();
        // Gson writes each LinkedHashMap with its keys in insertion order, so the JSON fields
        // follow the order set in toServerAlarm.
        params.put("data", new Gson().toJson(list));
        return post("v1/app.remind/sync.html?is_need_access_token=1", params, callback);
    }

    public static Subscription uploadReminders(List<AlarmBean> alarms, ResultCallback<String> callback) {
        // uploadReminders and syncAlarms both forward to uploadAlarms unchanged.
        return uploadAlarms(alarms, callback);
    }

    public static Subscription syncAlarms(List<AlarmBean> alarms, ResultCallback<String> callback) {
        return uploadAlarms(alarms, callback);
    }

    public static Subscription deleteAlarm(long serverId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", serverId);
        return post("v1/app.remind/delete.html?is_need_access_token=1", params, callback);
    }

    public static Subscription deleteRemoteAlarm(long serverId, ResultCallback<String> callback) {
        // Forwards to deleteAlarm.
        return deleteAlarm(serverId, callback);
    }

    /**
     * 待办的完成状态（daiban_show）
     */
    public static Subscription saveRemoteAlarm(long serverId, int daibanShow, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", serverId);
        params.put("daiban_show", daibanShow);
        return post("v1/app.remind/daiban.html?is_need_access_token=1", params, callback);
    }

    public static Subscription updateAlarmState(long serverId, int daibanShow, ResultCallback<String> callback) {
        // Forwards to saveRemoteAlarm with the same id and daiban_show.
        return saveRemoteAlarm(serverId, daibanShow, callback);
    }

    /**
     * 开关提醒：status 1 开启，0 关闭
     */
    public static Subscription cancelAlarm(long serverId, int status, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", serverId);
        params.put("status", status);
        return post("v1/app.remind/status.html?is_need_access_token=1", params, callback);
    }

    /**
     * 提醒附件，结果 data 为按文件顺序的 [{url}]
     */
    public static Subscription uploadImages(List<FileAddBean> files, ResultCallback<String> callback) {
        // The multipart body carries app_id as a form field, and the URL carries it as a query
        // parameter. APP_ID is also passed to postJson as a separate string argument.
        return ApiClient.getInstance().postJson(withAppId("v1/app.upload/files.html?is_need_access_token=1"),
                String.valueOf(APP_ID), filesBody(files), callback);
    }

    /**
     * 同步上传，调用方自己读 {status, data:[{url}]}
     */
    public static Call<ResponseBody> uploadFiles(List<FileAddBean> files) {
        // Builds the same request as uploadImages but returns the Call instead of subscribing, so
        // the caller decides when to run it and reads the body itself.
        return ApiClient.getInstance().postJsonCall(withAppId("v1/app.upload/files.html?is_need_access_token=1"),
                String.valueOf(APP_ID), filesBody(files));
    }

    private static RequestBody filesBody(List<FileAddBean> files) {
        // FORM sets the multipart/form-data content type, so the server sees app_id and the files
        // as ordinary form fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("app_id", String.valueOf(APP_ID));
        // Each file becomes one part under the repeated name file[], so the server gets them as an
        // array in list order. Each part uses the file's last path segment as its filename and a
        // generic binary type. RequestBody.create with a File reads the file only when the body is
        // written.
        for (FileAddBean item : files) {
            File file = new File(item.getPath());
            builder.addFormDataPart("file[]", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return builder.build();
    }

    /**
     * 本地提醒转成服务器的提醒对象，即 AlarmParser 读的字段；时间为秒
     */
    private static Map<String, Object> toServerAlarm(AlarmBean alarm) {
        // A LinkedHashMap keeps the JSON keys in the order they are put.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", alarm.getServerAlarmId());
        map.put("stype", alarm.getType());
        map.put("uid", alarm.getUid());
        map.put("title", text(alarm.getTitle()));
        map.put("daiban_show", alarm.getDaiban_show());
        List<Map<String, Object>> options = new ArrayList<>();
        // getList is used whenever it is non-null, even if it is empty. getFileList is used only
        // when getList returns null.
        List<FileAddBean> files = alarm.getList() != null ? alarm.getList() : alarm.getFileList();
        if (files != null) {
            for (FileAddBean file : files) {
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("type", String.valueOf(file.getType()));
                String path = file.getPath();
                // If path is not already a remote address (it is null or does not start with http)
                // but localPath is one, localPath is sent instead. For example, path
                // "/sdcard/a.jpg" with localPath "http…/a.jpg" sends the remote one. If neither
                // starts with http, the original path is sent, or "" if it is null.
                if ((path == null || !path.startsWith("http")) && file.getLocalPath() != null
                        && file.getLocalPath().startsWith("http")) {
                    path = file.getLocalPath();
                }
                option.put("path", text(path));
                // The duration is divided by 1000 and sent as a string; for example, 65000 becomes
                // "65".
                option.put("second", String.valueOf(file.getDuration() / 1000));
                options.add(option);
            }
        }
        // Nests the content as content → stype → {msg, option}, with msg and option side by side.
        Map<String, Object> stype = new LinkedHashMap<>();
        stype.put("msg", text(alarm.getContent()));
        stype.put("option", options);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("stype", stype);
        map.put("content", content);
        map.put("bgfilepath", text(alarm.getBgFilePath()));
        // 规则文字换成提前秒数
        List<String> rules = new ArrayList<>();
        if (!TextUtils.isEmpty(alarm.getAlarmRule())) {
            // Each comma-separated name is matched exactly against RULE_NAMES, and unknown names
            // are dropped. For example, "提前5分钟,提前一天" gives "300,86400", and "提前5分钟,其他" gives
            // "300". A repeated name produces a repeated value.
            for (String item : alarm.getAlarmRule().split(",")) {
                for (int i = 0; i < RULE_NAMES.length; i++) {
                    if (RULE_NAMES[i].equals(item)) {
                        rules.add(String.valueOf(RULE_SECONDS[i]));
                    }
                }
            }
        }
        // With no rule, or no matching name, the list is empty and alarmrule is sent as "".
        map.put("alarmrule", TextUtils.join(",", rules));
        // 重复：0 不重复，1 按年，2 按月，3 按周（custom_repeat_days 为 0..6）
        String repeat = text(alarm.getRepeat());
        List<String> days = new ArrayList<>();
        // 每 is removed from each comma part before it is matched with the weekday names, so
        // "每周一,每周三" gives days 1 and 3. Because text maps null to "", the split yields one empty
        // item that matches nothing.
        for (String item : repeat.split(",")) {
            for (int i = 0; i < WEEK_NAMES.length; i++) {
                if (WEEK_NAMES[i].equals(item.replace("每", ""))) {
                    days.add(String.valueOf(i));
                }
            }
        }
        // The checks run in order. The two fixed labels come first, then any matched weekday makes
        // it weekly (3), then a string of digits is sent as its number, and anything else gives 0.
        // For example, "每周五" gives repeat 3 with custom_repeat_days "5", and "2" gives repeat 2
        // with empty days.
        if ("按年重复".equals(repeat)) {
            map.put("repeat", 1);
        } else if ("按月重复".equals(repeat)) {
            map.put("repeat", 2);
        } else if (days.size() > 0) {
            map.put("repeat", 3);
        } else if (TextUtils.isDigitsOnly(repeat) && repeat.length() > 0) {
            map.put("repeat", Integer.parseInt(repeat));
        } else {
            map.put("repeat", 0);
        }
        // Empty ("") for every case except weekly repeats, because only matched weekday names fill
        // days.
        map.put("custom_repeat_days", TextUtils.join(",", days));
        map.put("remark", text(alarm.getRemark()));
        map.put("ringpath", text(alarm.getRingPath()));
        map.put("uselunar", alarm.getUseLunar());
        // Each time is divided by 1000. start_time comes from getCreateTime, while create_time
        // comes from getCurrentCreateTime.
        map.put("delay_time", alarm.getDelayTime() / 1000);
        map.put("status", alarm.getIsOpen());
        map.put("start_time", alarm.getCreateTime() / 1000);
        map.put("remind_time", alarm.getRemindTime() / 1000);
        map.put("create_time", alarm.getCurrentCreateTime() / 1000);
        return map;
    }

    private static String text(String value) {
        // Turns null into "", so these string fields are sent as empty strings rather than null.
        return value == null ? "" : value;
    }

    /************************************ 档案 ************************************/

    public static Subscription getUsers(int page, int limit, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // Paging comes from page and limit. The list needs the access token, which the query flag
        // requests.
        return get("v1/app.archives/getlist.html?is_need_access_token=1", params, callback);
    }

    public static Subscription getUserList(int page, int limit, ResultCallback<String> callback) {
        return getUsers(page, limit, callback);
    }

    public static Subscription getUserDetail(int id, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return get("v1/app.archives/detail.html?is_need_access_token=1", params, callback);
    }

    public static Subscription deleteUser(int id, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Goes through post, so the id is form-encoded and app_id is also added to the URL.
        return post("v1/app.archives/delete.html?is_need_access_token=1", params, callback);
    }

    /**
     * 上传本地档案，返回 {档案名: 服务器 id}；生日为秒
     */
    public static Subscription uploadUsers(List<User> users, ResultCallback<String> callback) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User user : users) {
            Map<String, Object> map = new LinkedHashMap<>();
            // Each user becomes one JSON object in list order. homeplace and domicile are nested
            // under user_spread rather than sent at the top level.
            map.put("id", user.getServerUserId());
            map.put("buy_name", text(user.getUsername()));
            map.put("buy_gender", user.getGender());
            map.put("buy_birthday", user.getTime() / 1000);
            map.put("is_no_edit", user.getIs_no_edit());
            Map<String, Object> spread = new LinkedHashMap<>();
            spread.put("homeplace", text(user.getHomeplace()));
            spread.put("domicile", text(user.getDomicile()));
            map.put("user_spread", spread);
            list.add(map);
        }
        Map<String, Object> params = new HashMap<>();
        // Sent in the same way as the alarm sync, as a single data form field that holds the JSON
        // array.
        params.put("data", new Gson().toJson(list));
        return post("v1/app.archives/sync.html?is_need_access_token=1", params, callback);
    }

    /************************************ 运势、文章 ************************************/

    /**
     * @param birthday "yyyy-MM-dd HH:mm"
     * @param gender   1 女，0 男
     * @param date     "yyyy-MM-dd"
     */
    public static Subscription fetchYunshi(String birthday, int gender, String date, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("birthday", birthday);
        params.put("gender", gender);
        params.put("date", date);
        return get("v1/app.yunshi/index.html", params, callback);
    }

    public static Subscription getYunshi(String birthday, int gender, String date, ResultCallback<String> callback) {
        return fetchYunshi(birthday, gender, date, callback);
    }

    public static Subscription getArticle(String articleId, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", articleId);
        return get("v1/app.article/detail.html", params, callback);
    }

    /**
     * Lists all articles. getZXItemsByDate uses the same path and only adds a category filter.
     */
    public static Subscription getZXItems(String page, String limit, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        return get("v1/app.article/getlist.html", params, callback);
    }

    public static Subscription getZXItemsByDate(String category, String page, String limit, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("page", page);
        params.put("limit", limit);
        return get("v1/app.article/getlist.html", params, callback);
    }

    /**
     * 测算记录（用户的订单）
     */
    public static Subscription getCsRecords(int type, int category, int from, int size, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("category", category);
        params.put("from", from);
        params.put("size", size);
        // Paging uses from and size here instead of page and limit.
        return get("v1/app.csrecord/getlist.html?is_need_access_token=1", params, callback);
    }

    public static Subscription queryRecordExists(String key, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        return get("v1/app.csrecord/exists.html?is_need_access_token=1", params, callback);
    }

    /**
     * 意见反馈，回复为 {code, msg}（FeedbackSubscriber）
     */
    public static Subscription submitResult(int uid, int type, String username, String content, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("username", username);
        params.put("content", content);
        // app_id is added by hand because this request does not use post. It goes through
        // postFeedback, whose reply has the {code, msg} shape.
        params.put("app_id", String.valueOf(APP_ID));
        return ApiClient.getInstance().postFeedback("v1/app.feedback/add.html", params, callback);
    }

    /************************************ 订单 ************************************/

    public static Subscription getOrderDetail(String orderSn, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);
        return get("v1/pay.order/detail.html", params, callback);
    }

    public static Subscription getFfsmOrderDetail(String orderSn, ResultCallback<String> callback) {
        // Forwards to getOrderDetail.
        return getOrderDetail(orderSn, callback);
    }

    /**
     * data 为 {"pay_info": PayInfo}
     */
    public static Subscription getPayInfo(String orderSn, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);
        return get("v1/pay.order/payinfo.html", params, callback);
    }

    /**
     * 下单，微信支付时 data 带 payinfo
     */
    public static Subscription submitOrder(String orderTitle, String payType, int businessTypes, String relation,
                                           float money, float price, String returnUrl, String verifySign,
                                           ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_title", orderTitle);
        params.put("paytype", payType);
        params.put("business_types", businessTypes);
        params.put("relation", relation);
        // money and price are floats and are placed in the form parameters as they are.
        params.put("money", money);
        params.put("price", price);
        params.put("return_url", returnUrl);
        // Only verify_sign is turned from null into ""; the other fields are sent as given.
        params.put("verify_sign", text(verifySign));
        return post("v1/pay.order/submit.html?is_need_access_token=1", params, callback);
    }

    /**
     * 成功表示该项已支付
     */
    public static Subscription queryCount(String relation, int businessTypes, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("relation", relation);
        params.put("business_types", businessTypes);
        return get("v1/pay.order/query.html", params, callback);
    }

    /**
     * data 为 true/false：订单是否已支付
     */
    public static Subscription checkOrder(String orderSn, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);
        return get("v1/pay.order/status.html", params, callback);
    }

    public static Subscription verifyOrder(String orderSn, ResultCallback<String> callback) {
        // Forwards to checkOrder.
        return checkOrder(orderSn, callback);
    }

    public static Subscription getCoupons(int type, String orderSn, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("order_sn", orderSn);
        return get("v1/pay.coupon/select.html?is_need_access_token=1", params, callback);
    }

    public static Subscription getCouponSelect(int type, String orderSn, ResultCallback<String> callback) {
        // Forwards to getCoupons.
        return getCoupons(type, orderSn, callback);
    }

    /**
     * 用优惠券抵扣订单
     */
    public static Subscription confirmOrder(String orderSn, String couponCode, ResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);
        params.put("code", couponCode);
        return post("v1/pay.coupon/use.html?is_need_access_token=1", params, callback);
    }

    public static Subscription confirmPay(String orderSn, String couponCode, ResultCallback<String> callback) {
        // Forwards to confirmOrder with the same coupon code.
        return confirmOrder(orderSn, couponCode, callback);
    }
}
