/*
 * Pairs a from and a to Station in two public mutable fields.
 */
package com.obrodex.nsbmob.app.user;

class Favorite {
    public Station from;
    public Station to;
}
