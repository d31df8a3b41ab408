/*
 * Holds one list kept in the items' natural order and builds a label-to-items map from it on each
 * request.
 */
package com.obrodex.nsbmob.app.ui.adapter;

import com.obrodex.nsbmob.app.list.sorting.LabeledSortable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps items sorted and grouped under their labels, the groups in the order of their first item.
 */
public class GroupedDataContainer<T extends LabeledSortable> {

	private final List<T> data = new ArrayList<T>();

	public void setData(List<T> items) {
		data.clear();
		addData(items);
	}

	public void addData(List<T> items) {
		if (items != null) {
			data.addAll(items);
			// The whole list is sorted again after each add, so getGroupedData walks it in order;
			// a null list adds nothing.
			Collections.sort(data);
		}
	}

	public LinkedHashMap<String, ArrayList<T>> getGroupedData() {
		// A new map each call: sorted items A(x), B(y), C(x) give {x: [A, C], y: [B]}, so a label
		// never yields two groups.
		LinkedHashMap<String, ArrayList<T>> groups = new LinkedHashMap<String, ArrayList<T>>();
		for (T item : data) {
			ArrayList<T> group = groups.get(item.getLabel());
			if (group == null) {
				group = new ArrayList<T>();
				groups.put(item.getLabel(), group);
			}
			group.add(item);
		}
		return groups;
	}
}
