/*
 * Base fragment for a three-page device screen whose radio tabs and ViewPager are kept in step.
 * findView builds the child fragments, binds the pager, and registers this class on both controls,
 * so it must run before any tab or page callback. A tab check records the choice in
 * ApplicationData.DeviceType, builds a slide animation and moves the pager, while a page swipe
 * checks the matching tab and so runs the same path.
 */
package com.valrarix.oldversion.fragment.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.adapter.device.MyFragmentAdapter;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.BaseFragment;
import com.valrarix.oldversion.fragment.device.bloodbs.BloodSugarFragment;
import com.valrarix.oldversion.fragment.device.bloodp.BloodPressureFragment;
import com.valrarix.oldversion.fragment.device.sport.SportFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DeviceBaseFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	public RadioGroup rg_device_health_main;
	public RadioButton rb_device_health_bs, rb_device_health_bp,
			rb_device_health_sp;

	public ViewPager vp_device_health;

	public MyFragmentAdapter adapter;

	public List<Fragment> mFragmentList;

	public BluetoothAdapter mBluetoothAdapter;

	public DeviceBaseFragment(int layoutId) {
		super(layoutId);
	}

	public void findView() {

		// Page order fixes the indices: 0 BloodSugarFragment, 1 BloodPressureFragment, 2
		// SportFragment, matching the DeviceType values set in onCheckedChanged.
		mFragmentList = new ArrayList<Fragment>();

		mFragmentList.add(new BloodSugarFragment());
		mFragmentList.add(new BloodPressureFragment());
		mFragmentList.add(new SportFragment());
		vp_device_health = findViewByIds(R.id.vp_device_health);
		rg_device_health_main = findViewByIds(R.id.rg_device_health_main);
		rb_device_health_bp = findViewByIds(R.id.rb_device_health_bp);
		rb_device_health_bs = findViewByIds(R.id.rb_device_health_bs);
		rb_device_health_sp = findViewByIds(R.id.rb_device_health_sp);

		adapter = new MyFragmentAdapter(getChildFragmentManager(),
				mFragmentList);
		vp_device_health.setAdapter(adapter);
		// Listeners go on before setChecked below, so checking the first tab, if it was not
		// already checked, runs onCheckedChanged and sets DeviceType 0 and page 0.
		rg_device_health_main.setOnCheckedChangeListener(this);
		vp_device_health.setOnPageChangeListener(this);
		rb_device_health_bs.setChecked(true);
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
	}

	@Override
	protected void initHead() {

	}

	@Override
	protected void initContent() {

	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initLogic() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each case sets DeviceType 0, 1 or 2, animates toward that tab's dimension and shows the
		// page of the same index.
		switch (checkedId) {
		case R.id.rb_device_health_bs:
			ApplicationData.DeviceType = 0;
			imageTranslateAnimation(getResources().getDimension(R.dimen.rdo1));
			vp_device_health.setCurrentItem(0);
			break;
		case R.id.rb_device_health_bp:
			ApplicationData.DeviceType = 1;
			imageTranslateAnimation(getResources().getDimension(R.dimen.rdo2));
			vp_device_health.setCurrentItem(1);
			break;
		case R.id.rb_device_health_sp:
			ApplicationData.DeviceType = 2;
			imageTranslateAnimation(getResources().getDimension(R.dimen.rdo3));
			vp_device_health.setCurrentItem(2);
			break;
		default:
			break;
		}
		// Updated after the animation is built, so each animation starts from the previous tab's
		// offset.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Assumes the group's child at index position is the RadioButton for that page; checking
		// it runs onCheckedChanged, which asks for the page already shown.
		RadioButton radioButton = (RadioButton) rg_device_health_main
				.getChildAt(position);
		radioButton.setChecked(true);
	}

	public float mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离

	/**
	 * Returns the rdo1, rdo2 or rdo3 dimension for the first checked of the three buttons, or 0
	 * when none is checked.
	 */
	private float getCurrentCheckedRadioLeft() {
		if (rb_device_health_bs.isChecked()) {

			return getResources().getDimension(R.dimen.rdo1);
		} else if (rb_device_health_bp.isChecked()) {

			return getResources().getDimension(R.dimen.rdo2);
		} else if (rb_device_health_sp.isChecked()) {

			return getResources().getDimension(R.dimen.rdo3);
		}
		return 0;
	}

	public void imageTranslateAnimation(float position) {
		// Builds a 100 ms horizontal move from mCurrentCheckedRadioLeft to position with no
		// vertical change; fillAfter keeps the end position.
		AnimationSet animationSet = new AnimationSet(true);
		// 此处指定fromXDelta为当前被点中的RadioButton距离左侧的距离
		TranslateAnimation translateAnimation = new TranslateAnimation(
				mCurrentCheckedRadioLeft, position, 0,
				0);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(false);
		animationSet.setFillAfter(true);
		animationSet.setDuration(100);
	}

	/**
	 * 分离时通过反射将子FragmentManager置空。
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			// A missing field or denied access becomes an unchecked exception, so detaching fails
			// instead of leaving the child manager in place.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
