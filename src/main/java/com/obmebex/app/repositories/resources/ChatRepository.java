/*
 * Chat access: paged message loading, sending with a success flag, and listing the user's chat
 * tokens. Push and token registration return void, so they give callers no failure signal.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;
import java.util.List;

public interface ChatRepository {

    List<UserMessage> loadMessages(String chatId, int page);

    /** False when the message did not reach the server. */
    boolean sendMessage(String chatId, String username, int toUserId, String message);

    List<ChatTokenPayload> getChatsToken();

    void sendPush(String user, String title, String message, String chatId);

    void sendToken(String user, String token);
}
