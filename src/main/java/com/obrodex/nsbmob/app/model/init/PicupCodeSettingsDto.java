/*
 * Holds three int retry settings with getters, setters and a toString that prints all three. Each
 * setting is 0 until set.
 */
package com.obrodex.nsbmob.app.model.init;

public class PicupCodeSettingsDto {
    /**
     * These fields have package access, so classes in this package can read or write them without
     * going through the setters.
     */
    int numberOfTries;
    int intervalInMinutesBeforeRetry;
    int intervalInMinutesForNumberOfTriesLimit;

    public int getNumberOfTries() {
        return numberOfTries;
    }

    public void setNumberOfTries(int numberOfTries) {
        this.numberOfTries = numberOfTries;
    }

    public int getIntervalInMinutesBeforeRetry() {
        return intervalInMinutesBeforeRetry;
    }

    public void setIntervalInMinutesBeforeRetry(int intervalInMinutesBeforeRetry) {
        this.intervalInMinutesBeforeRetry = intervalInMinutesBeforeRetry;
    }

    public int getIntervalInMinutesForNumberOfTriesLimit() {
        return intervalInMinutesForNumberOfTriesLimit;
    }

    public void setIntervalInMinutesForNumberOfTriesLimit(int intervalInMinutesForNumberOfTriesLimit) {
        this.intervalInMinutesForNumberOfTriesLimit = intervalInMinutesForNumberOfTriesLimit;
    }

    @Override
    public String toString() {
        return "PicupCodeSettingsDto [numberOfTries=" + numberOfTries + ", intervalInMinutesBeforeRetry="
                + intervalInMinutesBeforeRetry + ", intervalInMinutesForNumberOfTriesLimit="
                + intervalInMinutesForNumberOfTriesLimit + "]";
    }
}
