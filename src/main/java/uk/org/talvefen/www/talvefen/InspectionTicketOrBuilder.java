/*
 * Shared type implemented by InspectionTicket and its builder; it declares no methods of its own.
 */
package uk.org.talvefen.www.talvefen;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InspectionTicketOrBuilder extends
    MessageLiteOrBuilder {
}
