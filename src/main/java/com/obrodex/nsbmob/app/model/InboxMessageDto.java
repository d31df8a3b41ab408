/*
 * Serializable inbox message with read state, delivery, expiry and read dates, content, subject
 * and push category. Equality and hashing rest on messageId alone. Ordering puts unread messages
 * before read ones, then newer deliveries first.
 */
package com.obrodex.nsbmob.app.model;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;

public class InboxMessageDto implements Serializable, Comparable<InboxMessageDto> {
    private static final long serialVersionUID = 5563948486204125776L;
    public enum PushCategory { DEVIATION, TICKET, GENERAL_INFO }
    private int messageId;
    private boolean read;
    private NSBDate deliveryDate;
    private NSBDate expiryDate;
    private NSBDate readDate;
    private String content;
    private String subject;
    private PushCategory pushCategory;

    public InboxMessageDto() {}

    public InboxMessageDto(int messageId, boolean read, NSBDate deliveryDate, NSBDate expiryDate, NSBDate readDate, String content, String subject, PushCategory pushCategory) {
        this.messageId = messageId;
        this.read = read;
        this.deliveryDate = deliveryDate;
        this.expiryDate = expiryDate;
        this.readDate = readDate;
        this.content = content;
        this.subject = subject;
        this.pushCategory = pushCategory;
    }

    public void setMessageId(int messageId) { this.messageId = messageId; }

    public int getMessageId() { return messageId; }

    public void setRead(boolean read) { this.read = read; }

    public boolean isRead() { return read; }

    public NSBDate getDeliveryDate() { return deliveryDate; }

    public void setDeliveryDate(NSBDate deliveryDate) { this.deliveryDate = deliveryDate; }

    public NSBDate getExpiryDate() { return expiryDate; }

    public void setExpiryDate(NSBDate expiryDate) { this.expiryDate = expiryDate; }

    public NSBDate getReadDate() { return readDate; }

    public void setReadDate(NSBDate readDate) { this.readDate = readDate; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getSubject() { return subject; }

    public void setSubject(String subject) { this.subject = subject; }

    public PushCategory getPushCategory() {
        return pushCategory;
    }

    public void setPushCategory(PushCategory pushCategory) {
        this.pushCategory = pushCategory;
    }

    @Override
    public boolean equals(Object other) {
        // Two messages are equal when their ids match, even if every other field differs.
        return (other instanceof InboxMessageDto) && ((InboxMessageDto) other).getMessageId() == getMessageId();
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashing consistent with equals, so hashed sets and maps treat
        // same-id messages as one.
        return messageId;
    }

    /**
     * Equal ids compare as 0. Otherwise an unread message sorts before a read one. With the same
     * read state, the date comparison is reversed, so a message delivered later sorts ahead of an
     * earlier one. If either delivery date is null, the result is 0 and that pair has no defined
     * order.
     */
    @Override
    public int compareTo(InboxMessageDto other) {
        if (equals(other)) {
            return 0;
        } else if (!isRead() && other.isRead()) {
            return -1;
        } else if (isRead() && !other.isRead()) {
            return 1;
        } else if (getDeliveryDate() != null && other.getDeliveryDate() != null) {
            return other.getDeliveryDate().compareTo(getDeliveryDate());
        }
        return 0;
    }
}
