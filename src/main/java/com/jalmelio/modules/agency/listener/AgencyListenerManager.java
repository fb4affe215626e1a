package com.jalmelio.modules.agency.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that show audit lists or counts, so that an approve or reject elsewhere can
 * tell them to reload. A listener registered twice is kept once.
 */
public class AgencyListenerManager {

    private static AgencyListenerManager instance;

    private final List<AgencyIListener> listeners = new ArrayList<>();

    public static AgencyListenerManager getInstance() {
        if (instance == null) {
            instance = new AgencyListenerManager();
        }
        return instance;
    }

    public void registerListtener(AgencyIListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(AgencyIListener listener) {
        listeners.remove(listener);
    }

    public void sendBroadCast(String message) {
        for (AgencyIListener listener : listeners) {
            listener.notifyAllActivity(message);
        }
    }
}
