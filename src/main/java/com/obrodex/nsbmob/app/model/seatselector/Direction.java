/*
 * Three lowercase constants; valueOf and name use exactly these lowercase spellings.
 */
package com.obrodex.nsbmob.app.model.seatselector;

public enum Direction {
	back,
	front,
	both;
}
