/*
 * Uses the same envelope and Data layout as the other list entities, but each entry carries a
 * single number and a status string beside its time and id.
 */
package com.valrarix.oldversion.data.device;

import java.util.List;

public class BSListEntity {
	public String code;
	public String msg;
	public String cost;
	public Data data;
	
	public static class Data{
		public String cursor;
		public String sign;
		public String suggest;
		public List<Lists> list;
		
		public static class Lists{
			public String number;
			public String time;
			public String id;
			public String status;
		}
	}

}
