/*
 * Shows a statement screen that loads a local HTML page, bundled with the app, into a web view,
 * with a fixed title and a resized right header button.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.webkit.WebView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;

public class StatementFragmentActivity extends BaseFragmentActivity {

	private WebView statment_web;

	public StatementFragmentActivity() {
		super(R.layout.statement_fragment);
	}

	@Override
	protected void initHead() {
		statment_web = findViewByIds(R.id.statment_web);
		statment_web.loadUrl("file:///android_asset/policy.html");
	}

	@Override
	protected void initContent() {
		mTvTitle.setText("声明");
	}

	@Override
	protected void initLogic() {

	}

	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewLayout(mBtnRight, 0.0718f, 0.04f, 0, 0);

	}

}
