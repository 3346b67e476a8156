/*
 * Each public method forwards to draw, which turns screen fractions into pixels and writes them
 * into the view's layout parameters. The four-argument methods all behave alike; the longer ones
 * add right and bottom margins.
 */
package com.valrarix.oldversion.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.valrarix.oldversion.context.ApplicationData;

/**
 * 按屏幕比例设置控件的大小和边距。
 * 宽度、左右边距为屏幕宽度的比例，高度、上下边距为屏幕高度的比例；
 * 宽或高传 0 时保留布局文件中的大小，边距按传入值设置（0 即为 0）。
 */
public class LayoutUtil {

	private int screenWidth;
	private int screenHeight;

	/**
	 * Screen size comes from ApplicationData when it has been filled in. A zero or negative value
	 * falls back to the system display metrics.
	 */
	public LayoutUtil() {
		screenWidth = ApplicationData.screenWidth;
		screenHeight = ApplicationData.screenHeight;
		if (screenWidth <= 0 || screenHeight <= 0) {
			screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
			screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
		}
	}

	/**
	 * RelativeLayout 中的控件：宽、高、左边距、上边距
	 */
	public void drawViewLayout(View view, float width, float height, float left, float top) {
		draw(view, width, height, left, top, null, null);
	}

	/**
	 * 主页中的控件：宽、高、左边距、上边距
	 */
	public void drawViewLayouts(View view, float width, float height, float left, float top) {
		draw(view, width, height, left, top, null, null);
	}

	/**
	 * LinearLayout 中的控件：宽、高、左边距、上边距
	 */
	public void drawViewLinearLayout(View view, float width, float height, float left, float top) {
		draw(view, width, height, left, top, null, null);
	}

	/**
	 * RadioGroup 中的 RadioButton：宽、高、左边距、上边距
	 */
	public void drawRadiobutton(View view, float width, float height, float left, float top) {
		draw(view, width, height, left, top, null, null);
	}

	/**
	 * RadioGroup：宽、高、左边距、上边距
	 */
	public void drawRadiogroup(View view, float width, float height, float left, float top) {
		draw(view, width, height, left, top, null, null);
	}

	/**
	 * 宽、高、左边距、右边距、上边距
	 */
	public void drawViewlLayout(View view, float width, float height, float left, float right,
			float top) {
		// This method takes its arguments as left, right, top, but draw takes left, top, right, so
		// the order is swapped here. Callers must pass right before top.
		draw(view, width, height, left, top, right, null);
	}

	/**
	 * 宽、高、左边距、右边距、上边距、下边距
	 */
	public void drawViewRBLayout(View view, float width, float height, float left, float right,
			float top, float bottom) {
		draw(view, width, height, left, top, right, bottom);
	}

	/**
	 * 主页中的控件：宽、高、左边距、右边距、上边距、下边距
	 */
	public void drawViewRBLayouts(View view, float width, float height, float left, float right,
			float top, float bottom) {
		draw(view, width, height, left, top, right, bottom);
	}

	/**
	 * right、bottom 为 null 时保留原来的右、下边距
	 */
	private void draw(View view, float width, float height, float left, float top, Float right,
			Float bottom) {
		if (view == null) {
			return;
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (width != 0) {
			// Fractions are multiplied and then truncated toward zero. Width 0.5 on a 1080-pixel
			// screen gives 540, and 0.333 gives 359, because the fraction of 359.64 is dropped.
			params.width = (int) (width * screenWidth);
		}
		if (height != 0) {
			params.height = (int) (height * screenHeight);
		}
		// 父布局不支持边距（如 ListView 的子项）时只设置大小
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
			// Left and top are always written, so 0 clears any margin from the layout file. With
			// top 0.05 on a 1920-pixel-high screen, the top margin is 96.
			margin.setMargins((int) (left * screenWidth), (int) (top * screenHeight),
					right == null ? margin.rightMargin : (int) (right * screenWidth),
					bottom == null ? margin.bottomMargin : (int) (bottom * screenHeight));
		}
		view.setLayoutParams(params);
	}
}
