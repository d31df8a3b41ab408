/*
 * Converts inspection tickets into code entries holding the nonce bytes, the start and end in
 * milliseconds and the inspection version, keeping only tickets whose end lies after the given
 * time.
 */
package no.obnelin.abt.android.token.core.reactnative;

import java.util.ArrayList;
import java.util.List;

import crypto.TimestampConverter;
import entries.CodeEntry;
import no.obnelin.abt.android.common.visual.service.TimeBasedVisualCodesOutdatedException;
import uk.org.talvefen.www.talvefen.InspectionTicket;

final class VisualTicketConverter {
    private VisualTicketConverter() {
    }

    /** Codes that have ended by now are dropped; when all have, the nonces are outdated. */
    static List<CodeEntry> convertVisualTickets(List<InspectionTicket> tickets, long now) throws TimeBasedVisualCodesOutdatedException {
        List<CodeEntry> entries = new ArrayList<>();
        for (InspectionTicket ticket : tickets) {
            long end = TimestampConverter.toMillis(ticket.getValidTo());
            // A ticket that ends exactly at now is dropped: with now 1000, an end of 1001 is kept
            // and an end of 1000 is not.
            if (end > now) {
                entries.add(new CodeEntry(ticket.getNonce().toByteArray(), TimestampConverter.toMillis(ticket.getValidFrom()), end,
                        ticket.getVisualTicketInspectionVersion().getVersion()));
            }
        }
        // An empty input list returns an empty list without throwing; only a non-empty list whose
        // tickets have all ended throws.
        if (entries.isEmpty() && !tickets.isEmpty()) {
            throw new TimeBasedVisualCodesOutdatedException();
        }
        return entries;
    }
}
