/*
 * Holds the settings for a ticket animation: an id and a name, the animation data and colour as
 * strings, a speed and a date. No constructor sets them, so every field starts at Java's default
 * (0, 0.0 or null) until its setter is called.
 */
package com.obrodex.nsbmob.app.model.ticket;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class TicketAnimationDto implements Serializable {

	private static final long serialVersionUID = 1582427658607486632L;

	private int id;
	private String name;
	private String animationData;
	private String animationColor;
	/**
	 * A double, so fractional speeds such as 1.5 are kept as given.
	 */
	private double animationSpeed;
	private NSBDate animationDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAnimationColor() {
		return animationColor;
	}

	public void setAnimationColor(String animationColor) {
		this.animationColor = animationColor;
	}

	public String getAnimationData() {
		return animationData;
	}

	public void setAnimationData(String animationData) {
		this.animationData = animationData;
	}

	public double getAnimationSpeed() {
		return animationSpeed;
	}

	public void setAnimationSpeed(double animationSpeed) {
		this.animationSpeed = animationSpeed;
	}

	public NSBDate getAnimationDate() {
		return animationDate;
	}

	public void setAnimationDate(NSBDate animationDate) {
		this.animationDate = animationDate;
	}

}
