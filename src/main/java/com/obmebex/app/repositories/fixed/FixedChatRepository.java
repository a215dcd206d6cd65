package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Send methods do nothing; getChatsToken returns null, so callers must handle null, while
 * loadMessages is always empty.
 */
public class FixedChatRepository implements ChatRepository {

    @Override
    public void sendToken(String token, String chatId) {

    }

    @Override
    public List<ChatTokenPayload> getChatsToken() {
        return null;
    }

    @Override
    public boolean sendMessage(String body, String time, int userId, String chatId) {
        return true;
    }

    @Override
    public void sendPush(String toUserId, String title, String message, String channel) {

    }

    @Override
    public List<UserMessage> loadMessages(String chatId, int page) {
        List<UserMessage> list = new ArrayList<>();
        return list;
    }
}
