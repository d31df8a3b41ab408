/*
 * Carries one departure leg together with the operational messages that belong to it, so both
 * travel as a single Serializable object. The object is filled through the setters after the empty
 * constructor, and both fields stay null until they are set.
 */
package com.obrodex.nsbmob.app.model.tripplanner.deviation;

import com.obrodex.nsbmob.app.activities.old.tripplanner.DepartureLeg;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.MessageDto;

import java.io.Serializable;
import java.util.List;

public class DeviationContainer implements Serializable {
    List<MessageDto> messageList;
    DepartureLeg leg;

    public DeviationContainer() {
    }

    public void setMessageList(List<MessageDto> messageList) {
        this.messageList = messageList;
    }

    public void setLeg(DepartureLeg leg) {
        this.leg = leg;
    }

    public List<MessageDto> getMessageList() {
        return messageList;
    }

    public DepartureLeg getLeg() {
        return leg;
    }
}
