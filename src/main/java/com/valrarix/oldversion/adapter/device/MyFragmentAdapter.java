/*
 * Serves a fixed list of fragments to a ViewPager: page n is element n, and the page count is the
 * list size.
 */
package com.valrarix.oldversion.adapter.device;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的适配器：每一页是列表里的一个Fragment，顺序即页序
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragmentList;

	/**
	 * The list is kept by reference, so later changes to it change what getItem and getCount
	 * return.
	 */
	public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.mFragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}
}
