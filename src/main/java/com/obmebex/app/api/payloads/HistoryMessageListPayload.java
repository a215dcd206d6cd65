/*
 * Wraps a "history" array of message payloads and converts each one to a UserMessage.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.internal.messages.UserMessage;

import java.util.ArrayList;
import java.util.List;

public class HistoryMessageListPayload {

    @SerializedName("history")
    private final UserMessagePayload[] history;

    public HistoryMessageListPayload(UserMessagePayload[] history) {
        this.history = history;
    }

    public List<UserMessage> getMessages() {

        List<UserMessage> list = new ArrayList<>();

        // Passes null for all three extra arguments of toUserMessage. history must not be null.
        for (UserMessagePayload item : this.history) {
            list.add(item.toUserMessage(null, null, null));
        }

        return list;
    }
}
