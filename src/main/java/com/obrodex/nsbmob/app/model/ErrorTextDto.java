/*
 * Serializable holder for one error message, given as a list of texts that are each tagged with a
 * language.
 */
package com.obrodex.nsbmob.app.model;

import java.io.Serializable;
import java.util.List;

public class ErrorTextDto implements Serializable {

	private static final long serialVersionUID = 7710807835499094846L;

	private List<LocaleText> errorTexts;

	public List<LocaleText> getErrorTexts() {
		return errorTexts;
	}

	public void setErrorTexts(List<LocaleText> errorTexts) {
		this.errorTexts = errorTexts;
	}
}
