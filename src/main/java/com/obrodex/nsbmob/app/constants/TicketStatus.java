package com.obrodex.nsbmob.app.constants;

/**
 * The state a ticket is shown in; the inspection view marks a ticket EXPIRED once its validity
 * has ended.
 */
public enum TicketStatus {
    ACTIVE, EXPIRED
}
