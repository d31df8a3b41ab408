package com.obrodex.nsbmob.app.model;

/**
 * The masterdata message that the backend shows to every user; a higher id is a newer message.
 */
public class NSBMessage {

    private int id;
    private String title;
    private String text;

    public int getId() {
        return id;
    }
}
