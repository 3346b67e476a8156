package com.valrarix.oldversion.model;

import java.util.List;

/**
 * Reply grouped by category: data and each Coment carry a category, and each Coment's list1 holds
 * entries with name, disease and id.
 */
public class HotDrugBean {

	public String code;
	public Data data;

	public class Data {
		public String category;
		public List<Coment> list;

		public class Coment {
			public String category;
			public List<Coments> list1;

			public class Coments {
				public String name;
				public String disease;
				public String id;

			}

		}

	}
}
