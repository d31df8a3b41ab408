package com.obrodex.nsbmob.app.model.miscellaneous;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.List;

/**
 * The backend's environmental calculation for a pair of stations: what the journey emits, and how
 * that was calculated.
 */
public class EnvironmentalCalculatioResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<LocaleText> emissionsText;
	private List<LocaleText> calculationText;

	public List<LocaleText> getEmissionsText() {
		return emissionsText;
	}

	public List<LocaleText> getCalculationText() {
		return calculationText;
	}
}
