/*
 * Two kinds of stored trip, FAVORITE or LAST_USED, with nothing else attached.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

public enum FavoriteTripDto$FavoriteType {
    FAVORITE,
    LAST_USED
}
