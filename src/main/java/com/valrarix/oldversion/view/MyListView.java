/*
 * ListView meant to sit inside another list; it measures with unlimited height, so it reports the
 * sum of all its rows.
 */
package com.valrarix.oldversion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在列表的一行里面的ListView：自己不滚动，把所有的行都展开显示，
 * 高度由外面的列表决定。
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST 加上一个足够大的高度，ListView就会量出所有行的总高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits, which
		// leaves 30 bits for the size.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
