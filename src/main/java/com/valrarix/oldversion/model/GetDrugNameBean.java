package com.valrarix.oldversion.model;

import java.util.List;

/**
 * Reply that nests Drug items with spec, ingred and name inside the Coment groups of data.list.
 */
public class GetDrugNameBean {
	public String code;

	public Data data;

	public class Data {
		public List<Coment> list;

		public class Coment {
			 public List<Drug> list;

			public class Drug{
	        public String spec;
			public String ingred;
			public String name;
			 }

		}

	}

}
