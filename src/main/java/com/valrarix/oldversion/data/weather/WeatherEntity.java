/*
 * Plain data holder: msg and code strings plus Data, whose list holds ListKS entries with one
 * String per field, numeric readings included.
 */
package com.valrarix.oldversion.data.weather;

import java.util.List;

public class WeatherEntity {

	public String msg;
	public String code;
	public Data data;

	public static class Data {
		public List<ListKS> list;

		public static class ListKS {
			public String cityname;
			public String date;
			public String weather;
			public String temp;
			public String humidity;
			public String imageUrl;
			public String pm25;
			public String pm10;
			public String wind;
		}
	}
}
