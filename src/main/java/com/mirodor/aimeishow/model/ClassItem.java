/*
 * Immutable record of an id, a name and a dateline; only the id and the name have getters.
 */
package com.mirodor.aimeishow.model;

public class ClassItem {
	private final int id;
	private final String name;
	private final String dateline;

	public ClassItem(int id, String name, String dateline) {
		this.id = id;
		this.name = name;
		this.dateline = dateline;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
