/*
 * Lets the user pick a stop for one operator and hands it back to the calling activity as a
 * result. The screen starts with a preselect fragment in the stopListFragment container. The first
 * tap or keystroke in the search field swaps in a search fragment on the back stack, and each
 * later text change is passed to that fragment's search method. The fragments call back through
 * the listener methods here, and a chosen location ends the activity with RESULT_OK. The operator
 * resolved in onCreate reaches both fragments through their "operator" argument.
 */
package com.obrodex.nsbmob.app.activities.old.zonepurchase;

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
import com.obrodex.nsbmob.app.activities.old.NsbRootDbActivity;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.fragment.PreselectStopFragment;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.fragment.SearchStopFragment;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.listener.SelectLocationListener;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.listener.StopSearchable;
import com.obrodex.nsbmob.app.storage.LastBoughtOrderStore;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

public class SelectLocationStop extends NsbRootDbActivity implements TextWatcher, View.OnClickListener, SelectLocationListener {

    private EditText searchField;

    private FragmentManager fragmentManager;
    private OperatorEnum operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruter_tripplanner_search);

        // The extra must be the exact name of an enum constant, since valueOf throws
        // IllegalArgumentException for any other string; a missing extra falls back to RUTER.
        String operatorStr = getIntent().getStringExtra("operator");

        if (operatorStr != null) {
            operator = OperatorEnum.valueOf(operatorStr);
        } else {
            operator = OperatorEnum.RUTER;
        }

        if (operator != null) {
            setTitle(operator.getDisplayName());
        }

        searchField = (EditText) findViewById(R.id.editTextView);
        searchField.addTextChangedListener(this);

        searchField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        PreselectStopFragment preselectStopFragment = new PreselectStopFragment();
        Bundle arguments = new Bundle();
        arguments.putString("operator", operator.name());
        preselectStopFragment.setArguments(arguments);

        fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the fragment that was showing and a second add would stack another list. In
        // that case an empty transaction is still committed.
        if (savedInstanceState == null) {
            ft.add(R.id.stopListFragment, preselectStopFragment, "PRESELECT_FRAGMENT");
        }

        ft.commit();

        searchField.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Routing the change through onClick makes typing swap in the search fragment just as a
        // tap does. Because that swap runs its transaction at once, the tag lookup below already
        // finds the new fragment.
        onClick(searchField);

        // An empty query is sent as a wildcard
        if (s.length() <= 0) {
            s = "%";
        }

        // On the first keystroke the new fragment gets the current text as its "searchText"
        // argument and is then also searched with it here.
        Fragment f = fragmentManager.findFragmentByTag("SEARCH_FRAGMENT");

        if (f != null) {
            ((StopSearchable) f).search(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public IBinder getSearchWindowToken() {
        // Fragments get the search field's window token through the listener interface rather than
        // by reaching into this activity's views.
        return searchField.getWindowToken();
    }

    @Override
    public void onLocationSelected(ExtendedLocationDto searchResult) {

        Intent data = new Intent();

        // The chosen stop is returned under "ruterStop" whatever the operator is.
        data.putExtra("ruterStop", searchResult);

        setResult(RESULT_OK, data);

        finish();

    }

    @Override
    public LastBoughtOrderStore getSearchAnalytics() {
        // Search analytics are backed by the activity's local database store.
        return getLocalDb();
    }

    @Override
    public void setKeyboardShown(boolean shown) {
        // Only hiding is acted on; a true value leaves the soft-input mode unchanged.
        if (!shown) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == searchField.getId()) {
            Fragment f = fragmentManager.findFragmentByTag("SEARCH_FRAGMENT");

            // The swap happens only when the search fragment is absent or hidden, so repeated taps
            // and keystrokes don't push duplicate "swap" entries. Pressing back pops the entry and
            // brings the preselect fragment back.
            if (f == null || !f.isVisible()) {

                FragmentTransaction ft = fragmentManager.beginTransaction();

                ft.addToBackStack("swap");

                SearchStopFragment newFragment = new SearchStopFragment();
                Bundle arguments = new Bundle();

                arguments.putString("searchText", searchField.getText().toString());
                arguments.putString("operator", operator.name());

                newFragment.setArguments(arguments);

                ft.replace(R.id.stopListFragment, newFragment, "SEARCH_FRAGMENT");

                ft.commit();
                // Running the commit immediately makes the fragment findable by its tag as soon as
                // this method returns.
                fragmentManager.executePendingTransactions();
            }
        }

    }

}
