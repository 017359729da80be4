package com.sylanix.view.util;

import android.os.Environment;

/**
 * sdcard操作工具类
 * 
 */
public class SDCardTools {
    /**
     * 判断sd卡是否存在.
     * 
     * @return true if present
     */
    public static boolean hasSdcard() {
        // Read-only or absent storage returns false; only MEDIA_MOUNTED counts.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
