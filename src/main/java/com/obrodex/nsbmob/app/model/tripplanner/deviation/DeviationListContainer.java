/*
 * Collects DeviationContainer entries in the order they are added, in a list that starts empty, so
 * the getter never returns null.
 */
package com.obrodex.nsbmob.app.model.tripplanner.deviation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviationListContainer implements Serializable {

    List<DeviationContainer> deviationContainerList = new ArrayList<>();

    /**
     * Null arguments are dropped silently, so the list never holds null entries through this path.
     */
    public void add(DeviationContainer deviationContainer) {
        if (deviationContainer != null)
            deviationContainerList.add(deviationContainer);
    }

    /**
     * Returns the field itself, so changes made through it skip the null check in add.
     */
    public List<DeviationContainer> getDeviationContainerList () {
        return deviationContainerList;
    }
}
