package events;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public  class EventBus {

    private static EventBus instance;
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }
    final Map<EventType, List<EventListener>> listeners;

    protected EventBus() {
        this.listeners = new ArrayMap<>();
    }

    public void init() {

    }

    public void register(EventListener listener, EventType type) {
        synchronized (listeners) {
            List<EventListener> list;
            if (!listeners.containsKey(type)) {
                list = new LinkedList<>();
                listeners.put(type, list);
            } else {
                list = listeners.get(type);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }

        }
    }

    public void dispatch(EventType type, Object param) {
        List<EventListener> list;
        // copy under the lock so listeners can be notified without holding it
        synchronized (listeners) {
            List<EventListener> src = listeners.get(type);
            if (src != null) {
                list = new LinkedList<>(src);
            } else {
                list = null;
            }
        }

        if (list == null) {
            return;
        }
        for (EventListener listener : list) {
            listener.onEvent(type, param);
        }
    }
}
