/*
 * Vertical layout that slides its content by changing the top margin of a header added as child 0.
 * A margin of -headerHeight hides the header, 0 shows it, and -(header+footer) lifts the list so
 * that the footer below it shows. onInterceptTouchEvent takes a vertical drag once
 * isRefreshViewScroll finds the list at its top or bottom, and it records the direction in
 * mPullState. onTouchEvent then feeds finger travel through changingHeaderViewTopMargin and, on
 * release, either starts a refresh or snaps back. While either end is refreshing no pull can
 * start, so the matching complete method must be called.
 */
package com.valrarix.oldversion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.TimeUtils;

import com.valrarix.oldversion.R;

/**
 * 下拉刷新、上拉加载更多的容器（竖直的LinearLayout）。
 * 布局里放一个列表（AdapterView），它的上面自动加上刷新头（refresh_header），下面加上加载尾（refresh_footer）。
 * 列表在最顶上时往下拉出刷新头，拉够了松手就回调 onHeaderRefresh；
 * 列表在最底下时往上拉出加载尾，拉够了松手就回调 onFooterRefresh。
 * 做完以后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {
	/** 还没拉够 */
	private static final int PULL_TO_REFRESH = 2;
	/** 拉够了，松手就刷新 */
	private static final int RELEASE_TO_REFRESH = 3;
	/** 正在刷新 */
	private static final int REFRESHING = 4;
	/** 没有在拉 */
	private static final int PULL_NONE = -1;
	/** 在往上拉（加载更多） */
	private static final int PULL_UP_STATE = 0;
	/** 在往下拉（刷新） */
	private static final int PULL_DOWN_STATE = 1;
	/** 手指移动的距离和头部移动距离的比例 */
	private static final float PULL_RATIO = 0.3f;

	/**
	 * Its top margin is the single scroll position of the whole layout, and every move goes
	 * through setHeaderTopMargin.
	 */
	private View mHeaderView;
	private View mFooterView;
	/**
	 * The first AdapterView found between header and footer; while it is null, pulling never
	 * starts.
	 */
	private AdapterView<?> mAdapterView;
	private int mHeaderViewHeight;
	/**
	 * Added to the header height, this is how far the content must rise for the whole footer to
	 * show.
	 */
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	/**
	 * Header and footer each cycle through PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and
	 * REFRESHING in either one blocks new pulls.
	 */
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Only isRefreshViewScroll sets this; it is cleared on down and on release.
	 */
	private int mPullState = PULL_NONE;
	/** 刷新头的上边距（浮点，慢慢拉也能累加起来） */
	private float mHeaderMargin;
	/**
	 * Until a pull starts, this keeps the down position, so deltaY is the total travel since the
	 * touch began.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mFlipAnimation = flip(0, -180);
		mReverseFlipAnimation = flip(-180, 0);
		// The header is added here, before the inflater adds the layout's children, so it becomes
		// child 0. The footer waits for onFinishInflate so that it lands after those children.
		addHeaderView();
	}

	/**
	 * 箭头转向的动画
	 */
	private static RotateAnimation flip(float from, float to) {
		RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		// fillAfter holds the arrow at its end angle after the 250 ms turn instead of snapping it
		// back.
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * 刷新头加在最上面，上边距为负的自身高度，平时看不见
	 */
	private void addHeaderView() {
		mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// Measured before the view is attached, so the negative margin can be set right away.
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		mHeaderMargin = -mHeaderViewHeight;
		addView(mHeaderView, 0, params);
	}

	/**
	 * 加载尾加在最下面，在列表的下方，平时看不见
	 */
	private void addFooterView() {
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measureHeight(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	private int measureHeight(View child) {
		android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
		// A parent spec of 0 is unspecified, so the width is not bounded by this view's size,
		// which is still unknown.
		int widthSpec = getChildMeasureSpec(0, 0, p == null ? LayoutParams.MATCH_PARENT : p.width);
		int heightSpec;
		if (p != null && p.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(widthSpec, heightSpec);
		return child.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addFooterView();
		// 头和尾之间找到布局里放的列表
		for (int i = 1; i < getChildCount() - 1; i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
				break;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down event is not intercepted, so the list still gets it and can scroll or click
			// normally.
			mLastMotionY = y;
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture away from the list once a pull
			// direction is found.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = PULL_NONE;
			// Returning true on down keeps the later moves coming here when no child took the
			// touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_NONE && !isRefreshViewScroll(deltaY)) {
				break;
			}
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				// A down pull refreshes only if the header was fully shown. With a 60-px header
				// the margin must climb from -60 to 0, which takes 200 px of finger travel at
				// ratio 0.3.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				// With a 60-px header and a 50-px footer the margin must reach -110, about 167 px
				// of upward finger travel.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			mPullState = PULL_NONE;
			break;
		}
		return true;
	}

	/**
	 * 手指移动了deltaY，是不是要拉出头或尾：列表到顶时往下拉，到底时往上拉。
	 * 是的话记下拉的方向。
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		if (mAdapterView == null || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (deltaY > 0) {
			View child = mAdapterView.getChildAt(0);
			// An empty list has no child 0 and may still be pulled down; an up pull on it returns
			// false below.
			if (child == null) {
				// 列表是空的，也可以下拉刷新
				mPullState = PULL_DOWN_STATE;
				return true;
			}
			// The list is at its top when item 0 is visible and its top has not scrolled above the
			// list's top padding.
			if (mAdapterView.getFirstVisiblePosition() == 0
					&& child.getTop() >= mAdapterView.getPaddingTop()) {
				mPullState = PULL_DOWN_STATE;
				return true;
			}
		} else {
			View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			if (lastChild == null) {
				return false;
			}
			if (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& lastChild.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom()) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	/**
	 * 下拉时移动刷新头，拉过自身高度就提示松手刷新
	 */
	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The arrow and text change only when the threshold is crossed, so the animation is not
		// restarted on every move.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.startAnimation(mFlipAnimation);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState == RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.startAnimation(mReverseFlipAnimation);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 上拉时移动内容，加载尾全部露出来就提示松手加载
	 */
	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The footer threshold is read from the header margin, because the footer only shows as
		// all the content rises.
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
			mFooterImageView.clearAnimation();
			mFooterImageView.startAnimation(mFlipAnimation);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState == RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			mFooterImageView.clearAnimation();
			mFooterImageView.startAnimation(mReverseFlipAnimation);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 按手指移动改变刷新头的上边距（整个内容跟着上下移动），返回新的上边距。
	 * 下拉时不低于收起的位置，上拉时不高于收起的位置。
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		// A 50-px move from -60 gives -45. A float is kept so that small moves, such as 2 px
		// giving 0.6, add up instead of being truncated away.
		float margin = mHeaderMargin + deltaY * PULL_RATIO;
		if (mPullState == PULL_DOWN_STATE) {
			margin = Math.max(margin, -mHeaderViewHeight);
		} else if (mPullState == PULL_UP_STATE) {
			margin = Math.min(margin, -mHeaderViewHeight);
		}
		setHeaderTopMargin((int) margin);
		// This line must follow setHeaderTopMargin, which stores the int value and would otherwise
		// drop the fraction.
		mHeaderMargin = margin;
		return (int) margin;
	}

	/**
	 * 松手开始刷新：刷新头停在顶上，显示进度，回调监听
	 */
	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderImageView.clearAnimation();
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			// Runs synchronously inside the release handling, with the header held at margin 0.
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * 松手开始加载：加载尾停在底下，显示进度，回调监听
	 */
	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeps the content raised so the whole footer stays in view while loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.clearAnimation();
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		// Resets the float accumulator to the applied int, so later moves start from the real
		// margin.
		mHeaderMargin = topMargin;
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		// Setting the params again makes the layout position the children with the new margin.
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/**
	 * 刷新做完了，收起刷新头，记下更新时间
	 */
	public void onHeaderRefreshComplete() {
		// Putting the margin back to -headerHeight hides the header, and the state reset below
		// lets pulls start again.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderUpdateTextView.setText("最近更新：" + TimeUtils.getCurrentTimeInString());
		mHeaderUpdateTextView.setVisibility(View.VISIBLE);
		mHeaderState = PULL_TO_REFRESH;
	}

	/**
	 * 加载做完了，收起加载尾
	 */
	public void onFooterRefreshComplete() {
		// Hiding the footer only needs the header margin back at its rest position.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * 下拉刷新的监听
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 上拉加载更多的监听
	 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
