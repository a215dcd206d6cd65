/*
 * One search hit. It holds a display name, a type label that SearchActivity compares with resource
 * titles to choose a screen, and the hit's raw JSON. Each getter parses rawData with Gson into a
 * payload class and converts that payload into the matching value type. Parsing happens on demand
 * and is repeated on every call, because nothing is cached.
 */
package com.obmebex.app.internal.search;

import com.google.gson.Gson;
import com.obmebex.app.api.payloads.ExhibitorPayload;
import com.obmebex.app.api.payloads.SpeakerPayload;
import com.obmebex.app.api.payloads.TalksPayload;
import com.obmebex.app.api.payloads.UserPayload;
import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

public class SearchItem {
    public final String displayName;
    /**
     * Kept as JSON text and decoded only when a getter is called.
     */
    public final String rawData;
    public final String type;

    public SearchItem(String name, String rawData, String type) {
        this.displayName = name;
        this.rawData = rawData;
        this.type = type;
    }

    /**
     * Creates a new Gson instance per call, and the result is not stored.
     */
    public Person getUser() {
        return new Gson().fromJson(rawData, UserPayload.class).toPerson();
    }

    public Speaker getSpeaker() {
        return new Gson().fromJson(rawData, SpeakerPayload.class).toSpeaker();
    }

    public Exhibitor getExhibitor() {
        return new Gson().fromJson(rawData, ExhibitorPayload.class).getExhibitor();
    }

    public Session getSession() {
        return new Gson().fromJson(rawData, TalksPayload.class).toSession();
    }
}
