package com.valrarix.oldversion.model;

import java.io.Serializable;

/**
 * Serializable login reply with code, msg, cost and a static Data of profile strings, which
 * setUserEntity parses and writes into preferences. It also holds a LoginType field and constants
 * 0 to 3 for the login source. Those constants have the same values as the loginType cases in
 * getLoginData.
 */
public class UserEntity implements Serializable {
	// 登录类型
	public int LoginType;
	// 新浪
	public static final int LOGIN_TYPE_SINA = 1;
	// 腾讯
	public static final int LOGIN_TYPE_QQ = 2;
	// 微信
	public static final int LOGIN_TYPE_WEIXIN = 3;
	// 用户没有授权
	public static final int LOGIN_TYPE_DEFAULT = 0;
	public String code;
	public String msg;
	public String cost;
	public Data data;

	public static class Data {
		public String id;
		public String height;
		public String weight;
		public String nick;
		public String header;
		public String activityLevel;
		public String nativePlace;
		public String gender;
		public String msg;
		public String age;
		public String diseaseHistory;
		public String phonenum;
		public String birthday;

	}

}
