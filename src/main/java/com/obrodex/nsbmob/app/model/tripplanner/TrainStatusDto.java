/*
 * Pairs a TrainStatusEnum value with its localized texts; ItineraryDto keeps one in trainStatus.
 * Both fields are null after the no-argument constructor.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.List;

public class TrainStatusDto implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<LocaleText> text;
	private TrainStatusEnum trainStatus;
	public TrainStatusDto() {

	}
	public TrainStatusDto(List<LocaleText> text, TrainStatusEnum trainStatus) {
		super();
		this.text = text;
		this.trainStatus = trainStatus;
	}

	@Override
	public String toString() {
		// Prints both fields through their own toString, showing null for an unset field.
		return "TrainStatusDto [text=" + text + ", trainStatus=" + trainStatus + "]";
	}
	public List<LocaleText> getText() {
		return text;
	}

	public void setText(List<LocaleText> text) {
		this.text = text;
	}

	public TrainStatusEnum getTrainStatus() {
		return trainStatus;
	}
	public void setTrainStatus(TrainStatusEnum trainStatus) {
		this.trainStatus = trainStatus;
	}


}
