/*
 * Wraps the "eventPositions" array and converts it into Position values.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Position;

import java.util.ArrayList;
import java.util.List;

public class PositionsPayload {

    @SerializedName("eventPositions")
    private final PositionPayload[] positions;

    public PositionsPayload(final PositionPayload[] positions) {
        this.positions = positions;
    }

    /**
     * Produces one Position per entry through toPosition, in array order. positions must not be
     * null, and an empty array gives an empty list.
     */
    public List<Position> getPositions() {
        final List<Position> list = new ArrayList<>();

        for (PositionPayload item : positions) {
            list.add(item.toPosition());
        }

        return list;
    }

}
