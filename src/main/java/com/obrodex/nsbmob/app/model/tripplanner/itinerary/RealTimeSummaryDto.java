/*
 * Holds a list of locale texts summarising a journey's real-time state for JourneyDetailDto. The
 * list is stored and returned as given and may be null.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.List;

public class RealTimeSummaryDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<LocaleText> regularBundle;

    public void setRegularBundle(List<LocaleText> regularBundle) {
        this.regularBundle = regularBundle;
    }

    @Override
    public String toString() {
        return "RealTimeSummaryDto [regularBundle=" + regularBundle + "]";
    }

    public List<LocaleText> getRegularBundle() {
        return regularBundle;
    }
}
