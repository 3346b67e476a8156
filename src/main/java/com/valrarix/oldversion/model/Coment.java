package com.valrarix.oldversion.model;

/**
 * Mutable holder of eight string fields describing one item: an id, a name, an image URL, and the
 * text fields active, ingred, solution, symptom and viewTap1. Every field except symptom has both
 * a getter and a setter, so symptom can only be written through this class.
 */
public class Coment {

	private String id;
	private String active;
	private String imageUrl;
	private String ingred;
	private String name;
	private String solution;
	private String symptom;
	private String viewTap1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIngred() {
		return ingred;
	}

	public void setIngred(String ingred) {
		this.ingred = ingred;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public String getViewTap1() {
		return viewTap1;
	}

	public void setViewTap1(String viewTap1) {
		this.viewTap1 = viewTap1;
	}

}
