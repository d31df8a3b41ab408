/*
 * Three station kinds, start, middle and end, stored on PassingDto.
 */
package com.obrodex.nsbmob.app.model.tripplanner;

public enum PassingDto$Station_type {
    start, middle, end
}
