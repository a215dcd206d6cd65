/*
 * Chat stub with no backend. Sending a message always reports success, sendToken and sendPush do
 * nothing, and the message history is always an empty list.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

public class FixedChatRepository implements ChatRepository {

    @Override
    public void sendToken(String user, String token) {

    }

    @Override
    public List<ChatTokenPayload> getChatsToken() {
        // Callers receive null here, not an empty list.
        return null;
    }

    @Override
    public boolean sendMessage(String chatId, String username, int toUserId, String message) {
        return true;
    }

    @Override
    public void sendPush(String user, String title, String message, String chatId) {

    }

    @Override
    public List<UserMessage> loadMessages(String chatId, int page) {
        return new ArrayList<>();
    }
}
