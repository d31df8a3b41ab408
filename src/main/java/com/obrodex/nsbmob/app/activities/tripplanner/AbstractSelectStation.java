/*
 * Base for station picker screens. Subclasses supply stations grouped under header names, and
 * buildSections turns them into one sectioned list adapter in a fixed order. mergeStations
 * combines search results with the stations already chosen. Subclasses provide the click listener
 * and the list refresh.
 */
package com.obrodex.nsbmob.app.activities.tripplanner;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.data.adapter.StationArrayAdapter;
import com.obrodex.nsbmob.app.data.adapter.StationListAdapter;
import com.obrodex.nsbmob.app.data.adapter.StationListItem;
import com.obrodex.nsbmob.app.model.adapter.SectionHeader;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractSelectStation extends NsbRootDbActivity{
	protected ArrayList<ExtendedStationDto> selectedStations;
	protected List<ExtendedStationDto> stations;
	protected ListView stationListView;
	protected TextView emptyText;
	protected EditText searchField;
	
	/**
	 * The map keys must be the same localized strings used as headers here, or a section is not
	 * found. Sections appear in the order vicinity, favorites, last used; missing or empty ones
	 * are left out, and only the vicinity header gets the location icon.
	 */
	protected final <T extends StationListItem> StationListAdapter buildSections(Map<String,ArrayList<T>> sections){
		StationListAdapter stationListAdapter = new StationListAdapter(this);

		String vicinityStationsHeaderString = getString(R.string.tripplanner_vicinityStations);
		String favoritesHeaderString = getString(R.string.favorites);
		String lastUsedHeaderString = getString(R.string.last_used);
		
		ArrayList<T> vicinityStations = sections.get(vicinityStationsHeaderString);
		ArrayList<T> favoriteStations = sections.get(favoritesHeaderString);
		ArrayList<T> lastUsedStation = sections.get(lastUsedHeaderString);

		SectionHeader vicinityHeader = new SectionHeader(vicinityStationsHeaderString, R.drawable.ic_location);
		if(vicinityStations != null && vicinityStations.size() > 0 )
			stationListAdapter.addSection(vicinityHeader, new StationArrayAdapter(this, vicinityStations));
		
		addSection(favoritesHeaderString, favoriteStations, stationListAdapter);
		
		addSection(lastUsedHeaderString, lastUsedStation, stationListAdapter);

		return stationListAdapter;
	}
	
	/**
	 * The raw List cast lets StationArrayAdapter accept any element type; the header is created
	 * with icon id 0, unlike the vicinity header.
	 */
	private <T> void addSection(String headerString, ArrayList<T> stations, StationListAdapter stationListAdapter){
		if(stations != null && stations.size() > 0 ){			
			SectionHeader header = new SectionHeader(headerString, 0);
			stationListAdapter.addSection(header, new StationArrayAdapter(this, (List) stations));
		}
	}
	
	
	
	// Drops search results already present in arr and limits the result to five stations.
	public static List<ExtendedStationDto> mergeStations(ArrayList<ExtendedStationDto> arr, List<ExtendedStationDto> searchResults){
		List<ExtendedStationDto> uniqueStations = new ArrayList<ExtendedStationDto>();

		List<ExtendedStationDto> maxResults;
		if(searchResults != null){
			if(arr == null) {
				maxResults = searchResults;
			} else  {
				for(ExtendedStationDto dto : searchResults){
					boolean isUnique = true;
					for(ExtendedStationDto elem : arr){
						if(elem.name.equals(dto.name)){
							isUnique = false;
						}
						else if(uniqueStations.contains(dto)){
							isUnique = false;
						} 
					}
					if(isUnique){
						uniqueStations.add(dto);
					}
				}
				maxResults = uniqueStations;
			}
			if(maxResults.size() > 5){
				return maxResults.subList(0,5);
			} else{
				return maxResults;
			}
		}
		return uniqueStations;
	}
	
	/**
	 * searchField must be set by the subclass before this is called.
	 */
	protected final void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
	}

	protected abstract StationItemContextClickListener createAdapter();
	protected abstract void refreshList();
}
