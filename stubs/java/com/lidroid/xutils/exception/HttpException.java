// Stand-in for xUtils 2's HttpException: a failed request (HTTP status >= 300 or an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
