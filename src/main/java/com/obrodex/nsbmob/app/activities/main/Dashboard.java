package com.obrodex.nsbmob.app.activities.main;

import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;

/**
 * The home screen that the older screens and the background notifications open: the journey
 * planner, first item of the bottom navigation.
 */
public class Dashboard extends BookingActivity {
}
