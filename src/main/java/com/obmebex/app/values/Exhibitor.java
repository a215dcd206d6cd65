/*
 * Immutable exhibitor or sponsor record with thirteen public final fields. The constructor is
 * private, so values come from two factories. create fills every field. createPreview sets only
 * id, name, image, category, description and place, and leaves markerURL, presentationPath,
 * exponent and the four social links null. Code that reads a preview must null-check those seven
 * fields.
 */
package com.obmebex.app.values;

/**
 * An exhibitor or a sponsor; a preview carries no links.
 */
public class Exhibitor {

    public final long id;
    public final String name;
    public final String imagePath;
    public final String markerURL;
    public final String presentationPath;
    public final String exponent;
    public final String category;
    public final String facebookUrl;
    public final String twitterUrl;
    public final String linkedinUrl;
    public final String instagramUrl;
    public final String description;
    public final String place;

    private Exhibitor(long id, String name, String imagePath, String markerURL, String presentationPath,
                      String exponent, String category, String facebookUrl, String twitterUrl, String linkedinUrl,
                      String instagramUrl, String description, String place) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.markerURL = markerURL;
        this.presentationPath = presentationPath;
        this.exponent = exponent;
        this.category = category;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
        this.description = description;
        this.place = place;
    }

    public static Exhibitor createPreview(long id, String name, String imagePath, String category,
                                          String description, String place) {
        // Argument order matters: the four link nulls sit between category and description, and
        // dropping one would shift the description into instagramUrl.
        return new Exhibitor(id, name, imagePath, null, null, null, category, null, null, null, null,
                description, place);
    }

    public static Exhibitor create(long id, String name, String imagePath, String markerURL, String presentationPath,
                                   String exponent, String category, String facebookUrl, String twitterUrl,
                                   String linkedinUrl, String instagramUrl, String description, String place) {
        // Every argument maps one to one in declaration order, so adding a field means changing
        // the constructor and both factories.
        return new Exhibitor(id, name, imagePath, markerURL, presentationPath, exponent, category, facebookUrl,
                twitterUrl, linkedinUrl, instagramUrl, description, place);
    }
}
