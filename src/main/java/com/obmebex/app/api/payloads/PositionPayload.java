/*
 * Maps positionID and positionDescription; toPosition builds a new Position from both on each
 * call.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Position;

public class PositionPayload {

    @SerializedName("positionID")
    private final int id;
    @SerializedName("positionDescription")
    private final String description;

    public PositionPayload(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public Position toPosition() {
        return new Position(id, description);
    }
}
