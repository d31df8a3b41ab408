package no.nsb.app.text;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Matches names the way a person reads them: letter case and accents aside, so "Kristiansand S"
 * matches "kristiansand".
 */
public class TextMatcher {

    /** Whether the text contains the query; false for a null text. */
    public static boolean matches(String text, String query) {
        return text != null && normalize(text).contains(normalize(query));
    }

    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
