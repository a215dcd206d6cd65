package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Names the user whose friend request is answered.
 */
public class InvitationActionPayload {

    @SerializedName("id")
    private final int id;

    public InvitationActionPayload(int id) {
        this.id = id;
    }
}
