/*
 * Gson reads chat_token and a nested user object; getPerson hands the user on as a Person.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;

/**
 * One chat of the user: its token and the other participant.
 */
public class ChatTokenPayload {

    @SerializedName("chat_token")
    private final String chatToken;
    @SerializedName("user")
    private final UserPayload user;

    public ChatTokenPayload(String chatToken, UserPayload user) {
        this.chatToken = chatToken;
        this.user = user;
    }

    public String getChatToken() {
        return chatToken;
    }

    /**
     * Returns null when the JSON had no user, instead of failing on the nested call.
     */
    public Person getPerson() {
        return user != null ? user.toPerson() : null;
    }
}
