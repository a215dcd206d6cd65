/*
 * A paper summary as a plain value: eight public final fields, set once by the private
 * constructor, which only create calls. The six String parameters after title are matched by
 * position alone, so a call with two of them swapped still compiles.
 */
package com.obmebex.app.values;

/**
 * An abstract (paper summary) of the event.
 */
public class Summary {

    public final int id;
    public final String title;
    public final String authors;
    public final String keywords;
    public final String description;
    public final String authorEmail;
    public final String fileUrl;
    public final String videoUrl;

    private Summary(int id, String title, String authors, String keywords, String description, String authorEmail,
                    String fileUrl, String videoUrl) {
        this.id = id;
        this.title = title;
        this.authors = authors;
        this.keywords = keywords;
        this.description = description;
        this.authorEmail = authorEmail;
        this.fileUrl = fileUrl;
        this.videoUrl = videoUrl;
    }

    /**
     * The only way to build a Summary; it passes the arguments through unchecked, so null or empty
     * strings are stored as given.
     */
    public static Summary create(int id, String title, String authors, String keywords, String description,
                                 String authorEmail, String fileUrl, String videoUrl) {
        return new Summary(id, title, authors, keywords, description, authorEmail, fileUrl, videoUrl);
    }
}
