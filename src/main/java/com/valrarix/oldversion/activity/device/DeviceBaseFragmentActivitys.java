/*
 * Hosts three tab buttons in a radio group that switch the content area between blood-pressure,
 * blood-sugar and sport fragments. Checking a button stores a device type in ApplicationData (1, 0
 * and 2 respectively), replaces whatever fragment sits in rel_fragment with a new one using a
 * fade, and refreshes mCurrentCheckedRadioLeft. That field is the left offset of the checked tab,
 * read from dimension resources. findView must run before any tab is checked, since it attaches
 * the listener and reads the starting offset.
 */
package com.valrarix.oldversion.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.device.bloodbs.BloodSugarFragment;
import com.valrarix.oldversion.fragment.device.bloodp.BloodPressureFragment;
import com.valrarix.oldversion.fragment.device.sport.SportFragment;

public class DeviceBaseFragmentActivitys extends BaseFragmentActivity implements View.OnClickListener {
	public FragmentManager fm ;
	public FragmentTransaction fragmentTransaction ;
	public InputMethodManager imm;
	public RadioGroup rg_device_health_main2;
	public RadioButton rb_device_health_bp2,rb_device_health_bs2,rb_device_health_sp2;
	/**
	 * Left offset of the checked tab in pixels, taken from rdo1, rdo2 or rdo3, or 0 when no tab is
	 * checked.
	 */
	public float mCurrentCheckedRadioLeft;
	public RelativeLayout rel_fragment;
	public BluetoothAdapter mBluetoothAdapter;
	public DeviceBaseFragmentActivitys(int layoutResID) {
		super(layoutResID);
		fm = getSupportFragmentManager();
		fragmentTransaction=getSupportFragmentManager().beginTransaction();
	}




	public void findView() {
		rg_device_health_main2=findViewByIds(R.id.rg_device_health_main2);
		rb_device_health_bp2=findViewByIds(R.id.rb_device_health_bp2);
		rb_device_health_bs2=findViewByIds(R.id.rb_device_health_bs2);
		rb_device_health_sp2=findViewByIds(R.id.rb_device_health_sp2);
		rel_fragment=findViewByIds(R.id.rel_fragment);
		rg_device_health_main2.setOnCheckedChangeListener(onCheck);
		mCurrentCheckedRadioLeft=getCurrentCheckedRadioLeft();



	}
	@Override
	protected void initHead() {
		
	}

	@Override
	protected void initContent() {
		
	}

	@Override
	protected void initLogic() {
	
	}
	
	 RadioGroup.OnCheckedChangeListener onCheck= new RadioGroup.OnCheckedChangeListener()
	 {
		 @Override
		  public void onCheckedChanged(RadioGroup group, int checkedId) {
		   switch (checkedId)
		   {
		    case R.id.rb_device_health_bp2:
		    	// DeviceType is written before the new fragment is created and committed, so it
		    	// already holds this tab's value when the fragment starts.
		    	ApplicationData.DeviceType=1;
		    	FragmentTransaction	fragmentbp=getSupportFragmentManager().beginTransaction();
		    	fragmentbp.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		    	BloodPressureFragment bpF=new BloodPressureFragment();
		    	// replace drops whatever fragment rel_fragment held before. Each switch builds a
		    	// fresh instance, even when returning to a tab shown earlier.
		    	fragmentbp.replace(R.id.rel_fragment, bpF).commit();
		     break;
		     
		    case R.id.rb_device_health_bs2:
		    	ApplicationData.DeviceType=0;
		    	BloodSugarFragment bsF=new BloodSugarFragment();
		    	FragmentTransaction	fragmentbs=getSupportFragmentManager().beginTransaction();
		    	fragmentbs.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		    	fragmentbs.replace(R.id.rel_fragment, bsF).commit();
		     break;
		     
		    case R.id.rb_device_health_sp2:
		    	ApplicationData.DeviceType=2;
		    	FragmentTransaction	fragmentsp=getSupportFragmentManager().beginTransaction();
		    	fragmentsp.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		    	SportFragment spF=new SportFragment();
		    	fragmentsp.replace(R.id.rel_fragment, spF).commit();
		     break;
		     
		   }
		   // Recomputed after every change, including a checked ID that matches no case.
		   mCurrentCheckedRadioLeft=getCurrentCheckedRadioLeft();

		  }
		  };
	@Override
	public void onClick(View arg0) {
	}
	@Override
	protected void initLocation() { 
		Log.i("spoort_list", "DeviceBaseFragment initLocation");
		// Each of the three tabs gets 0.332, which adds up to 0.996, and the same 0.088 as the
		// group.
		mLayoutUtil.drawViewLayout(rg_device_health_main2, 0.0f, 0.088f, 0f,0f);
		mLayoutUtil.drawRadiobutton(rb_device_health_bp2, 0.332f, 0.088f,
				0f,0f);
		mLayoutUtil.drawRadiobutton(rb_device_health_bs2, 0.332f, 0.088f,
				0f,0f);
		mLayoutUtil.drawRadiobutton(rb_device_health_sp2, 0.332f, 0.088f,
				0f,0f);
	}
	/**
	 * The set moves along x only, from mCurrentCheckedRadioLeft to position, over 100 ms, and
	 * fill-after keeps the end offset rather than snapping back.
	 */
	public void imageTranslateAnimation(float position) {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation;

		translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
				position, 0, 0);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(false);
		animationSet.setFillAfter(true);
		animationSet.setDuration(100);
	
	}

	private float getCurrentCheckedRadioLeft() {
		// Blood sugar is tested first and maps to rdo1, blood pressure to rdo2 and sport to rdo3.
		// The first checked button found decides the result.
		if (rb_device_health_bs2.isChecked()) {
			return getResources().getDimension(R.dimen.rdo1);
		} else if (rb_device_health_bp2.isChecked())
			return getResources().getDimension(R.dimen.rdo2);
		else if (rb_device_health_sp2.isChecked())
			return getResources().getDimension(R.dimen.rdo3);
		return 0;
	}
}
