package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Brightcove player SDK's event emitter: listeners by event name, called in the
 * order they were added, on the thread that emits.
 */
public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void on(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    public void emit(String type, Map<String, Object> properties) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            return;
        }
        Event event = new Event(properties);
        for (EventListener listener : new ArrayList<>(list)) {
            listener.processEvent(event);
        }
    }
}
