/*
 * Drives the home screen: it binds the weather header and menu buttons, requests weather for a
 * city and logs in again in the background from the stored phone number and password. Both
 * requests use the shared httpUtils and are sent from worker threads. Each reply is parsed with
 * Gson and handed to a main-thread Handler as a Message: mHandler fills the weather views, and
 * handler records whether login succeeded and then submits step data. findView must run before any
 * weather reply arrives, because addWeatherData writes to the views it binds. Pressing Back twice
 * quickly closes the activity, and first turns Bluetooth off where the device supports Bluetooth
 * LE.
 */
package com.valrarix.oldversion.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.weather.WeatherEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.model.UserEntity;
import com.valrarix.oldversion.net.device.SubmitSportData;
import com.valrarix.oldversion.util.MD5Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

/**
 * activity基类
 *
 */
public class HomeBaseActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * These view fields stay null until findView assigns them from the layout.
	 */
	public RelativeLayout rel_home_main;//客户端主页面
	
	public RelativeLayout rel_home_health_weather;//界面头部 天气信息
	public ImageView iv_home_health_weather_back;//天气背景图
	public ImageView iv_home_health_weather_back2;//天气背景
	public RelativeLayout rel_home_health_weather_title;//顶部菜单栏
	public TextView tv_home_health_weather_title_city;//城市信息
	public ImageView iv_home_health_weather_title_more;//右上角标识
	public RelativeLayout rel_home_health_weather_date;//日期+天气状况
	public ImageView iv_home_health_weather_date;//天气状况标识
	public TextView tv_home_health_weather_date;//日期
	public RelativeLayout rel_home_health_weather_wd;//温度
	public TextView tv_home_health_weather_wd;//温度
	public RelativeLayout rel_home_health_weather_param;//天气参数
	public TextView tv_home_health_weather_param_fl;//风速
	public TextView tv_home_health_weather_param_sd;//湿度
	public TextView tv_home_health_weather_param_kq;//空气
	
	public RelativeLayout rel_home_health_device;//设备健康指数
	public RelativeLayout rel_home_health_class;//运动课程
	public Button iv_home_health_device;//设备健康指数图片
	public Button iv_home_health_health;//健康
	public Button iv_home_health_class;//课程
	public Button iv_home_health_search;//搜索
	
	public int SELECT_CITY_10 = 10;
	public String city;//当前城市信息
	/**
	 * Time in milliseconds of the last Back press that showed the exit toast. Starting at 0 makes
	 * the gap huge, so the first press always shows the toast.
	 */
	public long exitTime = 0;//点击两次后退键退出程序
	public BluetoothAdapter mBluetoothAdapter;
	
	/**
	 * Passes the layout resource id to BaseFragmentActivity.
	 */
	public HomeBaseActivity(int layoutResId) {
		super(layoutResId);
	}

	/**
	 * These base-class hooks do nothing at this level.
	 */
	@Override
	protected void initHead() {

	}

	@Override
	protected void initContent() {
		
	}

	@Override
	protected void initLocation() {
		
	}

	/**
	 * Call this after the layout is set. Each field is looked up by id, and this activity is
	 * registered as the click listener for the four buttons, the "more" icon and the city label.
	 */
	public void findView(){
		rel_home_main = findViewByIds(R.id.rel_home_main);
		
		rel_home_health_weather = findViewByIds(R.id.rel_home_health_weather);
		iv_home_health_weather_back = findViewByIds(R.id.iv_home_health_weather_back);
		iv_home_health_weather_back2 = findViewByIds(R.id.iv_home_health_weather_back2);
		rel_home_health_weather_title = findViewByIds(R.id.rel_home_health_weather_title);
		tv_home_health_weather_title_city = findViewByIds(R.id.tv_home_health_weather_title_city);
		iv_home_health_weather_title_more = findViewByIds(R.id.iv_home_health_weather_title_more);
		rel_home_health_weather_date = findViewByIds(R.id.rel_home_health_weather_date);
		iv_home_health_weather_date = findViewByIds(R.id.iv_home_health_weather_date);
		tv_home_health_weather_date = findViewByIds(R.id.tv_home_health_weather_date);
		rel_home_health_weather_wd = findViewByIds(R.id.rel_home_health_weather_wd);
		tv_home_health_weather_wd = findViewByIds(R.id.tv_home_health_weather_wd);
		rel_home_health_weather_param = findViewByIds(R.id.rel_home_health_weather_param);
		tv_home_health_weather_param_fl = findViewByIds(R.id.tv_home_health_weather_param_fl);
		tv_home_health_weather_param_sd = findViewByIds(R.id.tv_home_health_weather_param_sd);
		tv_home_health_weather_param_kq = findViewByIds(R.id.tv_home_health_weather_param_kq);
		
		rel_home_health_device = findViewByIds(R.id.rel_home_health_device);
		iv_home_health_device = findViewByIds(R.id.iv_home_health_device);
		iv_home_health_health = findViewByIds(R.id.iv_home_health_health);
		rel_home_health_class = findViewByIds(R.id.rel_home_health_class);
		iv_home_health_class = findViewByIds(R.id.iv_home_health_class);
		iv_home_health_search = findViewByIds(R.id.iv_home_health_search);

		iv_home_health_device.setOnClickListener(this);
		iv_home_health_health.setOnClickListener(this);
		iv_home_health_class.setOnClickListener(this);
		iv_home_health_search.setOnClickListener(this);
		iv_home_health_weather_title_more.setOnClickListener(this);
		tv_home_health_weather_title_city.setOnClickListener(this);
		// The edit icon is sized from the screen. For example, 1080×1920 gives
		// (int)(0.047*1080)=50 px wide and (int)(0.035*1920)=67 px high. setCompoundDrawables
		// draws with the bounds exactly as set, so they must be set before the call.
		Drawable icon_attend = getResources().getDrawable(R.drawable.iv_city_compile);
		if(icon_attend != null) {
            icon_attend.setBounds(0, 0, (int)(0.047f * screenWidth), (int)(0.035f * screenHeight));
        }
		tv_home_health_weather_title_city.setCompoundDrawables(null, null, icon_attend, null);
	}
	
	@Override
	protected void initLogic() {
			
	}

	/**
	 * Empty here, so clicks on the registered views do nothing unless this method is overridden.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Overwritten by every reply that parses, and read afterwards by the worker thread that posts
	 * the result.
	 */
	public WeatherEntity mWeatherEntity = new WeatherEntity();
	public SubmitSportData submit = new SubmitSportData(this);
	
	/**
	 * A Handler created with no Looper argument binds to the thread that builds the activity, so
	 * the view updates below run there. what 200 and 320 display the data, 300 shows the server's
	 * msg text, and anything else is ignored.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			WeatherEntity weatherEntity = (WeatherEntity)msg.obj;
			switch (msg.what) {
			case 200:
				addWeatherData(weatherEntity);
				break;
				
			case 300:
				showToast(weatherEntity.msg);
				break;
			case 320:
				addWeatherData(weatherEntity);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 根据城市名称请求天气数据
	 * @param cityName 城市名称
	 */
	public void getWeatherData(int connectcode,String cityName){
		// The endpoint is fixed. Only cityName reaches the request body.
		StringBuilder url = new StringBuilder();
			url.append("http://203.0.113.10:9995/home/weather.do");
		getWeather(url.toString(),connectcode,cityName);
	}
	/**
	 * 请求天气信息
	 * @param url
	 * @param connectcode
	 * @param cityName
	 */
	private void getWeather(String url, int connectcode,String cityName) {
		Log.i("spoort_list","天气数据请求的url + :"+url);	
		final RequestParams params = new RequestParams();
		PreferenceEntity.getLoginData();
		params.addBodyParameter("cityname", cityName);
		// The client is created only on first use, with a 5000 ms timeout and a cache expiry of 1,
		// and is then reused for later weather requests.
		if (httpUtils == null) {
			httpUtils  = new HttpUtils(5000);//超时为五秒
			httpUtils.configCurrentHttpCacheExpiry(1);
		}
		// xUtils sends the request asynchronously; the callbacks below receive the result.
		new Thread() {
			public void run() {
				super.run();
				uploadMethod(params, url);
			};
			private void uploadMethod(RequestParams params, String infourl) {
				httpUtils.send(HttpRequest.HttpMethod.POST, infourl, params,new RequestCallBack<String>() {

							@Override
							public void onStart() {
							}
							@Override
							public void onLoading(long total, long current,boolean isUploading) {
							}
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.i("spoort_list","天气数据请求结果："+responseInfo.result.toString());	
								Gson gson = new Gson();
								try {
									// If parsing fails, nothing is posted, so the header keeps
									// whatever it last showed.
									mWeatherEntity = gson.fromJson(responseInfo.result, WeatherEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(mWeatherEntity.code);
								} catch (Exception e) {
									return;
								}
								// Codes are mapped to messages off the callback thread. Only code
								// 200 also caches the raw JSON under "weather_data" before
								// posting. Codes not listed post nothing.
								new Thread(){
									public void run() {
										Message message = Message.obtain();
										String s = mWeatherEntity.code;
										switch (Integer.parseInt(s)) {
										case 200:
											message.what=200;
											message.obj = mWeatherEntity;
											//将天气数据放入缓存
											PreferencesUtils.putString(HomeBaseActivity.this, "weather_data", responseInfo.result.toString());
											mHandler.sendMessage(message);
											break;
										case 300:
											message.what=300;
											message.obj = mWeatherEntity;
											mHandler.sendMessage(message);
											break;

										case 310:
											message.what=310;
											message.obj = mWeatherEntity;
											mHandler.sendMessage(message);
											break;
										}
									};
								}.start();
							}
							@Override
							public void onFailure(HttpException error, String msg) {
								// A network failure is only logged, and the screen is left
								// unchanged.
								Log.i("spoort_list","天气数据请求失败："+msg);	
								
							}
						});
			};
		}.start();
	}

	/**
	 * 将天气数据添加到控件上显示
	 * @param mWeatherEntity
	 */
	public void addWeatherData(WeatherEntity mWeatherEntity){
		// Only the first list entry is used. Appending "" stores a null city as the text "null".
		city = mWeatherEntity.data.list.get(0).cityname;
		PreferencesUtils.putString(HomeBaseActivity.this, "city", city+"");
		tv_home_health_weather_title_city.setText(city);
		tv_home_health_weather_wd.setText(mWeatherEntity.data.list.get(0).temp);
		tv_home_health_weather_param_fl.setText("风力"+mWeatherEntity.data.list.get(0).wind);
		tv_home_health_weather_param_sd.setText("湿度"+mWeatherEntity.data.list.get(0).humidity);
		tv_home_health_weather_param_kq.setText("PM 2.5指数"+mWeatherEntity.data.list.get(0).pm25);
		// The background image is loaded by imageLoader_base.
		imageLoader_base.displayImage(mWeatherEntity.data.list.get(0).imageUrl, iv_home_health_weather_back, options_base,animateFirstListener_base);
		
		// Conditions are checked in the order rain, sunny, overcast, fog, haze, cloud, and the
		// first match picks the icon. For example, "多云转雨" contains both 雨 and 云 but gets the rain
		// icon. Haze reuses the fog icon. An empty string leaves the icon and date untouched.
		String wea = mWeatherEntity.data.list.get(0).weather;
		if(!wea.equals("")){
			if (wea.contains("雨")) {
				iv_home_health_weather_date.setImageResource(R.drawable.iv_yu);
				// The date uses the pattern "M月d日", so March 5 reads "3月5日" after the weather
				// text.
				tv_home_health_weather_date.setText(wea+" "+tranTimes.convert(System.currentTimeMillis()+"", "M月d日"));
			}else if (wea.contains("晴")) {
				iv_home_health_weather_date.setImageResource(R.drawable.iv_qing);
				tv_home_health_weather_date.setText(wea+" "+tranTimes.convert(System.currentTimeMillis()+"", "M月d日"));
			}else if (wea.contains("阴")) {
				iv_home_health_weather_date.setImageResource(R.drawable.iv_yintian);
				tv_home_health_weather_date.setText(wea+" "+tranTimes.convert(System.currentTimeMillis()+"", "M月d日"));
			}else if (wea.contains("雾")) {
				iv_home_health_weather_date.setImageResource(R.drawable.iv_wu);
				tv_home_health_weather_date.setText(wea+" "+tranTimes.convert(System.currentTimeMillis()+"", "M月d日"));
			}else if (wea.contains("霾")) {
				iv_home_health_weather_date.setImageResource(R.drawable.iv_wu);
				tv_home_health_weather_date.setText(wea+" "+tranTimes.convert(System.currentTimeMillis()+"", "M月d日"));
			}else if (wea.contains("云")) {
				iv_home_health_weather_date.setImageResource(R.drawable.iv_duoyun);
				tv_home_health_weather_date.setText(wea+" "+tranTimes.convert(System.currentTimeMillis()+"", "M月d日"));
			}else{
				tv_home_health_weather_date.setText(mWeatherEntity.data.list.get(0).weather+" "+tranTimes.convert(System.currentTimeMillis()+"", "M月d日"));
			}
		}
	}

	/**
	 * 本地登入
	 */
	protected void localityLongin(){
		// Marks the user as not logged in and returns if either stored credential is empty.
		// Otherwise it writes them back under the same keys through the application context, then
		// posts the phone number, the MD5 of the password and the device IMEI.
		LogUtils.i("主页登录执行了！");
		String phone = PreferencesUtils.getString(HomeBaseActivity.this, "user_phone");
		String psw = PreferencesUtils.getString(HomeBaseActivity.this, "user_psw");
		if (TextUtils.isEmpty(phone)) {
			PreferencesUtils.putBoolean(HomeBaseActivity.this, "is_longing_succes", false);
		}else if (TextUtils.isEmpty(psw)) {
			PreferencesUtils.putBoolean(HomeBaseActivity.this, "is_longing_succes", false);
		}else{
			PreferencesUtils.putString(ApplicationData.context, "user_phone", phone);//账号
			PreferencesUtils.putString(ApplicationData.context, "user_psw", psw);//密码
			
		 	String psw_md5 = MD5Utils.md5(psw);
			// A new client replaces the shared httpUtils on every login call, so later weather
			// requests reuse this one.
			httpUtils  = new HttpUtils(5000);//超时为五秒
			final RequestParams params = new RequestParams();
			params.addBodyParameter("user", phone);
			params.addBodyParameter("psw", psw_md5);
			params.addBodyParameter("imei", ApplicationData.imei);
			LogUtils.i("imeiuser"+phone+"imei"+ApplicationData.imei);
			new Thread() {
				public void run() {
					uploadMethod(params, "http://203.0.113.10:9995/customer/login.do");
				};
				
				private void uploadMethod(RequestParams params, String infourl) {
					httpUtils.send(HttpRequest.HttpMethod.POST, infourl, params,
							new RequestCallBack<String>() {
								private UserEntity user_Entity;
								@Override
								public void onStart() {		
								}
								@Override
								public void onLoading(long total, long current,boolean isUploading) {
								}
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									Gson gson = new Gson();
									try {
										// A reply that does not parse, or has no numeric code,
										// clears the success flag and shows "登录失败".
										user_Entity = gson.fromJson(responseInfo.result,UserEntity.class);
										// An empty reply or one without a numeric code fails here too.
										Integer.parseInt(user_Entity.code);
									} catch (Exception e1) {
										PreferencesUtils.putBoolean(HomeBaseActivity.this, "is_longing_succes", false);
										Toast.makeText(HomeBaseActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
										return;
									}
									// Code 200 sets loginType and login_state to 0 and saves the
									// user (failures there are only printed) before posting 2001.
									// Code 300 posts 300. Other codes post nothing, so the success
									// flag keeps its earlier value.
									new Thread(){
										public void run() {						
											Message message = Message.obtain();
											String s = user_Entity.code;
											switch (Integer.parseInt(s)) {
											case 200:
												ApplicationData.loginType = 0;
												PreferencesUtils.putInt(ApplicationData.context, "login_state", 0);//登录状态
												try {
													PreferenceEntity.setUserEntity(user_Entity);
												} catch (Exception e) {
													e.printStackTrace();
												}
												message.what = 2001;
												message.obj = user_Entity;
												handler.sendMessage(message);
												break;
											case 300:
												message.what = 300;
												message.obj = user_Entity;
												handler.sendMessage(message);
												break;
											default:break;
											}						
										};
									}.start();
								}
								@Override
								public void onFailure(HttpException error,String msg) {
									// A network failure clears the success flag and shows a toast
									// through the application context.
									PreferencesUtils.putBoolean(HomeBaseActivity.this, "is_longing_succes", false);
									ToastUtils.show(ApplicationData.context, "登陆失败");
								}
							});
				};
			}.start();
		}
	}
	
	/**
	 * Runs on the main thread. 2001 sets "is_longing_succes" to true and only then submits step
	 * data. 300 sets it to false.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2001:
				LogUtils.i("主页登录成功！");
				PreferencesUtils.putBoolean(HomeBaseActivity.this, "is_longing_succes", true);
				submit.submitStepData();
				break;
				
			case 300:
				PreferencesUtils.putBoolean(HomeBaseActivity.this, "is_longing_succes", false);
				break;

			}
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			if((System.currentTimeMillis() - exitTime) > 2500){
				Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}else{
				// Without the Bluetooth LE feature, the activity just finishes.
				if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
					finish();
			    }else{
			    	final BluetoothManager bluetoothManager =(BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
					mBluetoothAdapter = bluetoothManager.getAdapter();
					// An enabled adapter is turned off before finishing, and the result of
					// disable() is logged.
					if(mBluetoothAdapter.isEnabled()){
						boolean disabled = mBluetoothAdapter.disable();//强制关闭蓝牙
						Log.i("Bluetooth","bluetoothAdapter disable state"+disabled);
					}
					finish();
			    }
			}
			return true;
		}else{
			return super.onKeyDown(event.getKeyCode(), event);
		}
	} 
}
