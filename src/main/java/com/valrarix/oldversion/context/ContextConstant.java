package com.valrarix.oldversion.context;

import android.widget.Button;
import android.widget.ImageView;

/**
 * 界面之间共用的控件
 */
public class ContextConstant {

	// 消息界面标题栏右侧按钮（编辑/完成）
	public static Button mRightButton;
	// 消息界面的历史记录图标
	public static ImageView mHistoryImage;
}
