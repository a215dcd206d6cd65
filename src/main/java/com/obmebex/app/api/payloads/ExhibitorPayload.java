/*
 * Gson model of one exhibitor or sponsor from the server, converted into an Exhibitor by
 * getExhibitor. Social links arrive as type/value pairs, and each network's link is found by a
 * case-insensitive match on its type. Sponsor lists reuse this class, and search results serialize
 * instances of it back to JSON.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

public class ExhibitorPayload {

    @SerializedName("exhibitorID")
    private final int id;
    @SerializedName("exhibitorName")
    private final String name;
    @SerializedName("exhibitorImageUrl")
    private final String imageUrl;
    @SerializedName("exhibitorPresentationUrl")
    private final String presentation;
    @SerializedName("exhibitorCategory")
    private final String category;
    @SerializedName("exhibitorSocial")
    private final SocialLinkPayload[] social;
    @SerializedName("exhibitorMarkerUrl")
    private final String markerURL;
    @SerializedName("exhibitorDescription")
    private final String description;
    @SerializedName("exhibitorPlaceName")
    private final String place;


    public ExhibitorPayload(int id, String name, String imageUrl, String markerURL, String presentation, String category, SocialLinkPayload[] social, String description, String place) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.presentation = presentation;
        this.category = category;
        this.social = social;
        this.markerURL = markerURL;
        this.description = description;
        this.place = place;
    }

    /**
     * With neither a presentation nor a marker URL (null and empty both count as missing), it
     * builds a preview with fewer fields. Otherwise it builds a full exhibitor with the four
     * social URLs and passes an empty string in the slot between presentation and category.
     */
    public Exhibitor getExhibitor() {
        if ((presentation == null || presentation.isEmpty()) && (markerURL == null || markerURL.isEmpty())) {
            return Exhibitor.createPreview(id, name, imageUrl, category, description, place);
        }

        return Exhibitor.create(id, name, imageUrl,
                markerURL, presentation, "", category, getFbUrl(), getTwitterUrl(), getLinkedinUrl(), getInstagramUrl(), description, place);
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
     * Returns the value of the first link whose type equals media ignoring case, so a type of
     * "FACEBOOK" matches "Facebook". Without a match it returns an empty string. social must not
     * be null.
     */
    private String findUrlFor(String media) {
        for (SocialLinkPayload link : social) {
            if (link.getType().toLowerCase().equals(media.toLowerCase())) {
                return link.getValue();
            }
        }
        return "";
    }

    public String getName() {
        return name;
    }
}
