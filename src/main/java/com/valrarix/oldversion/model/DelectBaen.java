package com.valrarix.oldversion.model;

public class DelectBaen {
	public String code;

	public String msg;
}
