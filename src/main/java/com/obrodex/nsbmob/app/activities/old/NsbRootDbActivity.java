/*
 * Adds a LastBoughtOrderStore and a BeaconManager, obtained through their getInstance factories,
 * to the base screen. Each is fetched in onCreate, and again in onResume only if it is still null.
 * The getters therefore return set references once the activity has been created.
 */
package com.obrodex.nsbmob.app.activities.old;

import android.os.Bundle;

import com.obrodex.nsbmob.app.db.BeaconManager;
import com.obrodex.nsbmob.app.storage.LastBoughtOrderStore;

public class NsbRootDbActivity extends NsbRootActivity {
    LastBoughtOrderStore localDb;
    BeaconManager settingsDb;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.localDb == null) {
            this.localDb = LastBoughtOrderStore.getInstance(this);
        }
        if (this.settingsDb == null) {
            this.settingsDb = BeaconManager.getInstance(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.localDb == null) {
            this.localDb = LastBoughtOrderStore.getInstance(this);
        }
        if (this.settingsDb == null) {
            this.settingsDb = BeaconManager.getInstance(this);
        }
    }

    public LastBoughtOrderStore getLocalDb() {
        return this.localDb;
    }

    public BeaconManager getSettingsDb() {
        return this.settingsDb;
    }
}
