/*
 * Adds nothing to its parent adapter and only forwards the context to the parent constructor.
 */
package com.valrarix.oldversion.adapter.doctor.more;

import android.content.Context;

/**
 * 更多医生列表的适配器；行的点击由 DoctorMoreActivity 的 onItemClick 处理
 */
public class MyDoctorMoreAdapter extends MyDoctorMoreBaseAdapter {
	public MyDoctorMoreAdapter(Context mContext) {
		super(mContext);
	}
}
