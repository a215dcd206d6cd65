package com.obmebex.app.internal.messages;

/**
 * One chat message as shown: who sent it (id, photo, name), the text and when (ms as text).
 */
public class UserMessage {

    public final String userId;
    public final String photoUrl;
    public final String text;
    public final String userName;
    public final String timestamp;

    public UserMessage(String userId, String photoUrl, String text, String userName, String timestamp) {
        this.userId = userId;
        this.photoUrl = photoUrl;
        this.text = text;
        this.userName = userName;
        this.timestamp = timestamp;
    }
}
