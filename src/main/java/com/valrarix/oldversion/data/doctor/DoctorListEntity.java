/*
 * Plain data holder for a two-level list: status strings, then Data with id, total and ListKS
 * groups, each holding its ListDc entries in list1; every scalar, counts included, is a String.
 */
package com.valrarix.oldversion.data.doctor;

import java.util.List;

public class DoctorListEntity {

	public String cost;
	public String msg;
	public String code;
	public Data data;
	
	public static class Data{
		public String id;
		public String total;
		public List<ListKS> list;	
		
		public static class ListKS{
			public String categoryname;
			public String id;
			
			public List<ListDc> list1;	
			
			public static class ListDc{
				public String header;
				public String name;
				public String level;
				public String skill;
				public String phone;
				public String num;	
				public String id;
			}
		}
		
	}
}
