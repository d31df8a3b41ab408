package com.obrodex.nsbmob.app.util;

import android.text.TextUtils;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the texts of the user's language out of the backend's texts, which come in Norwegian and
 * English.
 */
public class AppUtils {

	/** Norwegian when the device's language is a Norwegian one, otherwise English. */
	public static LocaleText.LocaleEnum getCurrentLocale() {
		String language = Locale.getDefault().getLanguage();
		boolean norwegian = "nb".equals(language) || "no".equals(language) || "nn".equals(language);
		return norwegian ? LocaleText.LocaleEnum.NO : LocaleText.LocaleEnum.EN;
	}

	/**
	 * The first text in the user's language; the first text of any language when there is none in
	 * it, and an empty string when there are no texts.
	 */
	public static String getLocalizedText(List<LocaleText> texts) {
		List<String> localized = getTextsInCurrentLocale(texts);
		if (!localized.isEmpty()) {
			return localized.get(0);
		}
		return texts == null || texts.isEmpty() ? "" : texts.get(0).getText();
	}

	/** The texts in the user's language, one a line. */
	public static String joinErrorTexts(List<LocaleText> texts) {
		return String.join("\n", getTextsInCurrentLocale(texts));
	}

	private static List<String> getTextsInCurrentLocale(List<LocaleText> texts) {
		List<String> result = new ArrayList<>();
		if (texts != null) {
			for (LocaleText text : texts) {
				if (text.getLanguage() == getCurrentLocale()) {
					result.add(text.getText());
				}
			}
		}
		return result;
	}

	/** The login token as the preferences keep it; null when none or an empty one is stored. */
	public static String readToken(String storedToken) {
		return storedToken == null || storedToken.trim().isEmpty() ? null : storedToken.trim();
	}

	/**
	 * The notes one per line; empty for none.
	 */
	public static String formatNotes(List<String> notes) {
		return notes == null ? "" : TextUtils.join("\n", notes);
	}

	/** The status code in front of a reader message ("301 Card removed" gives 301); 0 when there is none. */
	public static int getStatusCode(String codeAndMessage) {
		String digits = codeAndMessage == null ? "" : codeAndMessage.trim().split("\\D", 2)[0];
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/** A description from the backend's texts, in the user's language. */
	public static String formatDescription(List<LocaleText> texts) {
		return getLocalizedText(texts);
	}

	/** A journey's name as a list of an order's products shows it: its text in the user's language. */
	public static String getJourneyDisplayName(List<LocaleText> journey) {
		return getLocalizedText(journey);
	}

	/** The text as the backend's texts: one text in the user's language. */
	public static List<LocaleText> createLocaleTexts(String text) {
		List<LocaleText> texts = new ArrayList<>();
		texts.add(new LocaleText(getCurrentLocale(), text));
		return texts;
	}
}
