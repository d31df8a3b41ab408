package no.obnelin.abt.android.common.visual.service;

/** Every visual code has ended by the clock's time. */
public class TimeBasedVisualCodesOutdatedException extends Exception {
}
