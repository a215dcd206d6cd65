/*
 * Wraps "eventSpeakers" and converts each entry with toSpeaker, so one list can mix previews and
 * full speakers.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

public class SpeakersListPayload {

    @SerializedName("eventSpeakers")
    private final SpeakerPayload[] speakers;

    public SpeakersListPayload(SpeakerPayload[] speakers) {
        this.speakers = speakers;
    }

    /**
     * Builds a new list on each call. speakers must not be null.
     */
    public List<Speaker> getSpeakers() {

        List<Speaker> list = new ArrayList<>();

        for (SpeakerPayload item : this.speakers) {
            list.add(item.toSpeaker());
        }

        return list;
    }

}
