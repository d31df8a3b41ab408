/*
 * Describes one row of a deviation list. A row is either a Header for a train line and trip
 * segment, or an OperationalMessage with a title and text. The constructor used fixes the type,
 * and the fields of the other kind keep their defaults of null or false.
 */
package com.obrodex.nsbmob.app.model.tripplanner.deviation;

import com.obrodex.nsbmob.app.model.tripplanner.TrainlineDto;

import java.io.Serializable;

public class DeviationListElementDto implements Serializable {

    /**
     * The two row kinds; a row gets its kind only from the constructor it was built with.
     */
    public enum DeviationType {Header, OperationalMessage}

    ;

    TrainlineDto trainlineDto;
    String tripSegment;
    String dateTime;
    String rtDatetime;
    /**
     * Set only by the header constructor: any non-null rtDatetime makes the row late, even when it
     * equals dateTime.
     */
    boolean isLate;
    DeviationType type;

    String title;
    String text;
    /**
     * Final, so every constructor must assign it; header rows always get false.
     */
    private final boolean isInfo;


    public DeviationListElementDto(TrainlineDto trainlineDto, String tripSegment, String dateTime, String rtDatetime, String text) {
        this.trainlineDto = trainlineDto;
        this.tripSegment = tripSegment;
        this.dateTime = dateTime;
        this.rtDatetime = rtDatetime;
        this.text = text;
        if (rtDatetime != null) {
            this.isLate = true;
        } else {
            this.isLate = false;
        }
        this.type = DeviationType.Header;
        this.isInfo = false;
    }

    /**
     * Operational-message rows leave trainlineDto, tripSegment, dateTime and rtDatetime null, and
     * isLate false.
     */
    public DeviationListElementDto(String title, String text, boolean isInfo) {
        this.title = title;
        this.text = text;
        this.isInfo = isInfo;
        this.type = DeviationType.OperationalMessage;
    }

    public TrainlineDto getTrainlineDto() {
        return trainlineDto;
    }

    public String getTripSegment() {
        return tripSegment;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getRtDatetime() {
        return rtDatetime;
    }

    public boolean isLate() {
        return isLate;
    }

    public DeviationType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isInfo() {
        return isInfo;
    }
}
