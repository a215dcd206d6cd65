/*
 * Immutable speaker record with twelve public final fields. createPreview keeps only id, name and
 * imagePath and leaves the other nine null, talks included, while create fills all of them. The
 * constructor is private, so these factories are the only way to build one. The talks list is kept
 * by reference, not copied.
 */
package com.obmebex.app.values;

import java.util.List;

/**
 * A speaker; a preview carries only id, name and photo.
 */
public class Speaker {

    public final long id;
    public final String name;
    public final String imagePath;
    public final String bio;
    public final String role;
    public final String company;
    public final String location;
    public final String facebookUrl;
    public final String twitterUrl;
    /**
     * talks sits between twitterUrl and linkedinUrl in every parameter list. The two later links
     * follow the list, and a swapped pair of String arguments would compile silently.
     */
    public final List<Session> talks;
    public final String linkedinUrl;
    public final String instagramUrl;

    private Speaker(long id, String name, String imagePath, String bio, String role, String company,
                    String location, String facebookUrl, String twitterUrl, List<Session> talks,
                    String linkedinUrl, String instagramUrl) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.bio = bio;
        this.role = role;
        this.company = company;
        this.location = location;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.talks = talks;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
    }

    public static Speaker createPreview(long id, String name, String imagePath) {
        return new Speaker(id, name, imagePath, null, null, null, null, null, null, null, null, null);
    }

    public static Speaker create(long id, String name, String imagePath, String bio, String role, String company,
                                 String location, String facebookUrl, String twitterUrl, List<Session> talks,
                                 String linkedinUrl, String instagramUrl) {
        return new Speaker(id, name, imagePath, bio, role, company, location, facebookUrl, twitterUrl, talks,
                linkedinUrl, instagramUrl);
    }
}
