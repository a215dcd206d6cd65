/*
 * Reply listing event places under "eventPlaces"; getVenues converts each one to a Venue. Gson
 * fills message and success, but nothing here reads them.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

public class SessionListPayload {

    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private boolean success;
    @SerializedName("eventPlaces")
    private final VenuePayload[] venues;

    public SessionListPayload(final VenuePayload[] venues) {
        this.venues = venues;
    }

    /**
     * Produces one Venue per entry through toVenue, in array order. venues must not be null.
     */
    public List<Venue> getVenues() {
        final List<Venue> venueList = new ArrayList<>();

        for (final VenuePayload payload : venues) {
            venueList.add(payload.toVenue());
        }

        return venueList;
    }

}
