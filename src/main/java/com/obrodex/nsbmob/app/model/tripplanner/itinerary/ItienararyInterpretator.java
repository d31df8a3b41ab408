/*
 * Static helpers that walk an itinerary's legs in order to derive display facts. These are the
 * strongest operational-message icon, the destination text, whether any stops exist, cancellation,
 * and lookup of a leg or the previous leg's arrival by train journey hash. No state is kept
 * between calls. getOpetaionalMessageType, hasStationsOnATrip and isCancelled iterate getLegs
 * without a null check, so they need a non-null leg list.
 */
package com.obrodex.nsbmob.app.model.tripplanner.itinerary;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.List;

public class ItienararyInterpretator {
    /**
     * Returns WARN if any non-null message on any leg has a WARN icon; otherwise the first
     * non-null icon found; otherwise null. For example, messages [INFO, WARN] give WARN, and
     * [INFO] gives INFO.
     */
    public static MessageIconEnum getOpetaionalMessageType(ItineraryDto itineraryDto) {
        MessageIconEnum messageType = null;
        for (LegDto legDto : itineraryDto.getLegs()) {
            List<MessageDto> operationalMessages = getOperationalMessages(legDto);
            if (operationalMessages != null) {
                for (MessageDto message : operationalMessages) {
                    if (message != null) {
                        if (messageType == null) {
                            messageType = message.getIcon();
                        }
                        if (message.getIcon() == MessageIconEnum.WARN) {
                            messageType = message.getIcon();
                            // The break only leaves the inner loop and later legs are still
                            // scanned. The result stays WARN, because a non-null value is
                            // overwritten only by another WARN.
                            break;
                        }
                    }
                }
            }
        }
        return messageType;
    }

    /**
     * Prefers the journey detail's messages when that list is non-empty; otherwise it falls back
     * to the leg's own list, which may be null.
     */
    private static List<MessageDto> getOperationalMessages(LegDto legDto) {
        if (legDto == null) return null;
        return legDto.getJourneyDetail() != null && legDto.getJourneyDetail().getOperationalMessages() != null && !legDto.getJourneyDetail().getOperationalMessages().isEmpty() ? legDto.getJourneyDetail().getOperationalMessages() : legDto.getOperationalMessages();
    }

    /**
     * The direction of the first leg, or null when the leg list is null or empty.
     */
    public static String getDestinationText(ItineraryDto itineraryDto) {
        String res = null;
        List<LegDto> legs = itineraryDto.getLegs();
        if (legs != null && legs.size() > 0) {
            res = legs.get(0).getDirection();
        }
        return res;
    }

    /**
     * True when at least one leg has a journey detail with a non-empty stop list. The loop keeps
     * going after a hit, but the result can never return to false.
     */
    public static boolean hasStationsOnATrip(ItineraryDto itineraryDto) {
        boolean hasStations = false;
        for (LegDto legDto : itineraryDto.getLegs()) {
            if (legDto.getJourneyDetail() != null && legDto.getJourneyDetail().getStops() != null && legDto.getJourneyDetail().getStops().size() > 0) {
                hasStations = true;
            }
        }
        return hasStations;
    }

    /**
     * A single cancelled leg makes the whole itinerary count as cancelled.
     */
    public static boolean isCancelled(ItineraryDto itineraryDto) {
        for (LegDto legDto : itineraryDto.getLegs()) {
            if (legDto.isCancelled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first leg whose train journey hash equals the given hash. Legs without a train
     * journey are skipped, and a null hash or null leg list gives null.
     */
    public static LegDto getLegByHash(String hash, ItineraryDto itineraryDto) {
        List<LegDto> legs = itineraryDto.getLegs();
        if (legs != null && hash != null ) {
            for (LegDto legDto: legs) {
                if(legDto.getTrainJourney() != null && hash.equals(legDto.getTrainJourney().getHash())){
                    return legDto;
                }
            }
        }
        return null;
    }

    /**
     * Returns the train-journey arrival time of the leg just before the one whose hash matches.
     * For legs A, B, C and the hash of C, the result is B's arrival time. The result is null when
     * nothing matches, when the match is the first leg, or when the previous leg has no train
     * journey.
     */
    public static NSBDate getLegArrivalTimeForPreviousLegByHash(String hash, ItineraryDto itineraryDto) {
        List<LegDto> legs = itineraryDto.getLegs();
        if (legs != null && hash != null) {
            LegDto previousLeg = null;
            for (LegDto legDto : legs) {
                if (legDto.getTrainJourney() != null && hash.equals(legDto.getTrainJourney().getHash())) {
                    // The first leg has no previous leg
                    if (previousLeg == null || previousLeg.getTrainJourney() == null) {
                        return null;
                    }
                    return previousLeg.getTrainJourney().getArrivalTime();
                }
                // Updated for every leg, including those without a train journey. So if such a leg
                // comes right before the match, the result is null instead of an earlier leg's
                // arrival.
                previousLeg = legDto;
            }
        }
        return null;
    }
}
