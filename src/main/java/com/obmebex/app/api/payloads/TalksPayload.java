/*
 * Holds one talk as Gson reads it from JSON under the annotated keys, and turns it into a Session
 * value. toSession converts the start and finish timestamps to Dates and maps each speaker payload
 * through toSpeaker. It also passes a venue name chosen by the caller: VenuePayload passes its own
 * description, and the no-argument form passes an empty string.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TalksPayload {

	@SerializedName("talkID")
	private final int id;

	@SerializedName("talkTitle")
	private final String title;

	@SerializedName("talkDescription")
	private final String description;

	@SerializedName("talkImageUrl")
	private final String imageUrl;

	@SerializedName("talkStartTime")
	private final TimestampPayload startTime;

	@SerializedName("talkFinishTime")
	private final TimestampPayload finishTime;

	@SerializedName("talkSpeakers")
	private final SpeakerPayload[] speakers;

	@SerializedName("talkType")
	private final String type;

	@SerializedName("talkCategory")
	private String categoryId;

	@SerializedName("talkLocation")
	private String location;

	public TalksPayload(final int id,
			final String title,
			final String description,
			final String imageUrl,
			final TimestampPayload startTime,
			final TimestampPayload finishTime,
			final SpeakerPayload[] speakers,
			final String type,
			final String categoryId,
			final String location) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.speakers = speakers;
		this.type = type;
		this.categoryId = categoryId;
		this.location = location;
	}

	/**
	 * A missing start or finish timestamp becomes a null Date instead of failing. The speaker list
	 * is built again on every call.
	 */
	public Session toSession(final String venueName) {
		final Date start = this.startTime != null ? this.startTime.getTime() : null;
		return Session.create(
				this.id,
				this.title,
				this.description,
				this.imageUrl,
				start,
				this.finishTime != null ? this.finishTime.getTime() : null,
				this.getSpeakers(),
				this.type,
				venueName,
				this.categoryId,
				this.location);
	}

	public Session toSession() {
		return this.toSession("");
	}

	/**
	 * Returns a new list on every call. The list is empty when the JSON had no speakers array,
	 * otherwise it holds one Speaker per payload in array order, so Session never receives a null
	 * list.
	 */
	private List<Speaker> getSpeakers() {
		if (this.speakers == null) {
			return new ArrayList<>();
		}

		final List<Speaker> speakers = new ArrayList<>();
		for (final SpeakerPayload payload : this.speakers) {
			speakers.add(payload.toSpeaker());
		}

		return speakers;
	}

	public String getTitle() {
		return this.title;
	}
}
