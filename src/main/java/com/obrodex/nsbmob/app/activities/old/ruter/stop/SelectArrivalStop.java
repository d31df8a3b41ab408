/*
 * Adds no members; reuses SelectLocationStop under a separate activity class name.
 */
package com.obrodex.nsbmob.app.activities.old.ruter.stop;

import com.obrodex.nsbmob.app.activities.old.zonepurchase.SelectLocationStop;

public class SelectArrivalStop extends SelectLocationStop {
}
