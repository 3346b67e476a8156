package com.valrarix.oldversion.util;

/**
 * 蓝牙数据的收发处理。
 * This is the plainest frame handling the callers allow:
 * - blood sugar: two bytes, the value in 0.1 mmol/L, unsigned, big-endian (0x00 0x38 = "5.6");
 * - bracelet: a frame travels as it is, [header, command, payload...], with no envelope and no
 *   checksum, so receiveValues and sendValues hand the bytes on unchanged; command 0x02 carries
 *   the step count in the payload (unsigned, big-endian), 0x06 the heart rate and 0x07 the battery
 *   in one byte.
 * The 12-byte blood pressure frame is read by DeviceBLEFragment itself.
 */
public class BLESendAndReceiveData {

	/**
	 * 血糖值（mmol/L）
	 */
	public static String getBloodSugars(byte[] values) {
		int value = ((values[0] & 0xff) << 8) | (values[1] & 0xff);
		return value / 10 + "." + value % 10;
	}

	/**
	 * 手环发来的数据
	 */
	public static byte[] receiveValues(byte[] values) {
		return values;
	}

	/**
	 * 发给手环的数据
	 */
	public static byte[] sendValues(byte[] values) {
		return values;
	}

	/**
	 * 步数：命令字后的全部字节
	 */
	public static int getNumber(byte[] values) {
		int number = 0;
		for (int i = 2; i < values.length; i++) {
			number = (number << 8) | (values[i] & 0xff);
		}
		return number;
	}

}
