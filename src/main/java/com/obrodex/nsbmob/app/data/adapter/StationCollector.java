/*
 * Groups LabeledSortable items into sections kept in insertion order. addSection files each item
 * under its own label, and addItems puts a whole list under the header from the last addHeader
 * call, which is "" before any call. Both paths share the sections made on first use, so a label
 * equal to a header merges into that section.
 */
package com.obrodex.nsbmob.app.data.adapter;

import com.obrodex.nsbmob.app.list.sorting.LabeledSortable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Collects stations into sections: by each station's label (addSection), or under the header last
 * added (addItems).
 */
public class StationCollector<T extends LabeledSortable> {

	private final LinkedHashMap<String, ArrayList<T>> items = new LinkedHashMap<String, ArrayList<T>>();
	private String header = "";

	public void addSection(List<T> stations) {
		if (stations != null) {
			for (T station : stations) {
				section(station.getLabel()).add(station);
			}
		}
	}

	public void addHeader(String header) {
		this.header = header;
	}

	public void addItems(List<T> stations) {
		if (stations != null) {
			section(header).addAll(stations);
		}
	}

	public LinkedHashMap<String, ArrayList<T>> getItems() {
		return items;
	}

	private ArrayList<T> section(String label) {
		ArrayList<T> section = items.get(label);
		if (section == null) {
			section = new ArrayList<T>();
			items.put(label, section);
		}
		return section;
	}
}
