/*
 * Lets the user pick a stop for one operator and hands it back to the calling activity. The
 * activity first shows a PreselectFragment in the stopListFragment container. A tap or an edit in
 * the search field swaps in a SearchFragment, and later edits go to it through SearchTextReceiver.
 * The fragments call back through StopSelectionListener to read the database, reach the search
 * field's window and return the chosen stop. The operator comes from the "operator" intent extra,
 * defaults to RUTER and is passed by name to both fragments.
 */
package com.obrodex.nsbmob.app.activities.zonepurchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.zonepurchase.fragment.PreselectFragment;
import com.obrodex.nsbmob.app.activities.zonepurchase.fragment.SearchFragment;
import com.obrodex.nsbmob.app.activities.zonepurchase.listener.SearchTextReceiver;
import com.obrodex.nsbmob.app.activities.zonepurchase.listener.StopSelectionListener;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

public class SelectLocationStop extends NsbRootDbActivity implements TextWatcher, View.OnClickListener, StopSelectionListener {

    private FragmentManager fragmentManager;

    private EditText searchField;
    private OperatorEnum operator;

    int unusedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String operatorName = getIntent().getStringExtra("operator");
        if (operatorName != null) {
        	// valueOf throws IllegalArgumentException when the extra names no OperatorEnum
        	// constant.
        	operator = OperatorEnum.valueOf(operatorName);
        } else {
        	operator = OperatorEnum.RUTER;
        }

        setContentView(R.layout.ruter_tripplanner_search);

        if (operator != null) {
        	setTitle(operator.getDisplayName());
        }
        
        searchField = (EditText) findViewById(R.id.editTextView);
        searchField.addTextChangedListener(this);
        searchField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        
        PreselectFragment preselectFragment = new PreselectFragment();
        Bundle args = new Bundle();
        args.putString("operator", operator.name());
        preselectFragment.setArguments(args);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager restores the fragment that was showing, so adding
        // again would stack a second preselect list; the transaction is then committed empty.
        if (savedInstanceState == null) {
            transaction.add(R.id.stopListFragment, preselectFragment, "PRESELECT_FRAGMENT");
        }
        transaction.commit();

        searchField.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit first makes sure the search fragment is shown. Its "searchText" argument
        // holds the text after this edit.
        onClick(searchField);
        CharSequence filterValue = s;
        // empty input searches with the wildcard
        if (s.length() <= 0) {
            filterValue = "%";
        }
        // Only a fragment that implements SearchTextReceiver may carry this tag, or the cast
        // throws ClassCastException.
        Fragment fragment = fragmentManager.findFragmentByTag("SEARCH_FRAGMENT");
        if (fragment != null) {
            ((SearchTextReceiver)fragment).updateSearchText(filterValue.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Returns null while the search field is not attached to a window.
     */
    @Override
    public final IBinder getInputToken() {
        return searchField.getWindowToken();
    }

    /**
     * The stop goes back under the "ruterStop" key with RESULT_OK, and finish() closes the screen,
     * so the caller gets exactly one result per selection.
     */
    @Override
    public final void returnSelectedStop(ExtendedLocationDto selectedStop) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ruterStop", selectedStop);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public final TicketDatabase getLocationSource() {
        return getDatabase();
    }

    /**
     * Only a false argument changes the window: it sets the soft keyboard's state to hidden; true
     * leaves the input mode as it is.
     */
    @Override
    public final void updateKeyboardState(boolean hidden) {
        if (!hidden) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == searchField.getId()) {
            Fragment searchFragment = fragmentManager.findFragmentByTag("SEARCH_FRAGMENT");
            // The replace runs only when no search fragment exists or it is not on screen, so
            // repeated edits reuse one fragment instead of piling up transactions.
            if (searchFragment == null || !searchFragment.isVisible()) {
                FragmentTransaction t = fragmentManager.beginTransaction();
                // Back from the search list pops this entry and brings the preselect list back.
                t.addToBackStack("swap");

                SearchFragment siteController = new SearchFragment();
                Bundle args = new Bundle();
                // A new search fragment starts from the field's current text, so the first
                // keystroke is not lost before updateSearchText can reach it.
                args.putString("searchText", searchField.getText().toString());
                args.putString("operator", operator.name());
                siteController.setArguments(args);

                t.replace(R.id.stopListFragment, siteController, "SEARCH_FRAGMENT");
                t.commit();
                // Runs the replace at once, so the findFragmentByTag call in onTextChanged, right
                // after this, already finds the new fragment.
                fragmentManager.executePendingTransactions();
            }
        }
    }

}
