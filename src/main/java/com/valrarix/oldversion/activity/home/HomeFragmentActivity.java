/*
 * Shows the home screen: the current city, cached weather data, and entry buttons to the other
 * features. Setup runs through the base-class hooks initHead, initContent, initLocation and
 * initLogic. The city arrives in one of two ways: as a located CityBean event through EventBus, or
 * as a name typed in SelectCity and returned through onActivityResult. Both paths cut the name at
 * "市" and call getWeatherData. EventBus registration starts in initHead and ends in onStop.
 */
package com.valrarix.oldversion.activity.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.DeviceFragmentActivitys;
import com.valrarix.oldversion.activity.doctor.DoctorFragmentActivity;
import com.valrarix.oldversion.activity.drogsersh.TFSearchActivity;
import com.valrarix.oldversion.activity.finecolumnsfragmentactivity.FineColumnsFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.PersonalCenter;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.weather.WeatherEntity;
import com.valrarix.oldversion.model.CityBean;
import com.valrarix.oldversion.net.GetCityLocation;
import com.valrarix.oldversion.util.NetUtils;
import com.valrarix.oldversion.util.TransitionTime;
import com.lidroid.xutils.HttpUtils;

/**
 * 首页activity，显示天气信息和各功能入口
 */
public class HomeFragmentActivity extends HomeBaseActivity {

    public HttpUtils httpUtils;
    /**
     * Reused by most navigation branches in onClick; each branch overwrites it before starting its
     * activity.
     */
    private Intent intent;

    public HomeFragmentActivity() {
        super(R.layout.home_fragment_activity);
    }

    @Override
    protected void initHead() {
        // Registration has to happen before the location lookup starts, so that the CityBean event
        // it produces reaches onEventMainThread.
        tranTimes = new TransitionTime(System.currentTimeMillis());
        EventBus.getDefault().register(this);
        //获得用户所在地
        GetCityLocation cityLocation = new GetCityLocation();
        cityLocation.GetCity();
    }

    @Override
    protected void initContent() {
        findView();
        // 从SharedPreferences中获取天气数据，进行解析
        String weatherdata = PreferencesUtils.getString(this,
                "weather_data", "no");
        String weathercity = PreferencesUtils.getString(this,
                "city", "");
        // The title shows the last saved city, or is blank if none has been saved, until a new
        // location or selection replaces it.
        tv_home_health_weather_title_city.setText(weathercity);

        if (!weatherdata.equals("no")) {
            Gson gson = new Gson();
            try {
                mWeatherEntity = gson.fromJson(weatherdata,
                        WeatherEntity.class);
            } catch (Exception e) {
                // Malformed cached JSON leaves the screen without weather and sends no message.
                // mWeatherEntity keeps whatever value it had before.
                return;
            }
            Message message = Message.obtain();
            // The cached entity is handed to mHandler as message 320 instead of being drawn here.
            message.what = 320;
            message.obj = mWeatherEntity;
            mHandler.sendMessage(message);
        } else {
            Log.i("spoort_list", "天气数据请求失败，本地没有缓存数据");
        }
    }

    @Override
    protected void initLocation() {
        super.initLocation();
        Log.i("spoort_list", "HomeFragmentActivity initLocation screenHeight" + screenHeight);
        mLayoutUtil.drawViewLayout(rel_home_main, 0, 0, 0, 0);
        mLayoutUtil.drawViewLayouts(rel_home_health_weather, 0, (float) 0.51, 0, 0);
        mLayoutUtil.drawViewLayouts(iv_home_health_weather_back, 0, (float) 0.51, 0, 0);
        mLayoutUtil.drawViewLayouts(iv_home_health_weather_back2, 0,
                (float) 0.51, 0, 0);

        mLayoutUtil.drawViewRBLayouts(rel_home_health_weather_title, 0, 0, 0, 0, (float) 0.016, 0);
        mLayoutUtil.drawViewLayouts(tv_home_health_weather_title_city, 0, 0, 0, 0);
        mLayoutUtil.drawViewRBLayouts(iv_home_health_weather_title_more, (float) 0.094, (float) 0.053, 0, (float) 0.02, 0, 0);
        mLayoutUtil.drawViewRBLayouts(rel_home_health_weather_date, 0, (float) 0.05, 0, 0, (float) 0.044, 0);
        mLayoutUtil.drawViewRBLayouts(iv_home_health_weather_date, 0, 0, (float) 0.33, 0, 0, 0);
        mLayoutUtil.drawViewLayouts(tv_home_health_weather_date, 0, 0, (float) 0.03, 0);
        mLayoutUtil.drawViewRBLayouts(rel_home_health_weather_wd, 0, (float) 0.246, 0, 0, 0, 0);
        mLayoutUtil.drawViewLayouts(tv_home_health_weather_wd, 0, 0, 0, 0);
        mLayoutUtil.drawViewRBLayouts(rel_home_health_weather_param, 0, 0, (float) 0.043, (float) 0.043, 0, 0);
        mLayoutUtil.drawViewLayouts(tv_home_health_weather_param_fl, 0, 0, 0, 0);
        mLayoutUtil.drawViewLayouts(tv_home_health_weather_param_sd, 0, 0, 0, (float) 0.008);
        mLayoutUtil.drawViewLayouts(tv_home_health_weather_param_kq, 0, 0, 0, 0);
        mLayoutUtil.drawViewLayouts(iv_home_health_device, (float) 0.5, (float) 0.228, 0, 0);
        mLayoutUtil.drawViewLayouts(iv_home_health_health, (float) 0.5, (float) 0.228, 0, 0);
        mLayoutUtil.drawViewLayouts(iv_home_health_class, (float) 0.5, (float) 0.228, 0, 0);
        mLayoutUtil.drawViewLayouts(iv_home_health_search, (float) 0.5, (float) 0.228, 0, 0);

        // The shadow offset scales with screen height. For example, with screenHeight 1920 the
        // offset is 0.002 × 1920 = 3.84 px for these views and 0.008 × 1920 = 15.36 px for the
        // temperature text below.
        tv_home_health_weather_title_city.setShadowLayer((float) 0.1, 0, screenHeight * (float) 0.002, 0x30000000);
        tv_home_health_weather_date.setShadowLayer((float) 0.1, 0, screenHeight * (float) 0.002, 0x30000000);
        tv_home_health_weather_wd.setShadowLayer((float) 0.1, 0, (float) 0.008 * screenHeight, 0x30000000);
        tv_home_health_weather_param_fl.setShadowLayer((float) 0.1, 0, screenHeight * (float) 0.002, 0x30000000);
        tv_home_health_weather_param_sd.setShadowLayer((float) 0.1, 0, screenHeight * (float) 0.002, 0x30000000);
        tv_home_health_weather_param_kq.setShadowLayer((float) 0.1, 0, screenHeight * (float) 0.002, 0x30000000);

    }

    @Override
    protected void initLogic() {
        boolean mIs_long = PreferencesUtils.getBoolean(this, "is_longing_succes", false);
        //用户得到网络连接的提示
        if (NetUtils.getAPNType(ApplicationData.context) == -1) {
            Toast.makeText(ApplicationData.context, "没有网络，请重新登录！", Toast.LENGTH_SHORT).show();
        }
        //判断用户 是否扽登陆成功
        if (mIs_long) {
            localityLongin();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_health_weather_title_city:
                //打开选择城市的界面
                Intent intent_pic = new Intent(HomeFragmentActivity.this,SelectCity.class);
                // The chosen city comes back in onActivityResult, which handles request code 10
                // with result code 101, the code SelectCity sets.
                startActivityForResult(intent_pic, SELECT_CITY_10);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.iv_home_health_weather_title_more:
                //更多的界面
                intent = new Intent(HomeFragmentActivity.this, PersonalCenter.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_home_health_device:
                //跳转到设备连接的地方
                if (getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {
                    Intent intent_device = new Intent(HomeFragmentActivity.this, DeviceFragmentActivitys.class);
                    startActivity(intent_device);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }else{
                    showToast("您的手机暂不支持健康检测！");
                }
                break;
            case R.id.iv_home_health_health:
                intent = new Intent(HomeFragmentActivity.this, DoctorFragmentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_home_health_class:
                //打开精品课程
                intent = new Intent(HomeFragmentActivity.this,FineColumnsFragmentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_home_health_search:
                intent = new Intent(HomeFragmentActivity.this, TFSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

        }
    }

    private void onEventMainThread(CityBean cityBean) {
        city = cityBean.content.address;
        // Keeps only the text before the first "市". For example, "杭州市西湖区" gives index 2, so city
        // becomes "杭州". Without "市", the whole address is kept.
        int index = city.indexOf("市");
        if (index != -1) {
            city = city.substring(0, index);
        }
        // An empty result is neither saved nor shown, and it does not trigger a weather request.
        if (!city.equals("")) {
            PreferencesUtils.putString(this, "city", city + "");
            tv_home_health_weather_title_city.setText(city);
            getWeatherData(0, city);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10 :
                if (resultCode == 101) {
                    // Assumes data and its extras are present whenever the result code is 101.
                    city = data.getExtras().getString("intent_city_name");
                    int index = city.indexOf("市");
                    Log.i("spoort_list", "HomeFragmentActivity index" + index);
                    // Unlike the event path, this path does not save the city to preferences or
                    // update the title text; it only requests weather.
                    if (index == -1) {
                        getWeatherData(0, city);
                    }else if (index > 0) {
                        city = city.substring(0, index);
                        getWeatherData(0, city);
                    } else {
                        showToast("请输入正确的城市名");
                    }

                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in initHead, so location events stop arriving once the
        // screen is no longer visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
