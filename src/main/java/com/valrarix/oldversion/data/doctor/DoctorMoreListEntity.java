/*
 * Plain data holder for a flat list response: status strings, then Data with a total and one list
 * of Lists entries; every scalar is a String.
 */
package com.valrarix.oldversion.data.doctor;

import java.util.List;

public class DoctorMoreListEntity {

	public String cost;
	public String msg;
	public String code;

	public Data data;

	public static class Data {
		public String total;
		public List<Lists> list;

		public static class Lists {
			public String phone;
			public String skill;
			public String level;
			public String id;
			public String num;
			public String name;
			public String header;
		}

	}
}
