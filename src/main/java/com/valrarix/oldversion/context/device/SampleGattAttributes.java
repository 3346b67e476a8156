package com.valrarix.oldversion.context.device;

/**
 * 蓝牙设备的公共属性
 */
public class SampleGattAttributes {

	/**
	 * 当前要连接的设备：1 血压仪，2 血糖仪，3 手环（点击一键测量时设置）
	 */
	public static int mDeviceObj;

}
