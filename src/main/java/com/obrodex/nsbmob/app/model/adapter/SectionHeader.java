/*
 * Holds a header's text and an int drawable reference. The constructor sets both, and the class
 * only reads them after that.
 */
package com.obrodex.nsbmob.app.model.adapter;

public class SectionHeader {
	String headerString;
	int drawableImageRef;

	public SectionHeader(String headerString, int drawableImageRef) {
		this.headerString = headerString;
		this.drawableImageRef = drawableImageRef;
	}

	public String getHeaderString() {
		return headerString;
	}

	public int getDrawableImageRef() {
		return drawableImageRef;
	}
}
