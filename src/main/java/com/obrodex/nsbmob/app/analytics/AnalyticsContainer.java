package com.obrodex.nsbmob.app.analytics;

import java.io.Serializable;
import java.util.Locale;

/**
 * The analytics context of a purchase: who sells the ticket and what kind it is. It names the
 * screen that the order screens report.
 */
public class AnalyticsContainer implements Serializable {

    public enum AnalyticsOperator { NSB, RUTER, TICKET, PROFIL }

    public enum AnalyticsTicketType { SINGLE_TICKET, ADDITIONAL_TICKET, PERIOD_TICKET, FLEXUS_PERIOD_TICKET, PERSONAL_TICKET, TICKET_TO_DEPARTURE }

    private final AnalyticsOperator operator;
    private final AnalyticsTicketType ticketType;

    public AnalyticsContainer(AnalyticsOperator operator, AnalyticsTicketType ticketType) {
        this.operator = operator;
        this.ticketType = ticketType;
    }

    /** The same context named by the top-level operator and category types. */
    public AnalyticsContainer(com.obrodex.nsbmob.app.analytics.AnalyticsOperator operator, AnalyticsCategory category) {
        this(AnalyticsOperator.valueOf(operator.name()), AnalyticsTicketType.valueOf(category.name()));
    }

    /** For example "nsb/single_ticket". */
    public String getScreenName() {
        return operator.name().toLowerCase(Locale.ROOT) + "/" + ticketType.name().toLowerCase(Locale.ROOT);
    }
}
