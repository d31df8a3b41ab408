/*
 * Declares the three deviation lists a data object exposes: planned deviations, operational
 * messages and bus journey descriptions. TrafficInformationDto implements it.
 */
package com.obrodex.nsbmob.app.model.trafficinfo;

import com.obrodex.nsbmob.app.model.OperationalMessageDto;
import com.obrodex.nsbmob.app.model.tripplanner.PlannedDeviationDto;

import java.util.List;

/**
 * Contains a set of deviation data fields.
 */
public interface DeviationInterface {
	public List<PlannedDeviationDto> getPlannedDeviations();
	public List<OperationalMessageDto> getOperationalMessages();
	public  List<String> getBusJourneyDescription();
}
