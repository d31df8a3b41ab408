package com.obrodex.nsbmob.app.list.sorting;

/**
 * A list item that sorts among its kind and is shown under its label's section.
 */
public interface LabeledSortable extends Comparable<LabeledSortable> {

	String getLabel();
}
