/*
 * Collects the HTTP endpoint strings the app calls, each built by appending a path to one of two
 * base URLs. API_BASE serves the account, profile, video, doctor chat, device reading and
 * messaging calls, and SEARCH_API_BASE serves the search lookups. The class has no methods and no
 * state beyond these static strings, so nothing has to be set up before use. Paths ending in "?"
 * expect the caller to append a query string; the others carry no query marker.
 */
package com.valrarix.oldversion.context;

public class UrlConstant {

	/**
	 * Every API_BASE-derived endpoint below is concatenated onto this value, so it must end with
	 * "/". Those that are static final and built only from literals are compile-time constants,
	 * inlined into the classes that use them, so changing this base means recompiling those
	 * classes too.
	 */
	public static final String API_BASE = "http://203.0.113.1:9995/";//获取地址

	/**
	 * Only the search lookups further down build on this second base; keep its trailing "/"
	 * because their paths start without one.
	 */
	public static final String SEARCH_API_BASE = "http://203.0.113.2:8000/";  //获取地址
	
	public static final String API_VALIDCODE = API_BASE + "sys/validcode.do";//获取验证码
	public static final String API_REGIST = API_BASE + "customer/regist.do";//注册
	public static final String EXITE_LONGIN = API_BASE + "customer/quit.do";//退出登录
	public static final String API_LOGIN = API_BASE + "customer/login.do";//登录 
	public static final String API_FINDPSW1 = API_BASE + "customer/findpsw1.do";//找回密码
	public static final String API_FINDPSW2 = API_BASE + "customer/findpsw2.do";//设置新密码
	public static final String POST_WEATHER = API_BASE + "home/weather.do";//获取天气
	
	/**
	 * The trailing "?" means callers append "key=value" pairs directly after it; a caller that
	 * adds its own "?" or "&" before the first pair would double the separator.
	 */
	public static final String UPLODE_MOVIES_DATA = API_BASE + "article/tvdetail.do?";//获取视频详情
	public static final String UPLODE_LOCAHOST_MOVIES_DATA = API_BASE + "customer/fav.do?";//收藏
	public static final String DELECT_MOVIES_DATA = API_BASE + "customer/deleteFav.do?";//删除收藏
	public static final String GET_VIEDO_CONTENT = API_BASE + "article/tvlist.do?";//获取视频列表
	public static final String VIDEO_DECTILS = API_BASE + "article/tvlistById.do?";//获取指定ID信息的接口
	
	public static final String GET_USERINFOS = API_BASE + "user/personset.do";
	/**
	 * Unlike the entries above, these are not final, so they are not compile-time constants. Other
	 * classes read whatever the field holds at run time, and any assignment to one changes the URL
	 * for every later caller.
	 */
	public static String	    CHANGE_PASSWORD = API_BASE + "user/chgpsw.do";//修改密码
	public static String        CHANGE_PHONE = API_BASE + "user/chgphone.do"; 	//修改电话	
	public static String        CHANGE_GENDER = API_BASE + "user/chggender.do";	//修改性别	
	public static String		CHANGE_NICK= API_BASE + "user/chgnick.do"; 	 	//修改昵称
	public static String 		CHANGE_Birthday=API_BASE + "user/chgbirthday.do"; 	//修改生日
	public static String	UPLOD_HEARD = API_BASE + "user/chgheader.do";//修改头像
	
	public static String		CHANGE_Height= API_BASE + "user/chgheight.do"; 	 	//修改身高
	public static String		CHANGE_Weight= API_BASE + "user/chgweight.do"; 	 	//修改体重

	public static final String GET_DOCTOR_LIST_MAIN = API_BASE + "doctor/list.do";//获取医生列表
	public static final String GET_DOCTOR_LIST = API_BASE + "doctor/listById.do";//获取指定ID信息的接口
	
	public static final String GET_DOCTOR_CREATE_IM = API_BASE + "doctor/createim.do";
	
	public static final String GET_DOCTOR_IM = API_BASE + "doctor/im.do";
	
	public static final String POST_DOCTOR_IM_SEND = API_BASE + "doctor/postim.do";
	public static final String POST_DOCTOR_IM_PINGJIA = API_BASE + "doctor/postgrade.do";
	public static final String POST_DOCTOR_DOCTOR_ISASK = API_BASE + "doctor/isask.do";
	public static final String POST_DOCTOR_DOCTOR_DETAIL = API_BASE + "doctor/detail.do";
	
	/*
	 * 忆血糖对接
	 * */
	public static final String POST_DEVICE_ADD_BS = API_BASE + "diabetes/addbloodsugar.do";
	public static final String POST_DEVICE_ADD_BP = API_BASE + "diabetes/addbloodpresure.do";
	public static final String POST_DEVICE_ADD_SP = API_BASE + "diabetes/uploadstep.do";
	
	public static final String POST_DEVICE_HISTORY_BS = API_BASE + "diabetes/getbloodsugarist.do";
	public static final String POST_DEVICE_HISTORY_BP = API_BASE + "diabetes/getbloodpresureist.do";
	public static final String POST_DEVICE_HISTORY_SP = API_BASE + "diabetes/getbraceletlist.do";
	
	/**
	 * These build on SEARCH_API_BASE, not API_BASE, so moving the main server leaves them pointing
	 * at the search host.
	 */
	public final static String GET_SEARCH_DROG = SEARCH_API_BASE+"diabetes/search.do?";
	
	public final static String GET_DETAILS_SEARCH_DROG = SEARCH_API_BASE+"disease/search-list.do?";
	
	public final static String GET_DIETARY_NAME = SEARCH_API_BASE+"disease/search-detail-food.do?";
	
	public final static String GET_DRUG_NAME = SEARCH_API_BASE+"disease/search-detail-heal.do?";
	
	public final static String GET_THERAPY_DIETARY_NAME = SEARCH_API_BASE+"disease/search-detail-guide.do?";
	
	public final static String GET_SPORT_DIETARY_NAME = SEARCH_API_BASE+"disease/search-detail-active.do?";
	
	public final static String GET_SYMPTOM_DIETARY_NAME = SEARCH_API_BASE+"disease/search-detail-symptom.do?";
	
	public final static String GET_HOT_DIETARY_NAME = SEARCH_API_BASE+"diabetes/most-search.do?";
	
	
	public static final String SEND_SUGGESTION = API_BASE + "customer/postfeedback.do";
	/**
	 * The trailing "?" again expects an appended query string, here and in the message endpoints
	 * below.
	 */
	public static final String GET_VERSION = API_BASE + "sys/version.do?";
	
	public final static String DELECT_MESSAGES = API_BASE+"user/deleteim.do?";
	public final static String GET_MESSAGE = API_BASE+"user/msg.do?";
	public final static String MY_MESSAGE = API_BASE+"user/im.do?";
	public final static String READ_MESSAGE= API_BASE+"user/ismsg.do?";
	public final static String DELECT_MESSAGE = API_BASE+"user/deleteMsg.do?";

}
