/*
 * Gson writes it as JSON with the all-lowercase keys userid and positionid, unlike positionID in
 * PositionPayload.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class UserUpdatePositionPayload {

    @SerializedName("userid")
    private final int userId;
    @SerializedName("positionid")
    private final int positionId;

    public UserUpdatePositionPayload(int userId, int positionId) {
        this.userId = userId;
        this.positionId = positionId;
    }
}
