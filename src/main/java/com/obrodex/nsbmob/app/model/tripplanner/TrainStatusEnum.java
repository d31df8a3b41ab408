/*
 * Four train states, NOT_STARTED, ARRIVED, ON_TIME and DELAYED, with no attached data.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

public enum TrainStatusEnum {

	NOT_STARTED,
	ARRIVED,
	ON_TIME,
	DELAYED;

}
