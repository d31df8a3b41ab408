package com.obrodex.nsbmob.app.data.adapter;

import com.obrodex.nsbmob.app.list.sorting.LabeledSortable;

/**
 * A row of the station lists, shown under the section its label names.
 */
public interface StationListItem extends LabeledSortable {
}
