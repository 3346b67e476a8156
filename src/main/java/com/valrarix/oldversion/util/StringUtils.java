/*
 * Checks mobile numbers against one precompiled pattern; matches() needs the whole string to fit,
 * so 12 digits fail.
 */
package com.valrarix.oldversion.util;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为手机号：11 位数字，以 13-19 开头
	 */
	public static boolean isMobileNO(String mobiles) {
		return MOBILE.matcher(mobiles).matches();
	}
}
