/*
 * Result of an itinerary search: the travel options, response-level messages, and two context
 * strings named for scrolling forward and back. The context strings are stored and returned
 * unchanged. All fields are plain values set and read through accessors.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import java.io.Serializable;
import java.util.List;

public class ItineraryResponseDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<ItineraryDto> options;
    private List<MessageDto> messages;

    /**
     * Package-private, unlike options and messages, so classes in this package can read and write
     * it without the accessors.
     */
    String scrollForwardContext;

    String scrollBackContext;

    public void setOptions(List<ItineraryDto> options) {
        this.options = options;
    }

    public void setMessages(List<MessageDto> messages) {
        this.messages = messages;
    }

    @Override
    public String toString() {
        // Leaves out both scroll context strings.
        return "ItineraryResponseDto [options=" + options + ", messages=" + messages + "]";
    }

    public List<ItineraryDto> getOptions() {
        return options;
    }

    public List<MessageDto> getMessages() {
        return messages;
    }

    public String getScrollForwardContext() {
        return scrollForwardContext;
    }

    public void setScrollForwardContext(String scrollForwardContext) {
        this.scrollForwardContext = scrollForwardContext;
    }

    public String getScrollBackContext() {
        return scrollBackContext;
    }

    public void setScrollBackContext(String scrollBackContext) {
        this.scrollBackContext = scrollBackContext;
    }
}
