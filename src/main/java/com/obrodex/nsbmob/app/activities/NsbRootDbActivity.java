package com.obrodex.nsbmob.app.activities;

import android.os.Bundle;

import com.obrodex.nsbmob.app.database.TicketDatabase;

/**
 * Root activity for activities that work with the ticket database
 * 
 */
public class NsbRootDbActivity extends NsbRootActivity {

    /**
     * Package-visible, so subclasses in this package can use it directly. getDatabase returns the
     * same reference.
     */
    TicketDatabase database;

    /**
     * On create: Retrieve ticket database
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (database == null) {
            // Always make sure we don't have a null reference
            database = TicketDatabase.getInstance(this);
        }
    }

    /**
     * On Resume: Make sure we have database available
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Looked up again if the field is null, so the field is filled again on every resume as
        // well as in onCreate.
        if (database == null) {
            // Always make sure we don't have a null reference
            database = TicketDatabase.getInstance(this);
        }
    }

    /**
     * This is used by subclasses that need to work with database
     * 
     * @return Returns the ticket database in use by this activity
     */
    public final TicketDatabase getDatabase() {
        return database;
    }
}
