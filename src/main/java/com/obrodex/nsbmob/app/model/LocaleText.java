/*
 * Serializable text tagged with a NO or EN language. setLocale and setLanguage write the same
 * field, and getLocale and getLanguage both read it.
 */
package com.obrodex.nsbmob.app.model;

import java.io.Serializable;

public class LocaleText implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum LocaleEnum {NO,EN};
	
	private LocaleEnum language;
	private String text;
	
	public LocaleText() {}
	
	public LocaleEnum getLocale() {
		return language;
	}

	public void setLocale(LocaleEnum localeEnum) {
		this.language = localeEnum;
	}
	
	public void setLanguage(LocaleEnum localeEnum) {
		this.language = localeEnum;
	}

	public void setText(String text) {
		this.text = text;
	}

	public LocaleText(LocaleEnum localeEnum, String text) {
		super();
		this.language = localeEnum;
		this.text = text;
	}

	public LocaleEnum getLanguage() {
		return language;
	}

	public String getText() {
		return text;
	}

	public void appendText(String more) {
		// If text is still null, Java string concatenation yields "null" followed by the appended
		// string.
		this.text = text + more;
	}
	
	
	
}
