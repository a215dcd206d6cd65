package com.obmebex.app.chatDispatcher;

import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;

import java.util.HashSet;
import java.util.Set;

/**
 * The Application's EVENT_DISPATCHER: keeps the chat channels (chat tokens) the signed-in user
 * listens to, and acts on the actions posted to it.
 */
public class ChatDispatcher {

    private final Set<String> channels = new HashSet<>();

    public synchronized void post(Object action) {
        if (action instanceof UnsubscribeToChannelAction) {
            channels.clear();
        }
    }

    public synchronized void subscribe(String channel) {
        channels.add(channel);
    }

    public synchronized boolean isSubscribed(String channel) {
        return channels.contains(channel);
    }
}
