/*
 * Plain data holder shaped like a nested response: three top-level status strings, a Data object,
 * and under it a list of ListKS records that each carry their own list of ListDc records.
 */
package com.valrarix.oldversion.data.doctor;

import java.util.List;

public class DoctorDetailEntity {

	public String cost;
	public String msg;
	public String code;
	public Data data;
	
	public static class Data{
		public List<ListKS> list;	
		
		public static class ListKS{
			public String id;
			public String name;
			public String header;
			public String skill;
			public String level;
			public String category;
			public String isask;
			public String qaId;
			public String qaNum;
			public String good;
			public String content;
			public List<ListDc> evaluate;

			public static class ListDc{
				public String level;
				public String name;
				public String time;
				public String content;
			}
		}
		
	}
}
