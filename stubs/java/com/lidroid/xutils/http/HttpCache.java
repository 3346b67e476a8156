// Stand-in for xUtils 2's HttpCache: the stand-in HttpUtils caches nothing, so clear() has nothing to drop.
package com.lidroid.xutils.http;

public class HttpCache {

	public void clear() {
	}
}
