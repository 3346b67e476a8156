/*
 * Mutable holder of four strings: name, ingred, spec and guide. spec has only a setter; the other
 * three can be both set and read.
 */
package com.valrarix.oldversion.model;

public class DrugBean {

	private String name;
	private String ingred;
	private String spec;
	private String guide;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIngred() {
		return ingred;
	}

	public void setIngred(String ingred) {
		this.ingred = ingred;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getGuide() {
		return guide;
	}

	public void setGuide(String guide) {
		this.guide = guide;
	}

}
