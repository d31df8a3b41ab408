package com.obrodex.nsbmob.app.activities.old.zonepurchase.listener;

/**
 * A stop list that can be searched by the start of a stop's name ("%" for all).
 */
public interface StopSearchable {

    void search(String text);
}
