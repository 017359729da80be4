/*
 * Converts between Base64 text and Android Bitmaps; both directions return null instead of
 * throwing when an exception occurs.
 */
package com.sylanix.http.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片base64加解密工具
 */
public class ImgBase64 {

    /**
     * @param imgBase64Str base64格式图片
     * @return 图片
     */
    public static Bitmap getBitmap(String imgBase64Str) {
        Bitmap bitmap;
        try {
            byte[] bitmapArray = Base64.decode(imgBase64Str, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, so null can come back
            // without an exception.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
            return bitmap;
        }
        return bitmap;
    }

    /**
     * @param bitmap 随意图片
     * @return base64格式的图片
     */
    public static String getBitmapStrBase64(Bitmap bitmap) {
        String str;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Always PNG; the quality 100 is ignored because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
            return str;
        }
        return str;
    }

}
