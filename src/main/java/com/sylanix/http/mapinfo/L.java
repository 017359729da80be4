/*
 * Static logging wrappers over android.util.Log that pass a call on only when flag is true. flag
 * is a compile-time false here, so every call does nothing.
 */
package com.sylanix.http.mapinfo;

import android.util.Log;

public class L {
	public static final boolean flag = false;
	
	public static void i(String tag,String msg){
		if(flag){
			Log.i(tag, msg);
		}
	}
	
	/**
	 * The overloads that take an Object cast it to Throwable, so once flag is on, callers must
	 * pass a Throwable or the cast throws.
	 */
	public static void i(String tag,String msg,Object e){
		if(flag){
			Log.i(tag, msg, (Throwable) e);
		}
	}
	
	public static void d(String tag,String msg){
		if(flag){
			Log.d(tag, msg);
		}
	}
	
	public static void d(String tag,String msg,Object e){
		if(flag){
			Log.d(tag, msg, (Throwable) e);
		}
	}
	
	public static void e(String tag,String msg){
		if(flag){
			Log.e(tag, msg);
		}
	}
	public static void e(String tag,String msg,Object e){
		if(flag){
			Log.e(tag, msg, (Throwable) e);
		}
	}
}
