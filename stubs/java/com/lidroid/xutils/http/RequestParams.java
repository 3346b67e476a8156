// Stand-in for xUtils 2's RequestParams: request headers and body fields (text or file) in
// insertion order; a repeated body key replaces the earlier value.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Map<String, Object> bodyParams = new LinkedHashMap<String, Object>();

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.put(name, file);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/** Values are String or File. */
	public Map<String, Object> getBodyParams() {
		return bodyParams;
	}

	public boolean hasFile() {
		for (Object v : bodyParams.values()) {
			if (v instanceof File) {
				return true;
			}
		}
		return false;
	}
}
