/*
 * Counts walking steps from the accelerometer and keeps the running count in shared preferences.
 * onCreate registers for accelerometer events, reloads the saved count and starts a two-second
 * timer that writes the count and the current time back. Sensor events with any axis above 11 go
 * to analyseData. After the first sample, each one is compared with the previous sampled vector,
 * and a step is counted when the angle between them reaches WALKING_THRESHOLD degrees. onDestroy
 * cancels the timer and unregisters the listener.
 */
package com.valrarix.oldversion.service.device.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

import cn.trinea.android.common.util.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class WalkingService extends Service implements SensorEventListener {

	/**
	 * Running step count: restored from "sp_handstepnum" in onCreate, raised in analyseData and
	 * written back by the timer task.
	 */
	private long lastData;//save to preference

	private SensorManager mSensormanager;
	private Sensor mSensor;

	private double currentTime = 0;
	private double lastTime = 0;
	/**
	 * Previous sampled acceleration vector; null until the first sample passes the filter, which
	 * only seeds it.
	 */
	float[] preCoordinate;///先前三轴加速度
	
    /**
     * Compared in degrees with the whole-number angle that calculateAngle returns.
     */
    float WALKING_THRESHOLD = 30;

	/**
	 * One Timer serves both startStep and start; after cancel in onDestroy it cannot schedule any
	 * more tasks.
	 */
	private Timer timer = new Timer(); //计时器
	
	@Override
	public void onCreate() {
		super.onCreate();
		mSensormanager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);//传感器管理
		mSensor=mSensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感器
		mSensormanager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);//监听
		// Resumes from the stored count, or from 0 if none is stored.
		lastData=PreferencesUtils.getLong(getApplicationContext(), "sp_handstepnum", 0);
		Log.i("spoort_list", "WalkingService onCreate lastData"+lastData);
		// Must come after the count is restored, because the first save runs at once and would
		// otherwise write 0 over the stored value.
		startStep();//开始记步
	
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Log.i("spoort_list", "WalkingService onStartCommand lastData"+lastData);
		return super.onStartCommand(intent, flags, startId);
			
		
	}
	
	public void startStep()
    {
    	// Delay 0 and period 2000 ms; the task runs on the Timer's own thread, not the main
    	// thread.
    	timer.schedule(new TimerTask() {

              @Override
              public void run() {
                  saveSteps();
              }

              private void saveSteps() {
            	  PreferencesUtils.putString(getApplicationContext(), "sp_steptime", System.currentTimeMillis()+"");//并存储时间
            	  PreferencesUtils.putLong(getApplicationContext(), "sp_handstepnum", lastData);
              }
          }, 0, 2000);
    }

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Gravity alone is about 9.8 on one axis, so a phone at rest never passes; only
            // sharper motion reaches the analysis.
            if ((Math.abs(values[0]) > 11 || Math.abs(values[1]) > 11 || Math.abs(values[2]) > 11)) {
                analyseData(values);//算法分析
            }
        }
		
	}
	
	  public void analyseData(float[] values) {
	        int angle = 0;
	        currentTime = System.currentTimeMillis();
	        if ((currentTime - lastTime) > 500) {
	            if (preCoordinate == null) {
	                preCoordinate = new float[3];
	                for (int i = 0; i < 3; i++) {
	                    preCoordinate[i] = values[i];
	                }
	                // The seeding sample is never counted as a step.
	                return;
	            }
	            // Example: previous (0, 0, 12) and current (0, 12, 0) give a dot product of 0, cos
	            // 0 and 90°, which is at least 30, so one step is counted.
	            angle = calculateAngle(values, preCoordinate);
	            if (angle >= WALKING_THRESHOLD) {// 大于一个阈值开始分析运步动作
	                   lastData++;
	                 Log.i("spoort_list", "WalkingService 今日总步数 "+lastData);
	            }
	            // The baseline moves to every gated sample, counted or not, so each angle compares
	            // consecutive samples.
	            for (int i = 0; i < 3; i++) {
	                preCoordinate[i] = values[i];
	            }
	        }
	    }
	  /**
	   * Angle in degrees between two 3-axis vectors, computed from cos = dot product / (|A|·|B|)
	   * and then acos.
	   */
	  public int calculateAngle(float[] A, float[] B) {
	        float akb = 0.0f;
	        float sq_a = 0.0f;
	        float sq_b = 0.0f;

	        for (int i = 0; i < 3; i ++) {
	            akb += A[i] * B[i];
	            sq_a += A[i] * A[i];
	            sq_b += B[i] * B[i];
	        }

	        sq_a = (float) Math.sqrt(sq_a);
	        sq_b = (float) Math.sqrt(sq_b);
	        
	        float cos_value = akb / (sq_a * sq_b);
	        float ret = (float) Math.toDegrees(Math.acos(cos_value));
	        // Truncates, so 29.9° becomes 29 and is not counted; if rounding pushes cos past ±1,
	        // acos gives NaN and the cast yields 0.
	        return (int)ret;
	    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
    @Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	
	@Override
	public void onDestroy() {
		Log.i("spoort_list", "onDestroy");
		timer.cancel();
		mSensormanager.unregisterListener(this);
		super.onDestroy();
	}

	/**
	 * Schedules a five-minute task on the shared timer that reads the current minute and tests
	 * whether it lies between 55 and 59.
	 */
	public void start()
    {
    	timer.schedule(new TimerTask() {

              @Override
              public void run() {
                  checkTime();
              }

              private void checkTime() {
            	  long systime=System.currentTimeMillis();
                  Date d=new Date(systime);
                  GregorianCalendar gc=new GregorianCalendar();
                  gc.setTime(d);
                  if(gc.get(Calendar.MINUTE)>=55&&gc.get(Calendar.MINUTE)<60){
                	  gc.get(Calendar.MINUTE);
                  	}
              }
          }, 0, 300000);
    }
	/**
	 * 保存数据
	 * @param date
	 * @param systime
	 * @param stepnum
	 */
	public  void saveStepNumToDB(Date date,long systime,int stepnum){
        // "H" formats the hour from 0 to 23 without padding, so parseLong below gets the bare
        // hour.
        SimpleDateFormat df = new SimpleDateFormat("H");//24小时制
        

        Log.i("spoort_list", "现在是"+df.format(date)+"点,开始保存数据");
        // During hour 0 the step count is reset to 0, starting a new day's total.
        if(Long.parseLong(df.format(date))==0){//每天0点重新开始记录
        	 Log.i("spoort_list", "现在是"+df.format(date)+"点,开始保存一天的总数据");
             Log.i("spoort_list", "整天"+lastData);
        	 lastData=0;

        }else{
        	Log.i("spoort_list", "现在是"+df.format(date)+"点,开始保存"+df.format(date)+"点的总数据");
        }
        
    }
}
