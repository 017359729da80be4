/*
 * Shows a loading dialog with a fixed message and tracks pending network request keys in a static
 * synchronized weak map. Cancelling the dialog passes each key, parsed as an int, to
 * HttpMessage.cancelByKey and then empties the map. All fields are static, so each createDialog
 * call replaces the single dialog, its context and the map that every instance shares. Keys
 * registered before the latest createDialog call are lost with the old map.
 */
package com.sylanix.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylanix.android.haoxueche.R;
import com.sylanix.http.mapinfo.L;
import com.sylanix.http.message.HttpMessage;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

// 等待加载时的Dialog，同时维护所有的网络请求的key，可以在这个类里取到网络请求的key来随时取消网络请求
public class CustomDialog extends Dialog {

    private static Context context = null;
    private static CustomDialog progressDialog = null;
    private static TextView tv;
    private static String content = "正在请求数据,请稍后";
    private static final String TAG = "CustomDialog";
    /**
     * Each entry maps an object to itself; the weak keys let an entry drop out once nothing else
     * holds that object.
     */
    private static Map<Object, Object> rqs;//缓存所有的网络请求哈希表，按需销毁里面所有的请求
    public CustomDialog(Context context) {
        super(context,R.style.LoadingDialogStyle);
        this.context = context;
    }

    private CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static CustomDialog createDialog(Context mContext) {
        context = mContext;
        progressDialog = new CustomDialog(context, R.style.LoadingDialogStyle);
        progressDialog.setContentView(R.layout.sylanix_custom_dialog);// 加载布局文件
        tv = (TextView) progressDialog.findViewById(R.id.view_content);
        tv.setText(content);
        // A new map on each call, so earlier registrations are no longer tracked.
        rqs = Collections.synchronizedMap(new WeakHashMap<Object, Object>());
        LinearLayout linearLayout = (LinearLayout) progressDialog.findViewById(R.id.view_linearlayout);
        progressDialog.setOnCancelListener(new OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                Log.e(TAG, "dialog cancel!!");
                cancelAllRq();
            }
        });
        return progressDialog;
    }

    /**
     * Keys and values are the same object, so the containsValue check finds the entry and remove
     * then deletes it by key.
     */
    public void removeRq(Object... os) {
        if (os != null && rqs != null) {
            for (Object obj : os) {
                if (obj != null && rqs.containsValue(obj)) {
                    rqs.remove(obj);
                }
            }
        }
    }

    /**
     * Nulls and objects already present are skipped.
     */
    public void setRq(Object... os) {
        if (os != null && rqs != null) {
            for (Object obj : os) {
                if (obj != null && !rqs.containsValue(obj))
                    rqs.put(obj, obj);
            }
        }
    }

    /**
     * A value whose text is not an int throws and is skipped without stopping the loop; the map is
     * emptied once the loop ends.
     */
    public static void cancelAllRq() {
        L.e(TAG, "cancell all request!");
        if (rqs != null && !rqs.isEmpty()) {
            for (Object o : rqs.keySet()) {
                Object ob = rqs.get(o);
                try {
                    if (ob != null)
                        HttpMessage.getinstance().cancelByKey(context, Integer.parseInt(ob.toString()));
                } catch (Exception e) {
                    continue;
                }
            }
            clearAllRq();
        }
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public Map<Object, Object> getAllRq() {
        return rqs;
    }

    public static void clearAllRq() {
        if (rqs != null && !rqs.isEmpty())
            rqs.clear();
    }

}
