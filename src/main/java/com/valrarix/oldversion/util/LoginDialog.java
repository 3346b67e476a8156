/*
 * Builds the dialog shown to a user who is not logged in. The positive button stores two
 * preference flags and then opens LoginActivity, and the negative button only dismisses.
 */
package com.valrarix.oldversion.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.user.LoginActivity;

/**
 * 未登录提示框：去登录（登录后返回当前界面）或取消
 */
public class LoginDialog {

	public static Dialog create(final Context context) {
		return new AlertDialog.Builder(context).setTitle(R.string.login_hint_title)
				.setMessage(R.string.login_hint_body)
				.setPositiveButton(R.string.caution, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 5：登录成功后返回调用的界面
						PreferencesUtils.putInt(context, "login_state", 5);
						// Both flags are written before startActivity, so they are already stored
						// when the login screen starts.
						PreferencesUtils.putBoolean(context, "IsBackPersonalCenterActivity", false);
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				}).setNegativeButton("取消", null).create();
	}
}
