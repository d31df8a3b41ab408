package maps;

import java.util.HashMap;
import java.util.Map;

/**
 * React Native's direct event constants: event name to {"registrationName": the prop's name}.
 */
public class EventTypeMapBuilder {
    private final Map<String, Object> map = new HashMap<>();

    public static EventTypeMapBuilder builder() {
        return new EventTypeMapBuilder();
    }

    /** The code is the event's number on the native side; React Native registers by name. */
    public static Map<String, Object> of(String name, int code) {
        Map<String, Object> event = new HashMap<>();
        event.put("registrationName", name);
        return event;
    }

    public EventTypeMapBuilder put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return map;
    }
}
