// Stand-in for the cctest XListView: a ListView with one header (pull-down refresh: drag down at
// the top past a threshold and release -> onRefresh) added in the constructor, and a footer text
// added at the first setAdapter whose click calls onLoadMore. Header and footer are built in code.
package org.com.cctest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

	/** A drag moves the header by this fraction of the finger's travel. */
	private static final float OFFSET_RADIO = 1.8f;

	private final LinearLayout headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final TextView footerHint;
	private final int refreshHeight;

	private IXListViewListener listener;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad = true;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = dp(8);
		refreshHeight = dp(60);

		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		headerTime.setTextSize(12);
		headerContent.addView(headerHint);
		headerContent.addView(headerTime);
		header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		footerHint = new TextView(context);
		footerHint.setGravity(Gravity.CENTER);
		footerHint.setPadding(pad, pad * 2, pad, pad * 2);
		footerHint.setText("查看更多");
		footerHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (enablePullLoad && !loading && listener != null) {
					loading = true;
					footerHint.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			LinearLayout footer = new LinearLayout(getContext());
			footer.addView(footerHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			addFooterView(footer, null, false);
			footerAdded = true;
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		loading = false;
		footerHint.setText("查看更多");
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
	}

	/** 1 = no more data, 2 = no data at all, 3 = nothing on this page. */
	public void setLoadMoreText(int type) {
		if (type == 1) {
			footerHint.setText("没有更多数据了");
		} else if (type == 2) {
			footerHint.setText("暂无数据");
		} else if (type == 3) {
			footerHint.setText("暂无内容");
		}
		footerHint.setVisibility(View.VISIBLE);
	}

	/** Shows the header in its refreshing state; stopRefresh() hides it again. */
	public void setReferchState() {
		refreshing = true;
		headerHint.setText("正在刷新...");
		setHeaderHeight(refreshHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerContent.getLayoutParams().height;
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				setHeaderHeight((int) (height + deltaY / OFFSET_RADIO));
				headerHint.setText(headerContent.getLayoutParams().height > refreshHeight
						? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (enablePullRefresh && !refreshing
					&& headerContent.getLayoutParams().height > refreshHeight) {
				setReferchState();
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
