/*
 * Wraps one text string, fixed at construction and exposed read-only.
 */
package com.veltanix.android.model;

public class Changelog {
	private String text;

	public Changelog(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
