/*
 * Converts a place read from JSON into a Venue, with its talks converted to Sessions.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

public class VenuePayload {

	@SerializedName("placeID")
	private final int id;

	@SerializedName("placeDescription")
	private final String description;

	@SerializedName("placeTalks")
	private final TalksPayload[] talks;

	public VenuePayload(final int id, final String description, final TalksPayload[] talks) {
		this.id = id;
		this.description = description;
		this.talks = talks;
	}

	public Venue toVenue() {
		return Venue.createVenue(this.id, this.description, this.getSessions());
	}

	/**
	 * Each talk gets the place description as its venue name, so every Session built here carries
	 * the name of the place that listed it. Sessions keep the order of the talks array.
	 */
	private List<Session> getSessions() {
		final List<Session> sessions = new ArrayList<>();

		for (final TalksPayload talk : this.talks) {
			sessions.add(talk.toSession(this.description));
		}

		return sessions;
	}
}
