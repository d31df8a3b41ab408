/*
 * Shows every station passing of an itinerary as one flat list. The itinerary arrives as the
 * serializable extra "ItineraryObject". Each leg's passings are tagged start, middle or end and
 * appended in leg order, so a trip with two legs shows two start-to-end runs one after the other.
 * The list is handed to a PassingListAdapter, and the activity start and stop are reported to
 * analytics.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.os.Bundle;
import android.widget.ListView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.LegDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.PassingDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.PassingDto.Station_type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StationsOnATrip extends NsbRootActivity {

    private ItineraryDto itinerary;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tripplanner_trip_details_passing_list);
        setActionBarTitleRes(R.string.tripplanner_stations_on_trip_title);
        
	    Bundle b = getIntent().getExtras();
	    if(b != null){
	    	// The itinerary stays null when there are no extras, and the list below then stays
	    	// empty.
	    	itinerary = (ItineraryDto)b.getSerializable("ItineraryObject");

	    }

	    // A missing itinerary, leg list or passing list adds nothing, so the adapter may get an
	    // empty list.
	    List<PassingDto> dataSource = new ArrayList<PassingDto>();
	    if(itinerary != null ) {
	    	List<LegDto> legdtos = itinerary.getLegs();
	    	if (legdtos != null) {
	    		Iterator<LegDto> legsIter = legdtos.iterator();
	    		while(legsIter.hasNext()) {
	    			LegDto legDto = legsIter.next();
	    			List<PassingDto> passings = legDto.getPassings();
	    			// This flag is reset for every leg, so each leg gets its own start station.
	    			boolean firstElem = true;
	    			if(passings != null) {
	    				// Within each leg the first passing is the start, the last one the end
	    				Iterator<PassingDto> passingsIter =passings.iterator();
	    				while(passingsIter.hasNext()) {
	    					PassingDto currentDto = passingsIter.next();
	    					if (firstElem) {
	    						currentDto.setTrainStationType(Station_type.start);
	    						firstElem = false;    					
	    					} else {
	    						// With three passings the tags are start, middle, end. A leg with
	    						// only one passing is tagged start only, because the first branch
	    						// wins.
	    						if (passings.indexOf(currentDto) == (passings.size()-1) ) {
	    							currentDto.setTrainStationType(Station_type.end);
	    						} else {
	    							currentDto.setTrainStationType(Station_type.middle);
	    						}
	    					}
	    					dataSource.add(currentDto);
	    				}// while
	    			}
	    		}//while
	    	}
	    }
		// The activity is passed twice, once as the context and once as a second argument to the
		// adapter.
		PassingListAdapter stationsListAdapter = new PassingListAdapter(this, this, dataSource);
		
		ListView listview = (ListView)findViewById(R.id.passing_list);
        listview.setAdapter(stationsListAdapter);
        
    }

	@Override
	public void onStart() {
		super.onStart();

		// Report the activity start to analytics
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stop the analytics tracking
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
	}
}
