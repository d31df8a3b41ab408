package com.obrodex.nsbmob.app.activities.old.zonepurchase.fragments;

import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;

/**
 * A part of a screen where a zone trip (from, to and via) is chosen.
 */
public interface ZoneSelectionFragment {

    void setNearestStop(ExtendedLocationDto stop);

    void setViaStop(ViaAlternativeDto viaStop);

    ExtendedLocationDto getFromStop();

    ExtendedLocationDto getToStop();

    ViaAlternativeDto getViaStop();
}
