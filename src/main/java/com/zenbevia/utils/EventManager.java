package com.zenbevia.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide event bus. notify calls every registered listener at once on the caller's thread, so
 * listeners that touch views post to the main thread themselves.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    private final CopyOnWriteArrayList<OnNotifyListener> listeners = new CopyOnWriteArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(OnNotifyListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unRegisterListener(OnNotifyListener listener) {
        listeners.remove(listener);
    }

    public void notify(Object object, String eventTag) {
        for (OnNotifyListener listener : listeners) {
            try {
                listener.onNotify(object, eventTag);
            } catch (RuntimeException e) {
                // One failing listener must not keep the event from the others.
                e.printStackTrace();
            }
        }
    }

    public interface OnNotifyListener {
        void onNotify(Object object, String eventTag);
    }
}
