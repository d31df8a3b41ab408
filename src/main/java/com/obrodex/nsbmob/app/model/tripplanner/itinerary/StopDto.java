/*
 * One stop on a journey, with planned and real-time arrival and departure times, planned and
 * real-time track, a boarding rule with localized descriptions, and a cancelled flag.
 * JourneyDetailDto holds these in order, and PassingDto wraps one with a position tag. Every value
 * is set through setters without checks, so any reference field may be null.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

public class StopDto implements Serializable {

    private static long serialVersionUID = 1L;
    private String name;
    private String id;
    /**
     * Null is possible besides the four BoardingRuleEnum values, since nothing sets a default.
     */
    private BoardingRuleEnum boardingRule;
    /**
     * Defaults to false until setCancelled is called.
     */
    private boolean cancelled;
    private NSBDate arrivalTime;
    /**
     * Real-time partner of arrivalTime; it stays null unless a real-time value was set.
     */
    private NSBDate rtArrivalTime;
    private NSBDate departureTime;
    /**
     * Real-time partner of departureTime; like rtArrivalTime, it stays null unless a value was
     * set.
     */
    private NSBDate rtDepartureTime;
    private String track;
    /**
     * Real-time partner of track, stored separately so the planned track is kept alongside it.
     */
    private String rtTrack;
    /**
     * Localized texts for the boarding rule; nothing here ties them to boardingRule, so either can
     * be set without the other.
     */
    private List<LocaleText> boardingRuleDescription;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBoardingRule(BoardingRuleEnum boardingRule) {
        this.boardingRule = boardingRule;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setArrivalTime(NSBDate arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setRtArrivalTime(NSBDate rtArrivalTime) {
        this.rtArrivalTime = rtArrivalTime;
    }

    public void setDepartureTime(NSBDate departureTime) {
        this.departureTime = departureTime;
    }

    public void setRtDepartureTime(NSBDate rtDepartureTime) {
        this.rtDepartureTime = rtDepartureTime;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setRtTrack(String rtTrack) {
        this.rtTrack = rtTrack;
    }

    @Override
    public String toString() {
        // Quotes string fields, so an empty name prints as '' while a null one prints as 'null'.
        return "StopDto{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", boardingRule=" + boardingRule +
                ", cancelled=" + cancelled +
                ", arrivalTime=" + arrivalTime +
                ", rtArrivalTime=" + rtArrivalTime +
                ", departureTime=" + departureTime +
                ", rtDepartureTime=" + rtDepartureTime +
                ", track='" + track + '\'' +
                ", rtTrack='" + rtTrack + '\'' +
                ", boardingRuleDescription=" + boardingRuleDescription +
                '}';
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public BoardingRuleEnum getBoardingRule() {
        return boardingRule;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public NSBDate getArrivalTime() {
        return arrivalTime;
    }

    public NSBDate getRtArrivalTime() {
        return rtArrivalTime;
    }

    public NSBDate getDepartureTime() {
        return departureTime;
    }

    public NSBDate getRtDepartureTime() {
        return rtDepartureTime;
    }

    public String getTrack() {
        return track;
    }

    public String getRtTrack() {
        return rtTrack;
    }


    public List<LocaleText> getBoardingRuleDescription() {
        return boardingRuleDescription;
    }

    public void setBoardingRuleDescription(List<LocaleText> boardingRuleDescription) {
        this.boardingRuleDescription = boardingRuleDescription;
    }
}
