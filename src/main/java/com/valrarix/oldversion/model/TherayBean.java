package com.valrarix.oldversion.model;

import java.util.List;

/**
 * Reply whose data.list holds Coment entries, each with a name and a guide string.
 */
public class TherayBean {
	public String code;

	public Data data;

	public class Data {
		public List<Coment> list;

		public class Coment {
			public String guide;
			public String name;

		}

	}

}
