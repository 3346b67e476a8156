/*
 * Runs a Bluetooth LE connection popup that scans for a device chosen by advertised name and the
 * global ApplicationData.DeviceType (0, 1 or 2). It connects through the bound BluetoothLeService
 * and hands incoming GATT data to bsDisplayData, bpDisplayData or spDisplayData. initPop binds the
 * service, registers mGattUpdateReceiver and starts both the scan and a countdown. The scan
 * callback posts the device address to BLE_Handler, which connects and cancels the countdown; the
 * receiver then enables notifications in displayGattServices and dispatches data packets. Every
 * timer is a Runnable posted on mHandler, and they share the times, timesSP, mScanning and mSpData
 * fields. closePopData and sportClose undo the service bind and the receiver registration.
 */
package com.valrarix.oldversion.fragment.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.device.data.DeviceMeasureActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.service.device.BluetoothLeService;
import com.valrarix.oldversion.util.BLESendAndReceiveData;

import java.util.Calendar;
import java.util.List;

/**
 * Concrete fragment whose view fields, counters and service reference are inherited from
 * DeviceBLEBaseFragment; the lifecycle init hooks are left empty, so all work starts from the
 * public methods and callbacks below.
 */
public class DeviceBLEFragment extends DeviceBLEBaseFragment {

    public DeviceBLEFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLogic() {
    }

    /**
     * Cancels the four timer Runnables and nulls their fields. Because each step is guarded by a
     * null check, calling clear twice does nothing more the second time.
     */
    public void clear() {

        if (runnable_sp != null) {
            mHandler.removeCallbacks(runnable_sp);
            runnable_sp = null;
        }
        if (runnable_sp_hand != null) {
            mHandler.removeCallbacks(runnable_sp_hand);
            runnable_sp_hand = null;
            System.gc();
        }
        if (runnable_connect != null) {
            mHandler.removeCallbacks(runnable_connect);
            runnable_connect = null;
        }
        if (runnable_sp_close != null) {
            mHandler.removeCallbacks(runnable_sp_close);
            runnable_sp_close = null;
        }
        System.gc();
    }

    /**
     * 点击按钮事件
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 初始化蓝牙 popuWindow
     */
    public void initPop() {
        initConnectData();
        initBluetoothAdapter();
        // Stops the step-polling loop so that runnable_sp_hand and the connection countdown do not
        // both update the UI.
        mHandler.removeCallbacks(runnable_sp_hand);
        //进度条遮罩层
        iv_bs_shade_bg.setVisibility(View.VISIBLE);
        tv_dv_pop_con_title.setText("正在连接设备");
        rel_dv_pop_main.setBackgroundResource(R.drawable.pop_device_back);
        tv_dv_pop_con_title.setVisibility(View.VISIBLE);
        rel_dv_pop_con.setVisibility(View.VISIBLE);
        rel_dv_pop_con_time.setVisibility(View.VISIBLE);
        rel_dv_pop_con_time_hint.setVisibility(View.VISIBLE);
        rg_dv_pop_sel_time.setVisibility(View.GONE);
        rel_dv_pop_con_time_close.setVisibility(View.GONE);
        // The countdown begins at 10; runnable_connect first runs one second later and shows 9,
        // and on its tenth run it reaches 0.
        times = 10;
        tv_dv_pop_con_time.setText(times + "");
        mHandler.postDelayed(runnable_connect, 1000);
        // 一个自定义的布局，作为显示的内容
        popupWindow = new PopupWindow(mDevice_view,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(mDevice_view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animationDrawable.stop();
                iv_bs_shade_bg.setVisibility(View.GONE);
                popupWindow = null;
            }
        });

    }

    /**
     * Stops the one-second step-polling loop started by startHand or runnable_sp_close.
     */
    public void closehand() {
        mHandler.removeCallbacks(runnable_sp_hand);
    }


    /**
     * Chooses the step source for the display. If the stored "sp_stepnum" string parses above 0,
     * it is shown once and no polling starts. Otherwise "sp_handstepnum" is shown and
     * runnable_sp_hand refreshes it every second. A stored "sp_stepnum" that is not a number makes
     * Long.parseLong throw NumberFormatException.
     */
    public void startHand() {
        Long step = PreferencesUtils.getLong(getActivity(), "sp_handstepnum", 0);
        String auto_step = PreferencesUtils.getString(getActivity(), "sp_stepnum", "0");

        Log.i("spoort_list", "DeviceBLEFragment 初始化自动步数" + auto_step + "" + step);
        if (Long.parseLong(auto_step) > 0) {
            tv_sp_step_num.setText(auto_step + "");
        } else {
            mHandler.postDelayed(runnable_sp_hand, 1000);
            tv_sp_step_num.setText(step + "");
        }

    }

    /**
     * Processes no message types; it only serves as the queue on which the timer Runnables are
     * posted and removed. The no-argument Handler binds to the looper of the thread that builds
     * the fragment.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                default:
                    break;
            }
        }
    };

    /**
     * Ticks once a second. When the count reaches 0 while a scan is still running, it stops the
     * scan and then either shows the auto-close panel (type 2) or closes the popup and opens the
     * hand-entry popup. It stops reposting once the count reaches 0.
     */
    Runnable runnable_connect = new Runnable() {
        @Override
        public void run() {
            times--;
            Log.i("spoort_list", times + "");
            tv_dv_pop_con_time.setText(times + "");
            if (times == 0) {
                Log.i("spoort_list", "时间到后停止计时");
                tv_dv_pop_con_time.setText(times + "");
                // mScanning is false once the scan callback or BLE_Handler has stopped the scan,
                // so a countdown that runs out after a device was found leaves the popup as it is.
                if (mScanning) {
                    ScanDevice(false);
                    if (ApplicationData.DeviceType == 2) {
                        tv_dv_pop_con_title.setVisibility(View.GONE);
                        rel_dv_pop_main.setBackgroundResource(R.drawable.pop_sport_back);
                        rel_dv_pop_con.setVisibility(View.GONE);
                        rel_dv_pop_con_time.setVisibility(View.GONE);
                        rel_dv_pop_con_time_hint.setVisibility(View.GONE);
                        rg_dv_pop_sel_time.setVisibility(View.GONE);
                        rel_dv_pop_con_time_close.setVisibility(View.VISIBLE);
                        // Hands off to runnable_sp_close, which counts timesSP down to zero before
                        // closing the popup.
                        mHandler.postDelayed(runnable_sp_close, 1000);
                    } else {
                        closePopData(true);
                        initHandPop();
                    }

                }
                mHandler.removeCallbacks(runnable_connect);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    //自动同步步数
    Runnable runnable_sp = new Runnable() {
        @Override
        public void run() {
            if (!mSpData) {
                Log.i("spoort_list", "DeviceBLEFragment runnable_sp 重新同步数据");
                initConnectData();
                initBluetoothAdapter();
            } else {
                mHandler.removeCallbacks(runnable_sp);
            }

        }
    };
    /**
     * Counts timesSP down once a second on the close panel. At 0 it resets timesSP to 3 for the
     * next use, tears down the connection, starts intent_service, and resumes step polling.
     */
    Runnable runnable_sp_close = new Runnable() {
        @Override
        public void run() {
            timesSP = timesSP - 1;
            tv_dv_pop_con_time_close.setText(timesSP + "");
            if (timesSP == 0) {
                timesSP = 3;
                tv_dv_pop_con_time_close.setText(timesSP + "");
                closePopData(true);
                mHandler.removeCallbacks(runnable_sp_close);
                getActivity().startService(intent_service);
                mHandler.postDelayed(runnable_sp_hand, 1000);

            } else {
                mHandler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Reads "sp_handstepnum" from preferences every second and shows it. It reposts
     * unconditionally, so only removeCallbacks (closehand, initPop, clear) stops it.
     */
    Runnable runnable_sp_hand = new Runnable() {
        @Override
        public void run() {
            Long step = PreferencesUtils.getLong(getActivity(), "sp_handstepnum", 0);
            tv_sp_step_num.setText(step + "");
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 初始化连接设备服务
     */
    public void initConnectData() {
        // Clears the flag that runnable_sp checks, so the retry logic waits for a fresh data
        // packet after this connect attempt.
        mSpData = false;
        Intent gattServiceIntent = new Intent(getActivity(),
                BluetoothLeService.class);
        getActivity().bindService(gattServiceIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE);
        // This registration and the bind are undone by closePopData(true) or sportClose. Calling
        // this again without them registers the same receiver a second time.
        getActivity().registerReceiver(mGattUpdateReceiver,
                makeGattUpdateIntentFilter());
    }

    /**
     * 初始化蓝牙
     */
    public void initBluetoothAdapter() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getActivity()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        ScanDevice(true);
    }

    /**
     * 开启或关闭扫描服务
     *
     * @param enable
     */
    public void ScanDevice(boolean enable) {
        if (enable) {
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }

    /**
     * Receives each scan result. It ignores devices without a name, and on the first name and
     * DeviceType combination that matches it stops the scan, stores the address and posts message
     * 0 with the address to BLE_Handler. The connect then runs in the handler instead of inside
     * this callback.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            Log.i("spoort_list", "DeviceBLEBaseFragment device.name"
                    + device.getName());
            // The name must be checked for null before the comparisons below, because equals is
            // called on it.
            if (device.getName() == null) {
                return;
            }
            if ((device.getName().equals("Bestom-BLE") || device.getName()
                    .equals("")) && ApplicationData.DeviceType == 0) {
                ScanDevice(false);
                // 获取 血糖仪mac地址 部分qn点设备（朗朗仪）全是空（等于空） 后使用该mac 连接
                mDeviceName = "";
                mDeviceAddress = device.getAddress();
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = mDeviceAddress;
                BLE_Handler.sendMessage(msg);
            } else if (device.getName().equals("")
                    || device.getName().equals("")
                    && ApplicationData.DeviceType == 1) {
                // 获取 血压仪mac地址
                ScanDevice(false);
                mDeviceName = "";
                mDeviceAddress = device.getAddress();
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = mDeviceAddress;
                BLE_Handler.sendMessage(msg);
            } else if (device.getName().equals("")
                    && ApplicationData.DeviceType == 2) {
                // 获取 手环mac地址
                ScanDevice(false);
                mDeviceName = "";
                mDeviceAddress = device.getAddress();
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = mDeviceAddress;
                BLE_Handler.sendMessage(msg);
            }

        }
    };

    /**
     * Lists the broadcast actions the receiver listens for. The connecting action is a literal
     * string that matches none of the receiver's branches, so it is only logged.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTING");
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        return intentFilter;
    }

    /**
     * Message 0 carries a device address. When the service is bound and connect returns true, it
     * stops scanning, hides the countdown, cancels runnable_connect and sets the title by type;
     * type 2 also schedules the runnable_sp retry check after 3 seconds. When connect returns
     * false, the countdown keeps running.
     */
    public Handler BLE_Handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 连接蓝牙设备
                    String deviceAddress = (String) msg.obj;
                    if (mBluetoothLeService != null) {
                        boolean connectState = mBluetoothLeService
                                .connect(deviceAddress);

                        Log.i("spoort_list", connectState + "");
                        if (connectState) {
                            ScanDevice(false);
                            Log.i("spoort_list", "DeviceBLEBaseFragment BLE_Handler 正在测量");
                            rel_dv_pop_con_time.setVisibility(View.GONE);
                            rel_dv_pop_con_time_hint.setVisibility(View.GONE);
                            mHandler.removeCallbacks(runnable_connect);
                            if (ApplicationData.DeviceType == 2) {
                                tv_dv_pop_con_title.setText("正在同步手环数据");
                                // This inner check repeats the outer condition and always holds
                                // here.
                                if (ApplicationData.DeviceType == 2) {
                                    mHandler.postDelayed(runnable_sp, 3000);
                                }
                            } else if (ApplicationData.DeviceType == 0 || ApplicationData.DeviceType == 1) {
                                tv_dv_pop_con_title.setText("");
                            }
                            break;
                        }
                    } else {
                        Log.i("spoort_list", "DeviceBLEBaseFragment BLE_Handler mBluetoothLeService服务对象为空");
                    }
                    break;
            }
        }
    };

    /**
     * On bind, any earlier service reference is disconnected and closed before the new binder's
     * service replaces it. A failed initialize finishes the host activity, but the connect below
     * still runs on the returned service.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            Log.i("spoort_list", "DeviceBLEBaseFragment mServiceConnection onServiceConnected");
            if (mBluetoothLeService != null) {
                boolean discon = mBluetoothLeService.disconnect();
                mBluetoothLeService.close();
                Log.i("spoort_list", "DeviceBLEBaseFragment mServiceConnection mBluetoothLeService != null 断开连接" + discon);
                mBluetoothLeService = null;
            }

            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            if (!mBluetoothLeService.initialize()) {
                getActivity().finish();
            }
            // Connects to whatever mDeviceAddress holds at bind time; closePopData sets it to an
            // empty string, so this connect uses an address only if the scan callback has already
            // stored one.
            boolean connectState = mBluetoothLeService
                    .connect(mDeviceAddress);
            Log.i("spoort_list", connectState + "");
            if (connectState) {
                ScanDevice(false);
                Log.i("spoort_list", "DeviceBLEBaseFragment BLE_Handler 正在测量");
                tv_dv_pop_con_title.setText("");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called only when the service process goes away unexpectedly; an ordinary unbind does
            // not reach it.
            mBluetoothLeService = null;
        }
    };

    /**
     * Handles the service broadcasts. Connect and service-discovery broadcasts both run
     * displayGattServices; a disconnect restarts scanning with a reconnect title; a data broadcast
     * is routed by DeviceType. For types 0 and 1 the payload is displayed only when sportClose
     * returns true.
     */
    public BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.i("spoort_list", "DeviceBLEBaseFragment 广播收到通知" + action);
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
                // Called with no null check, so a connect broadcast that arrives after the service
                // reference was cleared throws a NullPointerException.
                displayGattServices(mBluetoothLeService
                        .getSupportedGattServices());
                Log.i("spoort_list", "DeviceBLEBaseFragment 连接");
            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED
                    .equals(action)) {
                Log.i("spoort_list", "DeviceBLEBaseFragment 断开连接");
                tv_dv_pop_con_title.setText("设备断开连接，正在重连");
                ScanDevice(true);
            } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                Log.i("spoort_list", "DeviceBLEBaseFragment 发现服务");
                displayGattServices(mBluetoothLeService
                        .getSupportedGattServices());
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE
                    .equals(action)) {
                Log.i("spoort_list", "DeviceBLEBaseFragment 收到数据" + "  ApplicationData.DeviceType " + ApplicationData.DeviceType);
                final byte[] byteValues = intent
                        .getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
                if (ApplicationData.DeviceType == 0) {
                    // When DeviceClose is false (displayGattServices sets it so), sportClose tears
                    // down the link and returns false, so this packet is not displayed; later
                    // packets are handled only while DeviceClose stays true.
                    boolean sportClose = sportClose();
                    if (sportClose)
                        bsDisplayData(byteValues);
                } else if (ApplicationData.DeviceType == 1) {
                    boolean sportClose = sportClose();
                    if (sportClose)
                        bpDisplayData(byteValues);
                } else if (ApplicationData.DeviceType == 2) {
                    // The first wristband packet stops intent_service and closes the popup without
                    // disconnecting. mSpData is set so that runnable_sp does not retry.
                    getActivity().stopService(intent_service);
                    closePopData(false);
                    mSpData = true;
                    spDisplayData(BLESendAndReceiveData.receiveValues(byteValues));
                }
            }
        }
    };

    /**
     * 处理血糖数据，展示用，弹窗选择测量时间
     *
     * @param values
     */
    public void bsDisplayData(byte[] values) {
        String bsdata = BLESendAndReceiveData.getBloodSugars(values);
        Log.i("spoort_list", "DeviceBLEBaseFragment 收到数据" + bsdata);
        ApplicationData.BSData = bsdata;
        tv_dv_pop_con_title.setText("请选择测量时间");
        rel_dv_pop_con.setVisibility(View.GONE);
        rg_dv_pop_sel_time.setVisibility(View.VISIBLE);
    }

    /**
     * 处理血压数据，展示用
     *
     * @param values
     */
    public void bpDisplayData(byte[] values) {
        if (values != null && values.length == 12) {

            Log.i("spoort_list", Integer.toString(values[1] & 0xff, 10) + "");
            if (Integer.toString(values[1] & 0xff).equals(
                    Integer.toString(values[3] & 0xff))) {
                Log.i("spoort_list", "");
                showToast("");
            } else if (!Integer.toString(values[1] & 0xff).equals(
                    Integer.toString(values[3] & 0xff))) {
                Log.i("spoort_list", Integer.toString(values[1] & 0xff) + ""
                        + Integer.parseInt(Integer.toString(values[3] & 0xff))
                        + ""
                        + Integer.parseInt(Integer.toString(values[7] & 0xff)));
                ApplicationData.BPSSData = Integer.toString(values[1] & 0xff);
                ApplicationData.BPSZData = Integer.toString(values[3] & 0xff);
                ApplicationData.BPXLData = Integer.toString(values[7] & 0xff);
                ApplicationData.DeviceState = 0;
                Intent intent_measure = new Intent(getActivity(),
                        DeviceMeasureActivity.class);
                startActivity(intent_measure);

            }
            closePopData(true);
        }

    }

    /**
     * 处理手环数据
     *
     * @param values
     */
    public void spDisplayData(byte[] values) {
        if (values == null || values.length < 2) {
            return;
        }
        if ((values[1] & 0xff) == 0x02) {
            Log.i("spoorT_list", "DeviceBLEFragment 当前步数" + BLESendAndReceiveData.getNumber(values));
            tv_sp_step_num.setText(BLESendAndReceiveData.getNumber(values) + "");
            PreferencesUtils.putString(getActivity(), "sp_stepnum", BLESendAndReceiveData.getNumber(values) + "");
            PreferencesUtils.putString(getActivity(), "sp_steptime", System.currentTimeMillis() + "");
        } else if ((values[1] & 0xff) == 0x07 && values.length > 2) {
            Log.i("spoorT_list", "DeviceBLEFragment 当前电量" + (values[2] & 0xff));
        } else if ((values[1] & 0xff) == 0x06 && values.length > 2) {
            Log.i("spoorT_list", "DeviceBLEFragment 当前心率" + (values[2] & 0xff));
            PreferencesUtils.putString(getActivity(), "sp_stepxinlv", (values[2] & 0xff) + "");
        }

    }

    /**
     * 初始化服务与对应的特征
     *
     * @param gattServices
     */
    public void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null)
            return;

        if (gattServices == null)
            return;
        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();

            // Loops through available Characteristics.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if (gattCharacteristic.getUuid().toString()
                        .equals("")) {
                    mBluetoothLeService.setCharacteristicNotification(
                            gattCharacteristic, true);
                }
                if (gattCharacteristic.getUuid().toString()
                        .equals("")) {
                    mBluetoothLeService.setCharacteristicNotification(
                            gattCharacteristic, true);
                }
                if (gattCharacteristic.getUuid().toString()
                        .equals("")) {
                    // Clearing DeviceClose here means the next type 0 or 1 data broadcast goes
                    // through the teardown branch of sportClose.
                    ApplicationData.DeviceClose = false;
                    Log.i("spoort_list", gattCharacteristic.getUuid().toString() + "");
                    mBluetoothLeService.setCharacteristicNotification(
                            gattCharacteristic, true);
                }
                if (gattCharacteristic.getUuid().toString()
                        .equals("")) {
                    ApplicationData.DeviceClose = false;
                    writeBluetoothGattCharacteristic = gattCharacteristic;
                    Log.i("spoort_list", gattCharacteristic.getUuid().toString() + "");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendPhoneType(true);
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each delayed write re-reads the shared field when it runs, so it is
                            // skipped if the reference has been cleared in the meantime.
                            if (writeBluetoothGattCharacteristic != null) {
                                Calendar c = Calendar.getInstance();
                                // Calendar.MONTH is zero-based and the day is reduced by one, so
                                // both are sent zero-based; the fifth day of the month goes out as
                                // 4. The hour uses the 24-hour field.
                                int year = c.get(Calendar.YEAR) % 1000;
                                int month = c.get(Calendar.MONTH);
                                int date = c.get(Calendar.DATE) - 1;
                                int hour = c.get(Calendar.HOUR_OF_DAY);
                                int minute = c.get(Calendar.MINUTE);
                                int second = c.get(Calendar.SECOND);
                                Log.i("spoort_list", "初始化界面，同步手环时间" + month + "" + date + "");
                                writeBluetoothGattCharacteristic.setValue(BLESendAndReceiveData.sendValues(new byte[]{(byte) 0xa0, (byte) 0x03, (byte) year, (byte) month, (byte) date, (byte) hour, (byte) minute, (byte) second}));
                                mBluetoothLeService.writeCharacteristic(writeBluetoothGattCharacteristic);
                            }
                        }
                    }, 600);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (writeBluetoothGattCharacteristic != null) {
                                Log.i("spoort_list", "初始化界面，同步手环信息");
                                writeBluetoothGattCharacteristic.setValue(BLESendAndReceiveData.sendValues(new byte[]{}));
                                mBluetoothLeService.writeCharacteristic(writeBluetoothGattCharacteristic);
                            }
                        }
                    }, 900);
                }
            }
        }
    }

    /**
     * Writes to the saved write characteristic. With true, the payload is wrapped by
     * BLESendAndReceiveData.sendValues; with false, a raw empty array is written, as closePopData
     * does before disconnecting. With no characteristic it does nothing, and any exception from
     * the write is caught and printed.
     */
    public void sendPhoneType(boolean isShow) {
        Log.i("spoort_list", "sendPhoneType 让手环发送数据");
        BluetoothGattCharacteristic characteristic = writeBluetoothGattCharacteristic;
        try {
            if (characteristic != null) {
                if (isShow) {
                    Log.i("spoort_list", "sendPhoneType 让手环发送数据 isShow" + isShow);
                    characteristic.setValue(BLESendAndReceiveData.sendValues(new byte[]{}));
                    mBluetoothLeService.writeCharacteristic(characteristic);
                } else {
                    Log.i("spoort_list", "sendPhoneType 让手环发送数据 isShow" + isShow);
                    characteristic.setValue(new byte[]{});
                    mBluetoothLeService.writeCharacteristic(characteristic);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 退出 运动模式
     *
     * @return
     */
    public boolean sportClose() {
        Log.i("spoort_list", "DeviceBLEFragemt sportClose 运动模式是否关闭 + " + ApplicationData.DeviceClose);
        if (!ApplicationData.DeviceClose) {
            if (mBluetoothLeService != null) {
                boolean discon = mBluetoothLeService.disconnect();
                Log.i("spoort_list", discon + "");
                mBluetoothLeService.close();
                mBluetoothLeService = null;
                try {
                    getActivity().unbindService(mServiceConnection);
                    Log.i("spoort_list", "sportClose unbindService" + discon);
                } catch (Exception e) {
                    Log.e("spoort_list",
                            "DeviceBLEFragment closePopData Service not registered");
                    e.printStackTrace();
                }
            }
            try {
                getActivity().unregisterReceiver(mGattUpdateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApplicationData.DeviceClose = true;
            return false;
        }
        return true;
    }

    /**
     * 退出popu
     */
    public void closePopData(boolean close) {
        ScanDevice(false);
        mDeviceAddress = "";
        mDeviceName = "";
        mHandler.removeCallbacks(runnable_connect);
        if (ApplicationData.DeviceType == 2) {
            mHandler.removeCallbacks(runnable_sp);
        }
        if (popupWindow != null) {
            // dismiss triggers the onDismiss listener set in initPop, which stops the animation
            // and hides the shade before the reference is cleared here.
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (close) {
            if (mBluetoothLeService != null) {
                // The empty payload is sent while the connection is still open, since the
                // disconnect call follows immediately.
                sendPhoneType(false);
                boolean discon = mBluetoothLeService.disconnect();
                if (discon) {
                    try {
                        mBluetoothLeService.close();
                        Log.i("spoort_list", discon + "");
                        mBluetoothLeService = null;
                        getActivity().unbindService(mServiceConnection);
                        Log.i("spoort_list", "closePopData unbindService" + discon);
                    } catch (Exception e) {
                        Log.e("spoort_list",
                                "DeviceBLEFragment closePopData Service not registered");
                        e.printStackTrace();
                    }

                }
            }

            try {
                // This runs even when the service was already null, so a receiver that was
                // registered by initConnectData is still removed; a second call hits the caught
                // IllegalArgumentException.
                getActivity().unregisterReceiver(mGattUpdateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
