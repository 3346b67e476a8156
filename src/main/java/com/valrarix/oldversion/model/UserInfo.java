package com.valrarix.oldversion.model;

/**
 * Reply that the version check parses. That check reads code, msg, data.version, data.desc and
 * data.url; the other Data fields hold profile strings.
 */
public class UserInfo {
	public String code;
	public String msg;
	public Data data;

	public class Data {
		public String diseaseHistory;
		public String height;
		public String sex;
		public String headurl;
		public String weight;
		public String version;
		public String activityLevel;
		public String personType;
		public String nick;
		public String nativePlace;
		public String birthday;
		public String url;
		public String desc;
	}
}
