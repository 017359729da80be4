/*
 * Turns a message code and a request object into an asynchronous HTTP call, and turns the reply
 * back into an Android Message. result looks the code up in UrlMapInfo to get the URL, wraps the
 * request's map in a JSON envelope that holds the version, channel, session id and device id, and
 * gives it to AsyncHttp as a POST body or a GET query. getMessage later parses the reply text into
 * the response Type registered for the same code. resetSid and getSid share the session id through
 * the default SharedPreferences.
 */
package com.sylanix.http.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.sylanix.http.entity.BaseRequest;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.http.mapinfo.L;
import com.sylanix.http.mapinfo.UrlMapInfo;
import com.sylanix.http.mapinfo.UrlParamter;
import com.sylanix.http.service.AsyncHttp;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.http.util.HashMapToJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpMessage {

    private final String TAG = "HttpMessage";
    @SuppressLint("UseSparseArrays")
    public Map<Integer, UrlParamter> map = new HashMap<Integer, UrlParamter>();
    public static HttpMessage httpMessage;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static HttpMessage getinstance() {
        if (httpMessage == null) {
            httpMessage = new HttpMessage();
        }
        return httpMessage;
    }

    /**
     * context:统一处理取消，同时适用于加载框的显示
     *
     * @param context        Acitivity
     * @param msgId          URL
     * @param httpRequesterIntf 根据自身需求，可为空，更新UI在实体
     * @param postObj        传参 对象
     * @param type           POST/GET
     * @return
     */
    public Object result(Context context, int msgId, BaseRequest postObj,
                         String type, HttpRequesterIntf httpRequesterIntf) {
        // Uses the one context as both the cancel key and the request object, with hasToastCancel
        // set to false.
        return result(context, context, msgId, postObj, type, httpRequesterIntf,
                false);
    }

    /**
     * context:统一处理取消，同时适用于加载框的显示
     *
     * @param context        Activity,
     * @param msgId          URL,
     * @param httpRequesterIntf 根据自身需求，可为空，更新UI在实体,
     * @param postObj        传参 对象,
     * @param hasToastCancel 防止重复点击将，前一个消掉
     * @param type           POST/GET
     * @return
     */

    public Object result(Context context, int msgId, BaseRequest postObj,
                         String type, HttpRequesterIntf httpRequesterIntf,
                         boolean hasToastCancel) {
        return result(context, context, msgId, postObj, type, httpRequesterIntf,
                hasToastCancel);
    }

    /**
     * @param contextCancel  用于统一处理取消的key,也就是说如果不传cancel,更取key相同
     * @param contextRequest 用于根据钩子寻找对应的对象
     * @param msgId          URL,
     * @param httpRequesterIntf 根据自身需求，可为空，更新UI在实体,
     * @param postObj        传参 对象,
     * @param hasToastCancel 防止重复点击将，前一个消掉
     * @param type           POST/GET
     * @return
     */
    public Object result(Context contextCancel, Object contextRequest,
                         int msgId, BaseRequest postObj, String type,
                         HttpRequesterIntf httpRequesterIntf, boolean hasToastCancel) {
        String urlParam = "";
        // If getMap fails, for example because postObj is null, urlParam stays empty and the
        // request is still sent.
        try {
            urlParam = getparam(contextCancel, postObj.getMap(), msgId);
        } catch (Exception e) {
        }
        String url = "";
        UrlParamter urlParamter = UrlMapInfo.getInstance().getMapUrl().get(
                msgId);
        Object object = null;
        // A msgId with no UrlMapInfo entry sends nothing, and the method returns null.
        if (urlParamter != null) {
            url = urlParamter.url;
            // Only the exact string "POST" sends the envelope as the body. Any other value,
            // lower-case "post" included, appends the envelope after "?" and sends no body. type
            // must not be null.
            if (type.equals("POST")) {
                object = AsyncHttp.getInstance().sendRequest(contextCancel,
                        contextRequest, url, type, msgId, urlParam,
                        hasToastCancel, httpRequesterIntf);
            } else {
                object = AsyncHttp.getInstance().sendRequest(contextCancel,
                        contextRequest, url + "?" + urlParam, type, msgId, null,
                        hasToastCancel, httpRequesterIntf);
            }
        }
        return object;
    }

    /**
     * 根据key cancel
     *
     * @param ctx 同result中contextCancel
     * @param key
     */
    public void cancelByKey(Context ctx, int key) {
        // Each cancel overload here that has no isProgressCancel argument passes true to
        // AsyncHttp.
        AsyncHttp.getInstance().cancelByKey(ctx, key, true);
    }

    public void cancelByKey(Context ctx, int key, boolean isProgressCancel) {
        AsyncHttp.getInstance().cancelByKey(ctx, key, isProgressCancel);
    }

    /**
     * 根据context,cancel 可以cancel队列中的任务,之前通过该context加入的线程池
     *
     * @param ctx
     */
    public void cancelByContext(Context ctx, boolean isProgressCancel) {
        AsyncHttp.getInstance().cancelByContext(ctx,
                isProgressCancel);
    }

    public void cancelByContext(Context ctx) {
        AsyncHttp.getInstance().cancelByContext(ctx, true);
    }

    /**
     * 根据obj,cancel
     *
     * @param obj
     */
    public void cancelByObj(Object obj) {
        AsyncHttp.getInstance().cancelByObject(obj, true);
    }

    /**
     * 取消所有，慎用
     */
    public void cancelAll() {
        AsyncHttp.getInstance().cancelAll(true);
    }

    /**
     * 获取手机Mac地址
     *
     * @param act
     * @return
     */
    public String getMacAddress(Context act) {
        // Returns an empty string when the context is null, when there is no Wi-Fi service or
        // connection info, or when the lookup throws.
        String macAddress = "";
        if (act == null) {
            return macAddress;
        }
        WifiManager wm = (WifiManager) act
                .getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return macAddress;
        }
        try {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi == null) {
                return macAddress;
            }
            return wi.getMacAddress();
        } catch (Exception e) {
            return macAddress;
        }

    }

    /**
     * 获取手机 IMEI
     *
     * @param act
     * @return
     */
    public static String getDeviceId(Context act) {

        // This default is kept when getSystemService or getDeviceId throws, for example on a null
        // context or a missing phone-state permission. A null from getDeviceId is returned as it
        // is.
        String str = "000000000000";
        try {
            TelephonyManager tm = (TelephonyManager) act
                    .getSystemService(Context.TELEPHONY_SERVICE);
            str = tm.getDeviceId();
        } catch (Exception e) {
        }
        return str;
    }

    @SuppressWarnings("deprecation")
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        // A null Build.MODEL becomes an empty string.
        String str = android.os.Build.MODEL;
        if (str == null)
            return "";
        else
            return str;
    }

    /**
     * Builds the envelope by joining strings. For example, the map {phoneType=android} gives
     * {"ver":"0.9","cver":<OS release>,"channel":"default",...,"parameter":<map>}. Each header
     * value is wrapped in quotes, and the parameter part is inserted exactly as HashMapToJson
     * returns it.
     */
    private String setJsonFormatPublicParam(Context context,
                                            Map<Object, Object> map) {
        String fpm = "";
        try {
            Map<Object, Object> hashMap = map;
            fpm += "{";
            fpm += "\"ver\":";
            fpm += "\"" + HttpConstantUtil.HTTP_VERSION + "\"";
            fpm += ",";
            fpm += "\"cver\":";
            fpm += "\"" + getSystemVersion() + "\"";
            fpm += ",";
            fpm += "\"channel\":";
            fpm += "\"" + HttpConstantUtil.HTTP_CHANNEL + "\"";
            fpm += ",";
            fpm += "\"sid\":";
            // getSid needs a usable context. With a null context, the exception stops the build at
            // this step.
            fpm += "\"" + getSid(context) + "\"";
            fpm += ",";
            fpm += "\"cid\":";
            fpm += "\"" + HttpConstantUtil.HTTP_VERSION + "\"";
            fpm += ",";
            fpm += "\"name\":";
            fpm += "\"" + "test" + "\"";
            fpm += ",";
            fpm += "\"key\":";
            fpm += "\"" + getDeviceId(context) + "\"";
            fpm += ",";
            fpm += "\"parameter\":";
            fpm += HashMapToJson.hashMapToJson(hashMap);

            fpm += "}";
        } catch (Exception e) {
        }
        // If any step throws, the text built up to that point is returned, and it then lacks the
        // closing brace.
        return fpm;
    }

    // 把post的参数处理
    private String getparam(Context context, Map<Object, Object> map, int msgId) {
        String param = "";
        try {
            param = setJsonFormatPublicParam(context, map);
            return param;
        } catch (Exception e) {
            return param;
        }
    }

    /**
     * Builds the Message a handler receives. Its what field is msgId, and its Bundle holds result,
     * which is the parsed response or null, and isNetWork, which is true whenever a reply string
     * arrived.
     */
    public Message getMessage(int msgId, String s) {

        Bundle bundle = new Bundle();
        @SuppressWarnings("rawtypes")
        Parcelable bundle_parcel = null;
        if (s != null) {
            Gson gson = new Gson();
            try {
                // The JSONObject step first checks that the reply is a JSON object. A bare array
                // or an HTML error page throws here and leaves result null.
                JSONObject jsons = new JSONObject(s);
                UrlParamter urlParamter = UrlMapInfo.getInstance().getMapUrl()
                        .get(msgId);
                // Gson maps the reply onto the Type registered for msgId. An unknown msgId makes
                // urlParamter null, and the handler below catches the resulting exception.
                bundle_parcel = gson.fromJson(jsons.toString(),
                        urlParamter.classRs);
            } catch (Exception e) {
                // A parse failure is only logged, and L logs nothing while its flag is false.
                // isNetWork still reports true, with a null result.
                L.d("", "httpMessage.java", e);
            }
            bundle.putParcelable("result", bundle_parcel);
            bundle.putBoolean("isNetWork", true);

        } else {
            bundle.putParcelable("result", bundle_parcel);
            bundle.putBoolean("isNetWork", false);
        }

        Message message = new Message();
        message.what = msgId;
        message.setData(bundle);
        return message;
    }

    /**
     * commit writes synchronously and its success flag is ignored. getSid reads the same sid key
     * from the same default preferences.
     */
    public void resetSid(Context ctx, String Sid) {
        SharedPreferences mSharedPref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor sed = mSharedPref.edit();
        sed.putString("sid", Sid);
        sed.commit();
    }

    public String getSid(Context ctx) {
        SharedPreferences mSharedPref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // Until resetSid stores a value, this fixed default is returned, and it goes into every
        // request envelope as sid.
        return mSharedPref.getString("sid", "00000000");
    }

}
