/*
 * Shows the deviations for a trip as a flat list of header and detail rows. onCreate takes either
 * an itinerary or a traffic information response from the intent. With an itinerary, each leg that
 * has deviations adds a header row followed by its planned deviations, operational messages and
 * bus journey descriptions; otherwise the same is done for each train journey in the traffic
 * response. Both paths share the static helpers through DeviationInterface, and the finished list
 * goes to a DeviationListAdapter.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.model.OperationalMessageDto;
import com.obrodex.nsbmob.app.model.StatusSymbolEnum;
import com.obrodex.nsbmob.app.model.trafficinfo.DeviationInterface;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInfoForTrainJourneyDto;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInformationDto;
import com.obrodex.nsbmob.app.model.trafficinfo.TrafficInformationResponseDto;
import com.obrodex.nsbmob.app.model.tripplanner.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.LegDto;
import com.obrodex.nsbmob.app.model.tripplanner.PlannedDeviationDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainJourneyDto;
import com.obrodex.nsbmob.app.model.tripplanner.TrainlineDto;
import com.obrodex.nsbmob.app.model.tripplanner.deviation.DeviationListElementDto;
import com.obrodex.nsbmob.app.model.tripplanner.deviation.DeviationListElementDto.DeviationType;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class DeviationList extends NsbRootActivity{

	private ItineraryDto itinerary;
	private TrafficInformationResponseDto trafficInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<DeviationListElementDto> deviationList;
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			itinerary = (ItineraryDto) extras.getSerializable("ItineraryObject");
			trafficInfo = (TrafficInformationResponseDto) extras.getSerializable("trafficInfoResponse");
		}

		setContentView(R.layout.tripplanner_deviation_list);
		setActionBarTitle(R.string.tripplanner_deviation_list_header);


		// The itinerary wins when both extras are present; with neither, the list stays empty.
		if(itinerary != null) {
			deviationList = new ArrayList<DeviationListElementDto>();		


			List<LegDto> legList = itinerary.getLegList();
			for (LegDto leg : legList) {
				// Legs without any deviation get no header row, so no group is shown empty.
				if(countDeviations(leg) > 0){
					String headerString = leg.getDepartueTime().getDayAndLongMonthFormatedDateString();
					String goalString = "";
					if(leg.getEndStation() != null){
						goalString = leg.getEndStation().name;
					}
					TrainlineDto trainLine = leg.getTrainlineDto();
					// The header carries the departure date, the end station name (or an empty
					// string) and the leg's train line.
					deviationList.add(new DeviationListElementDto(DeviationListElementDto.DeviationType.Header, headerString, trainLine, goalString));
					addPlannedDeviations(deviationList,leg);
					addOperationalMessages(deviationList,leg);
					addBusJourneyDescriptions(deviationList,leg);
				}
			}
		} else {
			if(trafficInfo != null){
				deviationList = buildTrafficElements(trafficInfo.getTrafficInfoForTrainJourneys());

			} else {
				deviationList = new ArrayList<DeviationListElementDto>();		
			}
		}

		ListView lv = (ListView) findViewById(R.id.tripplanner_deviation_list);
		ListAdapter adapter = new DeviationListAdapter(this, this, deviationList);
		lv.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop();	
	}

	/**
	 * Same grouping as for legs, but the header has no train line; only the journey's departure
	 * time and arrival station are used.
	 */
	private static List<DeviationListElementDto> buildTrafficElements(List<TrafficInfoForTrainJourneyDto> trafficElements){
		List<DeviationListElementDto> deviationList = new ArrayList<DeviationListElementDto>();

		for (TrafficInfoForTrainJourneyDto trainJourneyInfo : trafficElements) {
			TrafficInformationDto trafficInformation = trainJourneyInfo.getTrafficInformation();

			if(countDeviations(trafficInformation) > 0){
				TrainJourneyDto journey = trainJourneyInfo.getTrainJourney();
				String headerString = journey.getDepartureTime().getDayAndLongMonthFormatedDateString();
				String goalString = "";
				if(journey.getArrivalStation() != null){
					goalString = journey.getArrivalStation().name;
				}
				deviationList.add(new DeviationListElementDto(DeviationListElementDto.DeviationType.Header, headerString, null, goalString));
				addPlannedDeviations(deviationList, trafficInformation);
				addOperationalMessages(deviationList, trafficInformation);
				addBusJourneyDescriptions(deviationList,trafficInformation);
			}

		}

		return deviationList;
	}

	/**
	 * Adds the sizes of the three lists, treating a null list as zero. Example: two planned
	 * deviations, a null message list and one bus description give 3.
	 */
	private static int countDeviations(DeviationInterface  deviationHolder){
		int count = 0;
		List<PlannedDeviationDto> plannedDeviations = deviationHolder.getPlannedDeviations();
		if(plannedDeviations != null){
			count += plannedDeviations.size();
		}
		List<OperationalMessageDto> operationalMessages = deviationHolder.getOperationalMessages();
		if(operationalMessages != null){
			count += operationalMessages.size();
		}
		List<String> busJourneyDescriptions = deviationHolder.getBusJourneyDescription();
		if(busJourneyDescriptions != null){
			count += busJourneyDescriptions.size();
		}
		return count;
	}

	private static void addBusJourneyDescriptions(List<DeviationListElementDto> list, DeviationInterface  deviationHolder){
		List<String> operationalMessages = deviationHolder.getBusJourneyDescription();
		if(operationalMessages != null) {
			for (String busJourneyDescription : operationalMessages){

				// Bus descriptions get an empty time string.
				list.add(new DeviationListElementDto(DeviationType.bussjourneyDescription,"",busJourneyDescription));
			}
		}
	}

	private static void addOperationalMessages(List<DeviationListElementDto> list, DeviationInterface  deviationHolder){
		List<OperationalMessageDto> operationalMessages = deviationHolder.getOperationalMessages();
		if(operationalMessages != null) {
			for (OperationalMessageDto operationalMessage : operationalMessages){
				boolean isInformation = false;
				// Only the INFO symbol marks a message as information; every other symbol leaves
				// the flag false.
				if(operationalMessage.getStatusSymbol() == StatusSymbolEnum.INFO){
					isInformation = true;
				}

				String timeStampString = operationalMessage.getTimestamp().getBackendFormatedLocalTime();

				String message = JourneyFormatter.getLocalizedText(operationalMessage.getLocaleText());
				// Falls back to the raw message when the localized text is null or empty.
				if(message == null || message.length() == 0){
					message = operationalMessage.getMessage();
				}
				list.add(new DeviationListElementDto(DeviationType.OperationalMessage,timeStampString,message,isInformation));
			}
		}
	}


	private static void addPlannedDeviations(List<DeviationListElementDto> list, DeviationInterface  deviationHolder){
		List<PlannedDeviationDto> plannedDeviations = deviationHolder.getPlannedDeviations();
		if(plannedDeviations != null) {
			for (PlannedDeviationDto deviation : plannedDeviations){
				String plannedString = JourneyFormatter.getLocalizedText(deviation.languageTexts);
				// Planned deviations have no time, so an empty string is passed in its place.
				list.add(new DeviationListElementDto(DeviationType.PlannedDeviation,"",plannedString));
			}
		}
	}
}
