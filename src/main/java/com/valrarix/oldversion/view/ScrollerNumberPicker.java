/*
 * Wheel picker drawn entirely in onDraw, where offset is the only scroll state: item i sits at the
 * centre when offset is i*unitHight. Dragging changes offset directly. On release a target item is
 * picked, pushed further by a fast fling, and settleRunnable moves offset toward it in posted
 * steps. selecting fires whenever the centred item changes in either phase, and endSelect fires
 * once when the animation lands.
 */
package com.valrarix.oldversion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.valrarix.oldversion.R;

import java.util.ArrayList;

/**
 * 滚动选择器：一列文字上下拖动，松手后停在最近的一项上，停在正中间的就是选中项。
 * 选中项用 selecredTextColor / selecredTextSize 画，其他项用 normalTextColor / normalTextSize，
 * 选中项上下各画一条 lineColor 的线，上下边缘各有 maskHight 高的渐隐遮罩。
 * unitHight 是每一项的高度，itemNumber 是一次显示的项数；isEnable 为false时不能拖动；
 * noEmpty 为true时不会停在空文字的项上。
 */
public class ScrollerNumberPicker extends View {
	/** 快速滑动时按松手速度多滑的时间（秒） */
	private static final float FLING_SECONDS = 0.3f;
	/** 松手速度超过每秒这么多项才算快速滑动 */
	private static final int FLING_ITEMS_PER_SECOND = 4;
	/** 归位动画每一步的间隔（毫秒） */
	private static final int SETTLE_STEP_TIME = 16;

	/**
	 * setData stores the caller's list itself, so later changes to that list show on the next
	 * measure or draw.
	 */
	private ArrayList<String> dataList = new ArrayList<String>();
	private int normalTextColor;
	private float normalTextSize;
	private int selecredTextColor;
	private float selecredTextSize;
	private float unitHight;
	private int itemNumber;
	private int lineColor;
	private float maskHight;
	private boolean noEmpty;
	private boolean isEnable;

	/** 滚过的距离：第i项在正中间时为 i*unitHight */
	private float offset = 0;
	/** 归位动画要停的项 */
	private int settleIndex = -1;
	private float lastY;
	private VelocityTracker velocityTracker;
	private Paint textPaint;
	private Paint linePaint;
	private Paint maskPaint;
	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
		normalTextColor = a.getColor(R.styleable.NumberPicker_normalTextColor, 0xff999999);
		// Text defaults scale with scaledDensity so they follow the user's font size setting,
		// while heights use density.
		normalTextSize = a.getDimension(R.styleable.NumberPicker_normalTextSize, 14 * dm.scaledDensity);
		selecredTextColor = a.getColor(R.styleable.NumberPicker_selecredTextColor, 0xff000000);
		selecredTextSize = a.getDimension(R.styleable.NumberPicker_selecredTextSize, 20 * dm.scaledDensity);
		unitHight = a.getDimension(R.styleable.NumberPicker_unitHight, 48 * dm.density);
		itemNumber = a.getInt(R.styleable.NumberPicker_itemNumber, 5);
		lineColor = a.getColor(R.styleable.NumberPicker_lineColor, 0xff000000);
		maskHight = a.getDimension(R.styleable.NumberPicker_maskHight, 0);
		noEmpty = a.getBoolean(R.styleable.NumberPicker_noEmpty, true);
		isEnable = a.getBoolean(R.styleable.NumberPicker_isEnable, true);
		a.recycle();

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(dm.density);
		maskPaint = new Paint();
	}

	/**
	 * 设置要显示的各项文字
	 */
	public void setData(ArrayList<String> data) {
		dataList = data;
		// At item 9, a new five-item list pulls the offset back to 4*unitHight.
		offset = Math.max(0, Math.min(offset, maxOffset()));
		// The width depends on the widest text, so the view is measured again.
		requestLayout();
		invalidate();
	}

	/**
	 * 不带动画地停到第index项，不回调监听
	 */
	public void setDefault(int index) {
		if (dataList.size() == 0) {
			return;
		}
		// A settle still running would pull the offset away from the new position, so it is
		// cancelled.
		removeCallbacks(settleRunnable);
		settleIndex = -1;
		index = Math.max(0, Math.min(index, dataList.size() - 1));
		offset = index * unitHight;
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(selecredTextSize);
		float textWidth = 0;
		for (String text : dataList) {
			textWidth = Math.max(textWidth, textPaint.measureText(text));
		}
		int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
		// The height is itemNumber rows, and resolveSize then applies the parent's limits.
		int height = (int) (itemNumber * unitHight) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float centerX = width / 2f;
		float centerY = height / 2f;
		int current = currentIndex();
		for (int i = 0; i < dataList.size(); i++) {
			// With offset at 2*unitHight, item 2 lands at centerY and item 3 sits one row below
			// it.
			float itemY = centerY + i * unitHight - offset;
			if (itemY < -unitHight || itemY > height + unitHight) {
				continue;
			}
			if (i == current) {
				textPaint.setTextSize(selecredTextSize);
				textPaint.setColor(selecredTextColor);
			} else {
				textPaint.setTextSize(normalTextSize);
				textPaint.setColor(normalTextColor);
			}
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// ascent is negative, so subtracting half of ascent+descent centres the glyphs on
			// itemY.
			canvas.drawText(dataList.get(i), centerX, itemY - (fm.ascent + fm.descent) / 2, textPaint);
		}
		// 选中框的上下两条线
		float top = centerY - unitHight / 2;
		float bottom = centerY + unitHight / 2;
		canvas.drawLine(0, top, width, top, linePaint);
		canvas.drawLine(0, bottom, width, bottom, linePaint);
		// 上下边缘的渐隐遮罩
		if (maskHight > 0) {
			maskPaint.setShader(new LinearGradient(0, 0, 0, maskHight, 0xf0ffffff, 0x00ffffff,
					Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, width, maskHight, maskPaint);
			maskPaint.setShader(new LinearGradient(0, height - maskHight, 0, height, 0x00ffffff,
					0xf0ffffff, Shader.TileMode.CLAMP));
			canvas.drawRect(0, height - maskHight, width, height, maskPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets touches pass through while the picker is disabled or empty.
		if (!isEnable || dataList.size() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			removeCallbacks(settleRunnable);
			settleIndex = -1;
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			int before = currentIndex();
			// Moving the finger up lowers y and raises offset, which brings later items to the
			// centre.
			offset = Math.max(0, Math.min(offset + lastY - y, maxOffset()));
			lastY = y;
			invalidate();
			if (currentIndex() != before) {
				notifySelecting();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float target = offset;
			if (event.getAction() == MotionEvent.ACTION_UP) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				// With unitHight 100 px, a 2000 px/s upward fling passes the 400 px/s threshold
				// and adds 600 px, about six items. Cancel skips this step.
				if (Math.abs(velocity) > unitHight * FLING_ITEMS_PER_SECOND) {
					// 手指向上滑（速度为负）时往后面的项滚
					target -= velocity * FLING_SECONDS;
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			settleTo(Math.round(target / unitHight));
			break;
		}
		return true;
	}

	/**
	 * 动画滚到第index项，停下后回调 endSelect
	 */
	private void settleTo(int index) {
		index = Math.max(0, Math.min(index, dataList.size() - 1));
		if (noEmpty) {
			index = nearestNotEmpty(index);
		}
		settleIndex = index;
		// Removing first keeps only one step chain running, and posting lets the first step run
		// after the current event.
		removeCallbacks(settleRunnable);
		post(settleRunnable);
	}

	private final Runnable settleRunnable = new Runnable() {
		@Override
		public void run() {
			if (settleIndex < 0) {
				return;
			}
			float target = settleIndex * unitHight;
			float distance = target - offset;
			int before = currentIndex();
			// Within one pixel of the target, the offset snaps exactly and the animation ends.
			if (Math.abs(distance) <= 1) {
				offset = target;
				invalidate();
				int index = settleIndex;
				// Cleared before the listener runs, so a settleTo or setDefault called from
				// endSelect is not undone.
				settleIndex = -1;
				if (onSelectListener != null) {
					onSelectListener.endSelect(index, dataList.get(index));
				}
				return;
			}
			// 每步走剩下距离的三分之一，至少1像素
			float step = distance / 3;
			// With 90 px left, the steps are 30, 20, about 13, and so on; once a third falls under
			// a pixel, each step is one pixel.
			if (Math.abs(step) < 1) {
				step = distance > 0 ? 1 : -1;
			}
			offset += step;
			invalidate();
			if (currentIndex() != before) {
				notifySelecting();
			}
			postDelayed(this, SETTLE_STEP_TIME);
		}
	};

	/**
	 * 离index最近的文字不为空的项；全都为空时就是index
	 */
	private int nearestNotEmpty(int index) {
		for (int d = 0; d < dataList.size(); d++) {
			// At equal distance the lower index is checked first and wins, so for "", a, "", b
			// index 2 gives 1. Only the empty string counts as empty.
			if (index - d >= 0 && !"".equals(dataList.get(index - d))) {
				return index - d;
			}
			if (index + d < dataList.size() && !"".equals(dataList.get(index + d))) {
				return index + d;
			}
		}
		return index;
	}

	private void notifySelecting() {
		int index = currentIndex();
		// The index check covers the empty list, where currentIndex is -1.
		if (onSelectListener != null && index >= 0) {
			onSelectListener.selecting(index, dataList.get(index));
		}
	}

	/**
	 * 现在离正中间最近的项
	 */
	private int currentIndex() {
		if (dataList.size() == 0) {
			return -1;
		}
		// Math.round rounds halves up, so an offset of 1.4 rows gives 1 and 1.5 rows gives 2.
		return Math.max(0, Math.min(Math.round(offset / unitHight), dataList.size() - 1));
	}

	private float maxOffset() {
		// An empty list gives 0 rather than a negative range.
		return Math.max(0, dataList.size() - 1) * unitHight;
	}

	/**
	 * 选择监听：text 是该项的文字（带单位，如"175cm"），id 是它的下标
	 */
	public interface OnSelectListener {
		/** 滚动停下，选中了一项 */
		void endSelect(int id, String text);

		/** 滚动中，正中间换了一项 */
		void selecting(int id, String text);
	}
}
