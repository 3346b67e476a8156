/*
 * Holds one message-list response as plain public fields: a code, msg, cost and type envelope
 * around a Data payload. The payload carries a title, the doctor on one side, the user on the
 * other, and the list of message entries, with every value, ids and times included, held as a
 * String.
 */
package com.valrarix.oldversion.data.chat;

import java.util.List;

public class MsgListEntity {
	
	
	public String code;
	public String msg;
	public String cost;
	public String type;
	public Data data;
	
	public static class Data{
		public String msg;
		public String title;
		public Doctors doctor;
		public Users user;
		public List<MsgLists> list;
		
		public static class Doctors{
			public String header;
			public String level;
			public String id;
			public String name;
			public String content;
			public String skill;
			public String isfollow;
			
		}
		
		public static class Users{
			public String  header;
			public String  id;
			public String  nick;
		}
		
		public static class MsgLists {
			public String id;
			public String content;
			public String time;
			public String pic;
			public String type;
		}
		
	}

}
