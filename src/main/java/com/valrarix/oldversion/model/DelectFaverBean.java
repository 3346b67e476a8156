/*
 * Reply to a delete-favourite request, parsed by Gson and posted by LoginDataPost.
 */
package com.valrarix.oldversion.model;

public class DelectFaverBean {
	public String code;

	public String msg;
}
