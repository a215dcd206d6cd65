/*
 * Gson model of a speaker, turned into a Speaker by toSpeaker. When role, company and location are
 * all null it yields a preview with just the id, name and image. Otherwise it yields the full
 * speaker with bio, talks converted to sessions, and social URLs found by a case-insensitive match
 * on the link type. Search results also serialize it back to JSON.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

public class SpeakerPayload {

    @SerializedName("speakerID")
    private final int id;
    @SerializedName("speakerName")
    private final String name;
    @SerializedName("speakerImageUrl")
    private final String imageUrl;
    @SerializedName("speakerRole")
    private final String role;
    @SerializedName("speakerCompany")
    private final String company;
    @SerializedName("speakerLocation")
    private final String location;
    @SerializedName("speakerBio")
    private final String bio;
    @SerializedName("speakerSocial")
    private final SocialLinkPayload[] social;
    @SerializedName("speakerTalks")
    private final TalksPayload[] talks;

    public SpeakerPayload(int id, String name, String imageUrl, String role, String company, String location, String bio, SocialLinkPayload[] social, TalksPayload[] talks) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.role = role;
        this.company = company;
        this.location = location;
        this.bio = bio;
        this.social = social;
        this.talks = talks;
    }

    /**
     * The preview branch skips talks and social links, so those arrays may be null there; the full
     * branch needs both to be present.
     */
    public Speaker toSpeaker() {
        return isPreview() ? Speaker.createPreview(id, name, imageUrl) :
                Speaker.create(id, name, imageUrl,
                        bio, role, company, location, getFbUrl(), getTwitterUrl(), getTalks(), getLinkedinUrl(), getInstagramUrl());
    }

    private List<Session> getTalks() {
        List<Session> list = new ArrayList<>();

        for (TalksPayload talk : this.talks) {
            list.add(talk.toSession());
        }

        return list;
    }

    private String getFbUrl() {
        return findUrlFor("Facebook");
    }

    private String getTwitterUrl() {
        return findUrlFor("Twitter");
    }

    private String getLinkedinUrl() {
        return findUrlFor("Linkedin");
    }

    private String getInstagramUrl() {
        return findUrlFor("Instagram");
    }

    /**
     * The first link whose type equals media ignoring case wins, so "linkedin" matches "Linkedin".
     * No match gives an empty string.
     */
    private String findUrlFor(String media) {
        for (SocialLinkPayload link : social) {
            if (link.getType().toLowerCase().equals(media.toLowerCase())) {
                return link.getValue();
            }
        }
        return "";
    }

    /**
     * All three must be null for a preview. An empty string in any of them still produces a full
     * speaker.
     */
    private boolean isPreview() {
        return this.role == null && this.company == null && this.location == null;
    }

    public String getName() {
        return name;
    }
}
