/*
 * Base for station search screens, where subclasses set searchField, stationList and
 * cursorAdapter. A subclass attaches searchTextWatcher to the search field. On each text change,
 * the watcher re-runs the adapter's filter query and swaps in the resulting cursor. hideKeyboard
 * closes the soft keyboard using the search field's window token.
 */
package com.obrodex.nsbmob.app.activities.old.tripplanner;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.ui.adapter.FilterableCursorAdapter;

public abstract class AbstractSearchStationActivity extends NsbRootDbActivity {

	protected EditText searchField;
	protected ListView stationList;
	protected FilterableCursorAdapter cursorAdapter;
	
	/**
	 * Needs searchField to be assigned and attached to a window, because its window token decides
	 * which keyboard is hidden.
	 */
	protected void hideKeyboard() {
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(),0);
	}
	
	// ================================================================================================================
	// Abstract methods	
		
	protected abstract StationAdapter getStationAdapter();
	protected abstract DepartureAdapter getDepartureAdapter();
	
	
	// ================================================================================================================
	// Listeners and callbacks
	
	protected TextWatcher searchTextWatcher = new TextWatcher() {
		
		// cursorAdapter must be set before the first keystroke, since the query and the cursor
		// swap both go through it.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
			// an empty search matches every station
			if (s.length() <= 0) {
				s="%";
			}
			// The query runs on the typing thread, and its cursor replaces the adapter's current
			// one before the list is told to redraw.
			Cursor c = cursorAdapter.getFilterQueryProvider().runQuery(s);
			cursorAdapter.changeCursor(c);
			cursorAdapter.notifyDataSetChanged();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) { }
	};

}
