/*
 * Converts a single event to and from a JSON object that holds its name and attributes under fixed
 * keys. The class is abstract and is used through its static methods, which CampaignEntityMapper
 * calls for the last primary event column.
 */
package trigger;

import De.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import core.Event;

public abstract class EventJsonMapper {
    /**
     * A null event gives an empty object, which jsonToEvent maps back to null, so null survives a
     * round trip: null becomes {} and then null again.
     */
    @NotNull
    public static final JSONObject eventToJson(@Nullable Event event) throws JSONException {
        if (event == null) {
            return new JSONObject();
        }
        JSONObject eventJson = new JSONObject().put("enrichedEventName", event.getName()).put("enrichedEventAttribute", event.getAttributes());
        q_2.e(eventJson, "JSONObject()\n        .pu…TE_KEY, event.attributes)");
        return eventJson;
    }

    @Nullable
    public static final Event jsonToEvent(@NotNull JSONObject event) throws JSONException {
        JSONObject attributes;
        q_2.f(event, "event");
        if (!event.has("enrichedEventName")) {
            return null;
        }
        String name = event.getString("enrichedEventName");
        q_2.e(name, "event.getString(EVENT_NAME_KEY)");
        // optJSONObject gives null when the key is absent or holds a non-object value. Both cases
        // become an empty attributes object, so the returned Event never gets null attributes.
        JSONObject storedAttributes = event.optJSONObject("enrichedEventAttribute");
        if (storedAttributes == null) {
            attributes = new JSONObject();
        } else {
            attributes = storedAttributes;
        }
        return new Event(name, attributes);
    }
}
