/*
 * Traffic details for one journey: the deviation lists exposed through DeviationInterface, a
 * localized realtime summary, arrival and departure platforms, and estimated times. Every field is
 * stored and returned as given, with no checks or copies.
 */
package com.obrodex.nsbmob.app.model.trafficinfo;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.OperationalMessageDto;
import com.obrodex.nsbmob.app.model.tripplanner.PlannedDeviationDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of deviation fields, platforms and estimated times.
 *
 */
public class TrafficInformationDto implements DeviationInterface, Serializable{

	private static final long serialVersionUID = 8836998807854821333L;
	
	/**
	 * Localized summary texts; null until set, unlike busJourneyDescription.
	 */
	private List<LocaleText> realtimeSummary;
	List<PlannedDeviationDto> plannedDeviations;
	List<OperationalMessageDto> operationalMessages;
	/**
	 * Starts as an empty list, so getBusJourneyDescription returns a non-null list until
	 * setBusJourneyDescription replaces it, possibly with null. The other two deviation lists
	 * start as null.
	 */
	List<String> busJourneyDescription = new ArrayList<String>();
	/**
	 * Like most fields here, the platforms are package-private, so code in this package can bypass
	 * the setters.
	 */
	String arrivalPlatform;
	String departurePlatform;
	/**
	 * Estimated times stay null when no estimate was set.
	 */
	NSBDate estimatedDepartureTime;
	NSBDate estimatedArrivalTime;
	
	public List<LocaleText> getRealtimeSummary() {
		return realtimeSummary;
	}
	public void setRealtimeSummary(List<LocaleText> realtimeSummary) {
		this.realtimeSummary = realtimeSummary;
	}
	
	public NSBDate getEstimatedDepartureTime() {
		return estimatedDepartureTime;
	}
	public void setEstimatedDepartureTime(NSBDate estimatedDepartureTime) {
		this.estimatedDepartureTime = estimatedDepartureTime;
	}
	public NSBDate getEstimatedArrivalTime() {
		return estimatedArrivalTime;
	}
	public void setEstimatedArrivalTime(NSBDate estimatedArrivalTime) {
		this.estimatedArrivalTime = estimatedArrivalTime;
	}
	public String getDeparturePlatform() {
		return departurePlatform;
	}
	public void setDeparturePlatform(String departurePlatform) {
		this.departurePlatform = departurePlatform;
	}
	public String getArrivalPlatform() {
		return arrivalPlatform;
	}
	public void setArrivalPlatform(String arrivalPlatform) {
		this.arrivalPlatform = arrivalPlatform;
	}
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	@Override
	public List<PlannedDeviationDto> getPlannedDeviations() {
		return plannedDeviations;
	}
	public void setPlannedDeviations(List<PlannedDeviationDto> plannedDeviations) {
		this.plannedDeviations = plannedDeviations;
	}
	@Override
	public List<OperationalMessageDto> getOperationalMessages() {
		return operationalMessages;
	}
	public void setOperationalMessages(List<OperationalMessageDto> operationalMessages) {
		this.operationalMessages = operationalMessages;
	}
	@Override
	public List<String> getBusJourneyDescription() {
		return busJourneyDescription;
	}
	public void setBusJourneyDescription(List<String> busJourneyDescription) {
		this.busJourneyDescription = busJourneyDescription;
	}
	
	
	
	
}
