/*
 * Gives each screen fragment a fixed life-cycle template. The subclass passes a layout resource to
 * the constructor, and onCreateView inflates it, wires the optional title bar, then calls the four
 * abstract init hooks in a fixed order. Subclasses reach the inflated tree through view or
 * findViewByIds, and share helpers for toasts, the stored login flag and the not-logged-in dialog.
 */
package com.valrarix.oldversion.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.util.LayoutUtil;
import com.valrarix.oldversion.util.LoginDialog;

/**
 * Fragment 基类：加载布局，初始化标题栏等公共对象，
 * 然后依次调用 initHead、initContent、initLocation、initLogic
 */
public abstract class BaseFragment extends Fragment {

	private int layoutResId;

	public View view;// 布局根视图
	public LayoutUtil mLayoutUtil;

	// 标题栏（布局中没有时为 null）
	public Button mBtnLeft;
	public TextView mTvTitle;

	// 未登录提示框
	public Dialog login_dialog;

	public BaseFragment(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The false argument leaves attaching the view to container to the fragment manager. view
		// stays null until this line runs, so findViewByIds must not be called before
		// onCreateView.
		view = inflater.inflate(layoutResId, container, false);
		mLayoutUtil = new LayoutUtil();

		mBtnLeft = (Button) view.findViewById(R.id.btn_title_view_left);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title_view_title);
		// 标题栏左侧按钮默认返回，子类设置自己的监听后替换
		if (mBtnLeft != null) {
			mBtnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
		}

		// The hooks run only after view, mLayoutUtil and the title widgets are set, so each hook
		// may use them. A subclass that sets its own listener on mBtnLeft in initHead replaces the
		// default back action.
		initHead();
		initContent();
		initLocation();
		initLogic();
		return view;
	}

	protected abstract void initHead();

	protected abstract void initContent();

	protected abstract void initLocation();

	protected abstract void initLogic();

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewByIds(int id) {
		return (T) view.findViewById(id);
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isLogin() {
		return PreferencesUtils.getBoolean(getActivity(), "is_longing_succes", false);
	}

	/**
	 * 未登录提示框：去登录（登录后返回当前界面）或取消
	 */
	public void initDialog(Context context) {
		login_dialog = LoginDialog.create(context);
	}
}
