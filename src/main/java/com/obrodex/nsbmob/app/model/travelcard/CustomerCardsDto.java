/*
 * Holds a customer's cards and a localized period-ticket text. It turns that text into a single
 * label for the default locale's language.
 */
package com.obrodex.nsbmob.app.model.travelcard;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomerCardsDto implements Serializable{
	private static final long serialVersionUID = 1L;
	public List<CardDto> cards;
	public List<LocaleText> periodTicketText;
	public List<CardDto> getCards() {
		return cards;
	}
	public void setCards(List<CardDto> cards) {
		this.cards = cards;
	}
	public List<LocaleText> getPeriodTicketText() {
		return periodTicketText;
	}
	public void setPeriodTicketText(List<LocaleText> periodTicketText) {
		this.periodTicketText = periodTicketText;
	}
	
	/**
	 * Expects periodTicketText to be set, because getLocaleStrign loops over it directly.
	 */
	public String getLabel()
	{
		return getLocaleStrign(periodTicketText);
	}
	
	/**
	 * Builds a language-to-text map, so when two entries share a language the later one wins. The
	 * codes "no", "nb" and "nn" then pick the NO text, and every other language picks EN. For
	 * example, a default locale of nb_NO gives "nb", so the NO entry comes back. If the list has
	 * no NO entry, the result is null.
	 */
	private String getLocaleStrign(List<LocaleText> lt) {
		Map<LocaleText.LocaleEnum, String> map = new HashMap<LocaleText.LocaleEnum, String>();
		
		for (LocaleText e: lt)
		{
			 map.put(e.getLanguage(), e.getText());
		}
		
		if (Locale.getDefault().getLanguage().toString().equals("no") || 
			Locale.getDefault().getLanguage().toString().equals("nb") || 
			Locale.getDefault().getLanguage().toString().equals("nn"))
		{
			return map.get(LocaleText.LocaleEnum.NO);
		}
		else
		{
			return map.get(LocaleText.LocaleEnum.EN);
		}
	}

	
}
