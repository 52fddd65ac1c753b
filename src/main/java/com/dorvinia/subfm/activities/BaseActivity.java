package com.dorvinia.subfm.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 所有界面的基类，管理Fragment与随界面关闭的对话框
 */
public class BaseActivity extends FragmentActivity {

	public FragmentManager fragmentManager;

	/* 由DialogController登记的对话框，界面销毁时一并关闭 */
	public List<Dialog> dialogs = new ArrayList<Dialog>();

	/* 子类显示的加载框，hideLoading关闭它 */
	protected Dialog loadingDialog;

	public static Locale getLocale(Context context) {
		return context.getResources().getConfiguration().locale;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (Dialog dialog : dialogs) {
			if (dialog.isShowing())
				dialog.dismiss();
		}
		dialogs.clear();
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
}
