/*
 * Reads the active network from ConnectivityManager and reduces it to a small code. A missing
 * service, no active network, or a network that is not connected all yield -1.
 */
package com.valrarix.oldversion.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

	/**
	 * 当前网络类型：-1 没有网络，1 WIFI，2 移动网络，3 其他网络
	 */
	public static int getAPNType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return 2;
		}
		return 3;
	}
}
