/*
 * Groups one deviation's messages by language, keeping one LocaleText entry per language in
 * languageTexts, plus an optional URL. appendTextForCountry adds a message to the entry for its
 * language, or creates that entry if none exists. getTextForCountry reads the text back.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A deviation, of similar type as <code>PlannedDeviationDto</code>, with an optional URL for the end user.
 * <p/>
 * The purpose of this class is to group similar messages across different languages.
 *
 */
public class DeviationDto implements Serializable {

    private static final long serialVersionUID = 7193566831676077077L;

    /**
     * Starts empty, but the constructor or the setter may replace it. A null list makes both text
     * methods throw NullPointerException.
     */
    public List<LocaleText> languageTexts = new ArrayList<LocaleText>();
    public String urlForEndUser;

    public DeviationDto() {
    }

    public DeviationDto(List<LocaleText> languageTexts, String urlForEndUser) {
        super();
        this.languageTexts = languageTexts;
        this.urlForEndUser = urlForEndUser;
    }

    public List<LocaleText> getLanguageTexts() {
        return languageTexts;
    }

    public void setLanguageTexts(List<LocaleText> languageTexts) {
        this.languageTexts = languageTexts;
    }

    public String getUrlForEndUser() {
        return urlForEndUser;
    }

    public void setUrlForEndUser(String urlForEndUser) {
        this.urlForEndUser = urlForEndUser;
    }

    /**
     * Only the first entry with a matching language is changed. Example: with an entry for one
     * language holding A, appending B for that language adds a newline and B to that entry, then
     * returns. Appending C for another language finds no match, so a new entry is added.
     */
    public void appendTextForCountry(LocaleText.LocaleEnum country, String message) {
        for (LocaleText localeText : languageTexts) {
            if (localeText.getLanguage().equals(country)) {
                localeText.appendText("\n" + message);
                return;
            }
        }
        LocaleText localeText = new LocaleText(country, message);
        languageTexts.add(localeText);
    }

    public String getTextForCountry(LocaleText.LocaleEnum countryEnum) {
        for (LocaleText localeText : languageTexts) {
            if (localeText.getLanguage().equals(countryEnum)) {
                return localeText.getText();
            }
        }
        // Null means no entry exists for that language.
        return null;
    }
}
