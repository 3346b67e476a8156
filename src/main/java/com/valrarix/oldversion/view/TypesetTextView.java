/*
 * Draws the text justified on top of the layout TextView already built. Each line is trimmed of
 * trailing whitespace. Unless it ends a paragraph or holds fewer than two code points, its spare
 * width is split into equal gaps between code points. Until a layout exists, drawing falls back to
 * the normal path.
 */
package com.valrarix.oldversion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView：自动换行的行把多余的宽度平均分到字与字之间，
 * 左右两边都对齐；每段的最后一行照常靠左。
 */
public class TypesetTextView extends TextView {

	public TypesetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		String text = getText().toString();
		float left = getCompoundPaddingLeft();
		// This is the content width between the compound paddings, which is the width a justified
		// line must fill.
		float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int lineCount = layout.getLineCount();
		for (int i = 0; i < lineCount; i++) {
			// getLineEnd includes a line's closing newline, which is what the paragraph test below
			// relies on.
			String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
			float baseline = getTotalPaddingTop() + layout.getLineBaseline(i);
			// 段落的最后一行（以换行结束或全文最后一行）不拉伸
			boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
			int end = line.length();
			// Trailing spaces or a newline would otherwise count as code points, take gaps and
			// leave a visible ragged edge.
			while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
				end--;
			}
			line = line.substring(0, end);
			int count = line.codePointCount(0, line.length());
			if (paragraphEnd || count < 2) {
				canvas.drawText(line, left + layout.getLineLeft(i), baseline, paint);
				continue;
			}
			// For example, a width of 300 and a line of 5 code points measuring 240 gives (300 -
			// 240) / 4 = 15, so the last glyph ends at the right edge.
			float gap = (width - paint.measureText(line)) / (count - 1);
			float x = left;
			int c = 0;
			while (c < line.length()) {
				// charCount keeps a surrogate pair together as one drawn glyph.
				int next = c + Character.charCount(line.codePointAt(c));
				canvas.drawText(line, c, next, x, baseline, paint);
				x += paint.measureText(line, c, next) + gap;
				c = next;
			}
		}
	}
}
