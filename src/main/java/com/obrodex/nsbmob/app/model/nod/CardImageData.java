/*
 * Holds a single card image string as a Serializable bean with a getter, a setter and a toString.
 */
package com.obrodex.nsbmob.app.model.nod;

import java.io.Serializable;

public class CardImageData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * This is null until setCardImage is called.
	 */
	private String cardImage;

	@Override
	public String toString() {
		return "CardImageData [cardImage=" + cardImage + "]";
	}

	public String getCardImage() {
		return cardImage;
	}

	public void setCardImage(String cardImage) {
		this.cardImage = cardImage;
	}
	
}
