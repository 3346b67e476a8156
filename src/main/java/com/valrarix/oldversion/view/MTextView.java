/*
 * TextView that inserts its own line breaks. setMText keeps the raw text, breakLines measures it
 * one code point at a time against the content width, and onSizeChanged breaks it again only when
 * the view grows past mBreakWidth.
 */
package com.valrarix.oldversion.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示大段中文说明的TextView：setMText 的文字按字断行，每行都排满，
 * 不会因为夹着英文、数字或标点而在行尾留下大片空白。
 */
public class MTextView extends TextView {
	/** setMText 传进来的原文，宽度变了以后按它重新断行 */
	private String mText;
	/** 上次断行时用的宽度 */
	private int mBreakWidth = 0;

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置要显示的文字
	 */
	public void setMText(String text) {
		mText = text;
		setText(breakLines(text));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 比断行时宽了才重新断行；断行后自己变窄（自适应宽度）不再断，免得越断越窄
		if (w > mBreakWidth && mText != null) {
			// 布局过程中不能再改文字，放到下一个消息里重新断行
			post(new Runnable() {
				@Override
				public void run() {
					setText(breakLines(mText));
				}
			});
		}
	}

	/**
	 * 按当前宽度逐字排版，放不下的字换到下一行；原文里的换行保留。
	 * 还不知道宽度时原样返回。
	 */
	private String breakLines(String text) {
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (text == null || width <= 0) {
			return text;
		}
		mBreakWidth = getWidth();
		TextPaint paint = getPaint();
		StringBuilder sb = new StringBuilder();
		// Dropping \r and splitting with limit -1 keeps empty and trailing lines, so blank lines
		// in the source survive.
		String[] paragraphs = text.replace("\r", "").split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			if (p > 0) {
				sb.append('\n');
			}
			String line = paragraphs[p];
			float lineWidth = 0;
			int i = 0;
			while (i < line.length()) {
				int end = i + Character.charCount(line.codePointAt(i));
				float charWidth = paint.measureText(line, i, end);
				// A character starts a new line only if the line already holds one. With width 300
				// and 40-px glyphs, seven fit (280) because the eighth would reach 320. A glyph
				// wider than the line is still placed alone.
				if (lineWidth + charWidth > width && lineWidth > 0) {
					sb.append('\n');
					lineWidth = 0;
				}
				sb.append(line, i, end);
				lineWidth += charWidth;
				i = end;
			}
		}
		return sb.toString();
	}
}
