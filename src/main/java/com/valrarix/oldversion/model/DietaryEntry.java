/*
 * Mutable holder for one food entry: a name, an ingredient text and an image address in imaguri,
 * each with a getter and a setter.
 */
package com.valrarix.oldversion.model;

public class DietaryEntry {

	private String name;
	private String ingred;
	private String imaguri;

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

	public String getImaguri() {
		return imaguri;
	}

	public void setImaguri(String imaguri) {
		this.imaguri = imaguri;
	}

}
