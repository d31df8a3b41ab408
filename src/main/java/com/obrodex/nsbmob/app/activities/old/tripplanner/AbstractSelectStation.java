/*
 * Base for station picker screens built from grouped suggestion lists. buildSectionAdapter looks
 * up three lists in a map keyed by localized titles for nearby stations, favorites and last used.
 * It adds each non-empty list as a section in that fixed order, and only the nearby header gets
 * the location icon. filterUniqueStations trims name-search hits against another station list and
 * caps how many are returned. Subclasses fill in updateStationList and getDepartureAdapter.
 */
package com.obrodex.nsbmob.app.activities.old.tripplanner;

import android.widget.EditText;
import android.widget.ListView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.model.adapter.SectionHeader;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.list.sorting.LabeledSortable;
import com.obrodex.nsbmob.app.ui.adapter.SectionedListAdapter;
import com.obrodex.nsbmob.app.ui.adapter.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractSelectStation extends NsbRootDbActivity {

	
	protected EditText searchField;
	protected ListView stationListView;
	
	protected ArrayList<ExtendedStationDto> vicinityStations;
	
	protected List<ExtendedStationDto> filteredStations;
	
	
	// ================================================================================================================
	// Abstract methods
	
	protected abstract StationAdapter getDepartureAdapter();
	protected abstract void updateStationList();
	
	// ================================================================================================================
	// Common Utilities	
	
	protected <T extends LabeledSortable> SectionedListAdapter buildSectionAdapter(Map<String, ArrayList<T>> data) {
		
		SectionedListAdapter sectionedAdapter = new SectionedListAdapter(this); 
		
		String vicinity = getString(R.string.tripplanner_vicinityStations);			
		String favorites = getString(R.string.favorites);
		String lastUsed = getString(R.string.last_used);
		
		
		// Keys must equal the localized strings exactly. A key that is absent yields null, and
		// addSection then skips that section.
		ArrayList<T> vicinityList = data.get(vicinity); 
		ArrayList<T> favoritesList = data.get(favorites);
		ArrayList<T> lastUsedList = data.get(lastUsed);
		
		
		addSection(new SectionHeader(vicinity,R.drawable.ic_location), vicinityList, sectionedAdapter);
		addSection(favorites, favoritesList, sectionedAdapter);
		addSection(lastUsed, lastUsedList, sectionedAdapter);
		
		return sectionedAdapter;	
		
	}
	
	/**
	 * Wraps a plain title in a header with icon 0. The overload below takes a header that is
	 * already built. Both add nothing for a null or empty list.
	 */
	private <T> void addSection(String title, ArrayList<T> list, SectionedListAdapter sectoredAdapter){
		if (list != null && list.size()>0){
			sectoredAdapter.addSection(new SectionHeader(title,0), new SimpleListAdapter(this, R.layout.tripplanner_simple_string_list_item, (List) list));
		}
	}
	private <T> void addSection(SectionHeader header, ArrayList<T> list, SectionedListAdapter sectoredAdapter){
		if (list != null && list.size()>0){
			sectoredAdapter.addSection(header, new SimpleListAdapter(this, R.layout.tripplanner_simple_string_list_item, (List) list));
		}
	}
	
	/**
	 * Keeps each station from nameFilterCollection whose name matches no entry in alias, then cuts
	 * the result to maxAmount. Example: alias [Oslo S] with candidates [Oslo S, Drammen,
	 * Lillestrøm] and maxAmount 1 gives [Drammen]. A null candidate list yields a new empty list.
	 */
	public List<ExtendedStationDto> filterUniqueStations(ArrayList<ExtendedStationDto> alias, List<ExtendedStationDto> nameFilterCollection, int maxAmount){

		List<ExtendedStationDto> unique = new ArrayList<ExtendedStationDto>();
		
		if (nameFilterCollection == null) {
			return unique;
		}
		
		if (alias == null){
			// With no alias list the caller's list itself is used, so the result can be that same
			// object or a view of it.
			unique = nameFilterCollection; 
		}
		else {

			for (ExtendedStationDto filter : nameFilterCollection) {

				boolean addStation = true;
				for (ExtendedStationDto element : alias) {
					// Both checks run once for each alias entry, so with an empty alias list every
					// candidate is kept, repeats included.
					if (element.name.equals(filter.name) || unique.contains(filter)) {
						addStation = false;
					}
				}
				if (addStation) {
					unique.add(filter);
				}
			}
		}
		
		//prevent to show to many results
		if (unique.size() > maxAmount) {
			// subList returns a view backed by unique rather than a new list. maxAmount must not
			// be negative, or subList throws.
			unique = unique.subList(0,maxAmount);
		}
		
		return unique;
	}
	
	
}
