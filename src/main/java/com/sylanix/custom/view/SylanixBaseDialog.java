/*
 * Base for full-width dialogs. Subclasses give the content in initView, which the constructor
 * calls, and a window animation in getWindowStyle. show places the window at x 0 and y equal to
 * the screen height minus the field y, then shows it.
 */
package com.sylanix.custom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.sylanix.view.util.ViewUtilTools;

public abstract class SylanixBaseDialog extends Dialog {

	/**
	 * 上下文对象
	 */
	public Activity aty;

	/**
	 * 用于计算该dialog在窗体上y位置的偏移（屏幕高度减去该值）
	 */
	public int y;
	
	

	private Window window = null;

	/**
	 * initView runs inside this constructor, before any field of the subclass is assigned.
	 */
	public SylanixBaseDialog(Activity context) {
		super(context);
		aty=context;
		initView(context);
	}

	@Override
	public void show() {
		windowDeploy(0,ViewUtilTools.getScreenHeight(aty)-y);
		super.show();
	}
	
    /**
     * 设置窗口显示位置与动画
     */
	public void windowDeploy( int x, int y) {
		window = getWindow(); // 得到对话框
		if (getWindowStyle() != 0) {
			window.setWindowAnimations(getWindowStyle()); // 设置窗口弹出动画
		}
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x; // 这两句设置了窗体的显示位置
		wl.y = y;
		wl.width=ViewUtilTools.getScreenWidth(aty);// 设置 显示 宽度
		window.setAttributes(wl);
	}
	/**
	 * 加载资源
	 * @param context
	 */
	public abstract void initView(Context context);

	/**
	 * 提供一个方法给子类并获取到弹出动画
	 */
	public abstract int getWindowStyle();

	
}
