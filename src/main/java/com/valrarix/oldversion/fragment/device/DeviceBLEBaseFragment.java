/*
 * Base fragment holding state shared by device screens: view references, Bluetooth LE connection
 * fields and counters, all public and left for subclasses to assign, since nothing here looks
 * views up. It can show a centered, focusable popup built from mHandBS_view over a shade image,
 * and lays out either the BS or the BP manual-entry form through mLayoutUtil. Its lifecycle hooks
 * and listener callbacks are empty, so subclasses supply the behavior.
 */
package com.valrarix.oldversion.fragment.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.BaseFragment;
import com.valrarix.oldversion.service.device.BluetoothLeService;

public class DeviceBLEBaseFragment extends BaseFragment implements
		View.OnClickListener, View.OnKeyListener, RadioGroup.OnCheckedChangeListener {

	public ImageView iv_bs_shade_bg;

	/**
	 * Content view for the popups built by initHandPop and initClosePop, and also the view passed
	 * to showAtLocation.
	 */
	public View mDevice_view;
	public View mHandBS_view;

	public Button btn_hand_pop_submit;
	public Button btn_hand_pop_cancel;
	public Button btn_sp_start;

	public TextView tv_hand_pop_input1;
	public TextView tv_hand_pop_input3;
	public TextView tv_hand_pop_title;
	public TextView tv_hand_pop_bp_ss_input1, tv_hand_pop_bp_ss_input3,
			tv_hand_pop_bp_sz_input1, tv_hand_pop_bp_sz_input3;

	public TextView tv_sp_step_num;
	public EditText et_hand_pop_input2;
	public EditText et_hand_pop_bp_ss_input2, et_hand_pop_bp_sz_input2;

	public RadioButton rb_hand_bs_time_cq, rb_hand_bs_time_ch, rb_dv_bs_time_cq,
			rb_dv_bs_time_ch;

	public RelativeLayout rel_hand_pop_btn;
	public RelativeLayout rel_hand_pop_input_bs, rel_hand_pop_input_bp_ss,
			rel_hand_pop_input_bp_sz;
	public RelativeLayout rel_hand_pop_main, rel_dv_pop_main,
			rel_dv_pop_con;

	public RelativeLayout rel_dv_pop_con_time, rel_dv_pop_con_time_hint,
			rel_dv_pop_con_time_close;
	public RadioGroup rg_dv_pop_sel_time, rg_hand_pop_sel_time;
	public TextView tv_dv_pop_con_title;
	public TextView tv_dv_pop_con_time, tv_dv_pop_con_time_hint,
			tv_dv_pop_con_time_close_hint, tv_dv_pop_con_time_close;
	public ImageView iv_dv_pop_con_back;
	public ImageView iv_dv_pop_con_anim;

	/**
	 * Non-null from popup creation until dismissal, when the dismiss listener clears it.
	 */
	public PopupWindow popupWindow;
	public AnimationDrawable animationDrawable;
	public BluetoothLeService mBluetoothLeService;
	// 连接的设备名
	 public String mDeviceName;
	 public String mDeviceAddress;
	 public boolean mConnected = false;//是否连接上蓝牙设备
	 public boolean mScanning = false; //是否搜索蓝牙设备
	 public final long SCAN_PERIOD = 10000;
	 public final int REQUEST_ENABLE_BT = 1;
	 public BluetoothAdapter mBluetoothAdapter;
	 public BluetoothGattCharacteristic writeBluetoothGattCharacteristic;
	 public Intent intent_service;
	 
	/**
	 * Reset to 10 each time initHandPop or initClosePop opens the popup.
	 */
	public int times = 10;
	public int timesSP = 3;//sp一键测量的次数
	public boolean mSpData=false;//sp通知显示的标志位，默认false不显示

	/**
	 * Subclasses pass their own layout id through to BaseFragment.
	 */
	public DeviceBLEBaseFragment(int layoutId) {
		super(layoutId);
	}

	/**
	 * Empty, as are initContent and initLocation, so subclasses find their views and assign the
	 * public fields above.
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
	 * Lays out the connection popup's views; every field it reads must already be assigned by a
	 * subclass.
	 */
	public void initConnectLocation() {
		mLayoutUtil.drawViewLayout(rel_dv_pop_main, 0.781f, 0.44f, 0, 0);
		mLayoutUtil.drawViewLayout(tv_dv_pop_con_title, 0, 0, 0, 0.03f);

		mLayoutUtil.drawViewLayout(iv_dv_pop_con_back, 0.482f, 0.076f, 0.152f,
				0.183f);
		mLayoutUtil.drawViewLayout(iv_dv_pop_con_anim, 0.171f, 0.015f, 0.281f,
				0.23f);

		mLayoutUtil.drawViewLayout(rg_dv_pop_sel_time, 0f, 0.154f, 0.094f,
				0.183f);
		mLayoutUtil.drawRadiobutton(rb_dv_bs_time_cq, 0.297f, 0.154f, 0, 0);
		mLayoutUtil.drawRadiobutton(rb_dv_bs_time_ch, 0.297f, 0.154f, 0, 0);

		mLayoutUtil.drawViewLayout(rel_dv_pop_con_time, 0.482f, 0.062f, 0.152f,
				0.105f);
		mLayoutUtil.drawViewLayout(tv_dv_pop_con_time, 0.109f, 0.062f, 0f, 0f);

		mLayoutUtil.drawViewLayout(rel_dv_pop_con_time_hint, 0.482f, 0.076f,
				0.152f, 0.03f);
		mLayoutUtil.drawViewLayout(tv_dv_pop_con_time_close_hint, 0, 0, 0,
				0.09f);

	}

	/**
	 * Shows the popup: reveals the shade, resets times to 10, and when ApplicationData.DeviceType
	 * is 0 checks rb_hand_bs_time_cq first. Requires iv_bs_shade_bg and mHandBS_view to be set,
	 * and rb_hand_bs_time_cq when DeviceType is 0.
	 */
	public void initHandPop() {
		iv_bs_shade_bg.setVisibility(View.VISIBLE);
		times = 10;
		if (ApplicationData.DeviceType == 0) {
			rb_hand_bs_time_cq.setChecked(true);
		}
		// The fourth argument makes the popup focusable, so it takes key input while shown.
		popupWindow = new PopupWindow(mHandBS_view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(mHandBS_view, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Clearing the reference and hiding the shade undo what opening did, whichever way
				// the popup was dismissed.
				popupWindow = null;
				iv_bs_shade_bg.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Same steps as initHandPop, with the same content view, counter reset and dismiss handling.
	 */
	public void initClosePop() {
		iv_bs_shade_bg.setVisibility(View.VISIBLE);
		times = 10;
		if (ApplicationData.DeviceType == 0) {
			rb_hand_bs_time_cq.setChecked(true);
		}
		popupWindow = new PopupWindow(mHandBS_view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(mHandBS_view, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				popupWindow = null;
				iv_bs_shade_bg.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Lays out the BS entry form: title, one input row with the two texts around its EditText, the
	 * time radio group and the cancel and submit buttons; row visibility is left unchanged.
	 */
	public void initHandBSLocation() {
		mLayoutUtil.drawViewLayout(rel_hand_pop_main, 0.784f, 0.598f, 0f, 0f);

		mLayoutUtil.drawViewLayout(tv_hand_pop_title, 0f, 0f, 0f, 0.104f);

		mLayoutUtil.drawViewLayout(rel_hand_pop_input_bs, 0f, 0.075f, 0f, 0.066f);
		mLayoutUtil.drawViewLayout(tv_hand_pop_input1, 0f, 0f, 0f, 0f);
		mLayoutUtil.drawViewLayout(et_hand_pop_input2, 0.29f, 0f, 0.031f, 0f);
		mLayoutUtil.drawViewLayout(tv_hand_pop_input3, 0f, 0f, 0.031f, 0f);

		mLayoutUtil.drawViewLayout(rg_hand_pop_sel_time, 0f, 0.106f, 0.157f,
				0.05f);
		mLayoutUtil.drawRadiobutton(rb_hand_bs_time_cq, 0.237f, 0.106f, 0, 0);
		mLayoutUtil.drawRadiobutton(rb_hand_bs_time_ch, 0.237f, 0.106f, 0, 0);

		mLayoutUtil.drawViewLayout(rel_hand_pop_btn, 0f, 0.068f, 0f, 0.072f);
		mLayoutUtil.drawViewLayout(btn_hand_pop_cancel, 0.312f, 0.068f, 0.071f,
				0f);
		mLayoutUtil.drawViewLayout(btn_hand_pop_submit, 0.312f, 0.068f, 0.036f,
				0f);

	}

	/**
	 * Lays out the BP entry form: sets the title text, makes both BP input rows visible, and sizes
	 * each row's two texts and EditText the same way as the BS row. The button row gets 0.074f as
	 * its last value where initHandBSLocation uses 0.072f.
	 */
	public void initHandBPLocation() {
		mLayoutUtil.drawViewLayout(rel_hand_pop_main, 0.784f, 0.598f, 0f, 0f);
		mLayoutUtil.drawViewLayout(tv_hand_pop_title, 0f, 0f, 0f, 0.104f);
		tv_hand_pop_title.setText("请手动填写测量的血压值");

		rel_hand_pop_input_bp_ss.setVisibility(View.VISIBLE);
		rel_hand_pop_input_bp_sz.setVisibility(View.VISIBLE);
		mLayoutUtil.drawViewLayout(rel_hand_pop_input_bp_ss, 0f, 0.075f, 0f,
				0.066f);
		mLayoutUtil.drawViewLayout(tv_hand_pop_bp_ss_input1, 0f, 0f, 0f, 0f);
		mLayoutUtil.drawViewLayout(et_hand_pop_bp_ss_input2, 0.29f, 0f, 0.031f,
				0f);
		mLayoutUtil.drawViewLayout(tv_hand_pop_bp_ss_input3, 0f, 0f, 0.031f, 0f);

		mLayoutUtil.drawViewLayout(rel_hand_pop_input_bp_sz, 0f, 0.075f, 0f,
				0.031f);
		mLayoutUtil.drawViewLayout(tv_hand_pop_bp_sz_input1, 0f, 0f, 0f, 0f);
		mLayoutUtil.drawViewLayout(et_hand_pop_bp_sz_input2, 0.29f, 0f, 0.031f,
				0f);
		mLayoutUtil.drawViewLayout(tv_hand_pop_bp_sz_input3, 0f, 0f, 0.031f, 0f);

		mLayoutUtil.drawViewLayout(rel_hand_pop_btn, 0f, 0.068f, 0f, 0.074f);
		mLayoutUtil.drawViewLayout(btn_hand_pop_cancel, 0.312f, 0.068f, 0.071f,
				0f);
		mLayoutUtil.drawViewLayout(btn_hand_pop_submit, 0.312f, 0.068f, 0.036f,
				0f);

	}

	@Override
	protected void initLogic() {

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	/**
	 * Empty, as are onCheckedChanged and initLogic; subclasses provide click handling.
	 */
	@Override
	public void onClick(View v) {

	}
	
}
