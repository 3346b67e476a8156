package com.valrarix.oldversion.model;

import java.util.List;

/**
 * Category-grouped reply: each Coument in data.list has a name, id and categoryname, plus a
 * videolist of entries with id1, tvId, title, url and imageUrl.
 */
public class VideoBean {
	public String code;

	public Data data;

	public class Data {
		public List<Coument> list;

		public class Coument {
			public String categoryname;
			public List<VideoList> videolist;

			public class VideoList {
				public String id1;
				public String imageUrl;
				public String tvId;
				public String url;
				public String title;
			}

			public String name;
			public String id;
		}

	}

}
