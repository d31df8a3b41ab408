package com.obrodex.nsbmob.app.data.adapter;

import android.content.Context;

import com.obrodex.nsbmob.app.ui.adapter.SectionedListAdapter;

/**
 * The sectioned station list: vicinity, favourite and last used stations.
 */
public class StationListAdapter extends SectionedListAdapter {

	public StationListAdapter(Context context) {
		super(context);
	}
}
