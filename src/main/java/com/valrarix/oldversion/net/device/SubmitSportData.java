/*
 * Uploads the stored daily step count for an earlier day, adding heart rate when present.
 * submitStepData reads the counters and a start timestamp from preferences and keeps the larger of
 * the two step counts. It posts only when the stored date differs from today and the step count is
 * not "0". On code 200 the counters are reset and the start time moves to now. The request runs on
 * a new thread with a 5-second timeout.
 */
package com.valrarix.oldversion.net.device;

import android.content.Context;
import android.util.Log;

import cn.trinea.android.common.util.PreferencesUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.data.device.SPListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
* @Description: 提交运动数据
*/
public class SubmitSportData {
	
	public String sportStep;
	public String sportHandStep;
	public String sportStepXL;
	public Long sportTimes;
	public String time1;
	public String time2;
	/**
	 * Fixed when the object is built, so a long-lived instance compares against its creation day,
	 * not the day submitStepData is called.
	 */
	public Long todayTimes = System.currentTimeMillis();
	/**
	 * Days are compared as yyyy-MM-dd strings in the default time zone, so any two timestamps on
	 * the same calendar day match whatever the hour.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Replaced by every reply that reaches the parse step.
	 */
	public SPListEntity spListEntity = new SPListEntity();	
	public HttpUtils httpUtils = new HttpUtils(5 * 1000);
	public Context mContext;

	public SubmitSportData(Context con) {
		mContext = con;
		// 设置缓存为1
		httpUtils.configCurrentHttpCacheExpiry(1);
	}

	public void submitStepData() {
		Log.i("spoort_list", "SubmitSportData 提交行走数据");
		final RequestParams params = new RequestParams();
		HashMap map = PreferenceEntity.getLoginData();// 获得登录信息
		params.addHeader("id", ""+map.get("id"));
		params.addHeader("user", ""+map.get("user"));
		params.addHeader("psw", ""+map.get("psw"));
		params.addHeader("type", ""+map.get("type"));
		params.addHeader("imei", ""+map.get("imei"));

		sportStep = PreferencesUtils.getString(mContext, "sp_stepnum", "0");// 每日手环步数
		sportHandStep = PreferencesUtils.getLong(mContext, "sp_handstepnum", 0)+"";// 每日手机步数
		// 日期
		String str = PreferencesUtils.getString(mContext, "sp_steptime",System.currentTimeMillis()+"");// 有数据开始的时间
		// A stored empty string also falls back to the current time.
		if (!str.equals("")) {
			Date date = new Date(Long.parseLong(str));
			Log.i("spoort_list", "SubmitSportData 时间" + str + sdf.format(date));
			sportTimes = Long.parseLong(str);// 运动时间
		} else {
			sportTimes = System.currentTimeMillis();
		}
		Log.i("spoort_list", "SubmitSportData 手环步数数据 sportStep："
				+ sportStep + " 手机步数数据 sportHandStep" + sportHandStep);
		// The counts are compared as numbers and the larger wins. For example, band "1200" against
		// phone 1500 gives sportStep "1500", while band "2000" against phone 1500 keeps "2000".
		if (Long.parseLong(sportStep) < Long.parseLong(sportHandStep)) {
			sportStep = sportHandStep;
			Log.i("spoort_list", "SubmitSportData 手环步数数据 sportStep："
					+ sportStep + " 选择手机步数数据 sportHandStep" + sportHandStep);
		}
		sportStepXL = PreferencesUtils.getString(mContext, "sp_stepxinlv", "0");// 每日心率
		Date date1 = new Date(sportTimes);
		Date date2 = new Date(todayTimes);
		time1 = sdf.format(date1);// 运动时的日期
		time2 = sdf.format(date2);// 当前日期
		Log.i("spoort_list", "SubmitSportData 运动时的日期 time1：" + time1
				+ " 当前日期 time2" + time2);
		// If the start time fell on yesterday, time1 differs from time2 and the data is sent. Data
		// that started today waits for a later day.
		if (!time1.equals(time2)) {// 判断有没有今天的运动数据
			if (!sportStep.equals("0")) {
				// Sends the raw start timestamp in milliseconds, not the formatted date.
				params.addBodyParameter("createTime", sportTimes + "");
				params.addBodyParameter("numberofsteps", sportStep);
				// The heartRate field is left out entirely when the stored value is "0".
				if (!sportStepXL.equals("0")) {
					params.addBodyParameter("heartRate", sportStepXL + "");
					Log.i("spoort_list", "SubmitSportData 步数数据:" + sportStep
							+ ";心率:" + sportStepXL);
				} else {
					Log.i("spoort_list", "SubmitSportData 步数数据:" + sportStep);
				}
				new Thread() {
					public void run() {
						uploadMethod("http://203.0.113.2:9995/diabetes/uploadstep.do");
					}

					private void uploadMethod(String url) {
						httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
								new RequestCallBack<String>() {
									@Override
									public void onStart() {
									}

									@Override
									public void onLoading(long total,
											long current, boolean isUploading) {
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										Log.i("spoort_list",
										"保存运动数据请求结果："+responseInfo.result.toString());
										Gson gson = new Gson();
										try{
										spListEntity = gson.fromJson(
												responseInfo.result,
												SPListEntity.class);
										String code = spListEntity.code;
										// A null or non-numeric code throws here. The empty catch
										// then leaves the preferences unchanged.
										switch(Integer.parseInt(code)){
										case 200:
											//上传成功
											PreferencesUtils.putString(mContext, "sp_stepnum", "0");
											PreferencesUtils.putLong(mContext, "sp_handstepnum", 0);
											PreferencesUtils.putString(mContext, "sp_steptime", System.currentTimeMillis()+"");
											PreferencesUtils.putString(mContext, "sp_stepxinlv", "0");
											break;
										default:
											break;
										}
										}catch(Exception e){
											
										}

									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										// Only logged. The preferences stay as they were, so the
										// same data is sent again on a later call.
										Log.i("spoort_list", "保存运动数据请求失败："+arg0);
									}
								});
					}
				}.start();
			} else {
				Log.i("spoort_list", "SubmitSportData 没有步数数据");
			}
		} else {
			Log.i("spoort_list", "SubmitSportData 今天的数据，暂不上传");
		}
	}

}
