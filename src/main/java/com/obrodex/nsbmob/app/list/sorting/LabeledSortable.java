package com.obrodex.nsbmob.app.list.sorting;

/**
 * A list item with a label that sorts against other such items.
 */
public interface LabeledSortable extends Comparable<LabeledSortable> {

    String getLabel();
}
