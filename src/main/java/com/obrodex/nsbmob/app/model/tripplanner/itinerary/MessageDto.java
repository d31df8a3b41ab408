/*
 * One service message with an id, type, priority, several text parts and an icon, held in a
 * mutable object with no validation. Its icon drives the summaries in ItienararyInterpretator and
 * ItineraryDto, where WARN outranks every other icon.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import java.io.Serializable;

public class MessageDto implements Serializable {

    private static long serialVersionUID = 1L;
    private String id;
    private boolean act;
    private MessageTypeEnum type;
    private int priority;
    private String head;
    private String lead;
    private String text;
    private String ticker;
    private String value;
    /**
     * May be null. ItineraryDto counts a message with a null icon as INFO. ItienararyInterpretator
     * lets a later message with an icon replace it.
     */
    private MessageIconEnum icon;

    @Override
    public String toString() {
        return "MessageDto [id=" + id + ", act=" + act + ", type=" + type + ", priority=" + priority + ", head=" + head
                + ", lead=" + lead + ", text=" + text + ", ticker=" + ticker + ", value=" + value + ", icon=" + icon
                + "]";
    }

    public MessageIconEnum getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public boolean isAct() {
        return act;
    }

    public MessageTypeEnum getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public String getHead() {
        return head;
    }

    public String getLead() {
        return lead;
    }

    public String getText() {
        return text;
    }

    public String getTicker() {
        return ticker;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAct(boolean act) {
        this.act = act;
    }

    public void setType(MessageTypeEnum type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIcon(MessageIconEnum icon) {
        this.icon = icon;
    }
}
