package com.sylanix.third.easemob.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen that extends SylanixActivity, and of GroupHistoryActivity. A support
 * FragmentActivity, so subclasses can use getSupportFragmentManager.
 */
public class BaseActivity extends FragmentActivity {
}
