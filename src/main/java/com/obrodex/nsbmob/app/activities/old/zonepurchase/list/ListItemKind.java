package com.obrodex.nsbmob.app.activities.old.zonepurchase.list;

/**
 * The kinds of rows in a local operator's start list.
 */
public enum ListItemKind {
    header, content
}
