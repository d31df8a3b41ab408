/*
 * Holds the localized texts of one planned deviation plus an expanded flag, stored and returned as
 * given.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PlannedDeviationDto is data object representing the planned deviation
 * information that may or may not be available for a Trip.
 *
 */
public class PlannedDeviationDto implements Serializable {

    private static final long serialVersionUID = 6777459242095285113L;

    /**
     * Starts as an empty list; the one-argument constructor or the setter replaces it, possibly
     * with null.
     */
    public List<LocaleText> languageTexts = new ArrayList<LocaleText>();

    /**
     * Defaults to false and is not transient, so its current value is serialized along with the
     * texts.
     */
    private boolean expanded = false;

    public PlannedDeviationDto() {
    }

    public PlannedDeviationDto(List<LocaleText> languageTexts) {
        super();
        this.languageTexts = languageTexts;
    }

    public List<LocaleText> getLanguageTexts() {
        return languageTexts;
    }

    public void setLanguageTexts(List<LocaleText> languageTexts) {
        this.languageTexts = languageTexts;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
