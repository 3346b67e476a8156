/*
 * Provides the shared title bar and search panel for device screens. Subclasses call findView to
 * bind and wire the views before initLocation sizes them, and they override onClick, which does
 * nothing here, to handle the buttons registered against this activity. The back key closes the
 * search panel while it is visible and finishes the activity otherwise. The search field shows a
 * delete button only while it holds text, and clearing the field in closeSearch hides that button
 * again.
 */
package com.valrarix.oldversion.activity.device;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;

public class DeviceBaseFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	public FragmentManager fm;
	public FragmentTransaction fragmentTransaction;
	public RelativeLayout fram_device_frag_main;
	public Button btn_device_search_cancel;
	public EditText et_device_search;
	public ImageView btn_device_search_delete;
	/**
	 * Not assigned in this class, yet closeSearch dereferences it, so it must be set before the
	 * search panel is closed.
	 */
	public InputMethodManager imm;
	public Button mBtnLeft;
	public TextView mTvTitle;
	public Button mBtnRight;
	public ImageView iv_device_shade_bg;
	public RelativeLayout rel_device_search_main;

	public DeviceBaseFragmentActivity(int layoutResID) {
		super(layoutResID);
		// Both are taken in the constructor so subclasses can use them.
		fm = getSupportFragmentManager();
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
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

	@Override
	public void onClick(View arg0) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the down event of the back key is consumed here; every other key goes to the
		// default handling. findView must already have run, since the panel's visibility is read.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (rel_device_search_main.getVisibility() == View.VISIBLE) {
				closeSearch();
			} else {
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(event.getKeyCode(), event);
		}
		return handled;
	}

	public void closeSearch() {
		rel_device_search_main.setVisibility(View.GONE);
		iv_device_shade_bg.setVisibility(View.GONE);
		// The keyboard is hidden using the field's window token. Clearing the text then triggers
		// the watcher, which hides the delete button.
		imm.hideSoftInputFromWindow(et_device_search.getWindowToken(), 0);
		et_device_search.setText("");
	}

	public void findView() {
		mBtnLeft = findViewByIds(R.id.btn_title_view_left);
		mTvTitle = findViewByIds(R.id.tv_title_view_title);
		mBtnRight = findViewByIds(R.id.btn_title_view_right);

		mTvTitle.setText("自查自测");
		mBtnRight.setOnClickListener(this);
		mBtnLeft.setOnClickListener(this);
		//搜索
		rel_device_search_main = findViewByIds(R.id.rel_device_search_main);
		et_device_search = findViewByIds(R.id.et_device_search);
		btn_device_search_delete = findViewByIds(R.id.btn_device_search_delete);
		btn_device_search_cancel = findViewByIds(R.id.btn_device_search_cancel);
		iv_device_shade_bg=findViewByIds(R.id.iv_device_shade_bg);
		// The icon is scaled to fractions of the screen, 5% of the width by 2.8% of the height, so
		// on a 1080 by 1920 screen it is 54 by 53 pixels. setCompoundDrawables draws it at these
		// bounds rather than at its intrinsic size.
		Drawable drawable_search = getResources().getDrawable(
				R.drawable.icon_device_search_search);
		if (drawable_search != null) {
			drawable_search.setBounds(0, 0, (int) (0.05f * screenWidth),
					(int) (0.028f * screenHeight));
		}
		et_device_search.setCompoundDrawables(drawable_search, null, null,
				null);
		btn_device_search_delete.setOnClickListener(this);
		btn_device_search_cancel.setOnClickListener(this);
		iv_device_shade_bg.setOnClickListener(this);
		et_device_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// Returning false for the search action leaves the event unconsumed after the
				// toast, while every other action is reported as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					showToast("搜索");
					return false;
				}
				return true;
			}
		});

		et_device_search.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// temp is set by onTextChanged, which runs before afterTextChanged for the same
				// edit, so it holds the text just entered.
				if (temp.length() > 0) {
					btn_device_search_delete.setVisibility(View.VISIBLE);
				} else {
					btn_device_search_delete.setVisibility(View.GONE);
				}
			}
		});
		fram_device_frag_main=findViewByIds(R.id.fram_device_frag_main);
	}

	@Override
	protected void initLocation() {
		// These views come from findView, which must have run first.
		mLayoutUtil.drawViewLayout(et_device_search, 0.756f, 0.054f, 0.043f,
				0.014f);
		mLayoutUtil.drawViewLayout(btn_device_search_delete, 0.048f, 0.028f,
				0.728f, 0.027f);
		mLayoutUtil.drawViewlLayout(btn_device_search_cancel, 0, 0, 0, 0, 0);

	}
}
