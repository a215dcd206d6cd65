/*
 * Maps the eight abstract* JSON keys, such as abstractID and abstractTitle, onto fields, and
 * getSummary passes them on to Summary.create.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Summary;

public class SummaryPayload {

    @SerializedName("abstractID")
    private final int id;
    @SerializedName("abstractTitle")
    private final String title;
    @SerializedName("abstractAuthors")
    private final String authors;
    @SerializedName("abstractKeywords")
    private final String keywords;
    @SerializedName("abstractDescription")
    private final String description;
    @SerializedName("abstractAuthorEmail")
    private final String authorEmail;
    @SerializedName("abstractFileUrl")
    private final String fileUrl;
    @SerializedName("abstractVideoUrl")
    private final String videoUrl;

    public SummaryPayload(int id, String title, String authors, String keywords, String description,
                          String authorEmail, String fileUrl, String videoUrl) {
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
     * The arguments are positional, and seven of them are Strings. If two of them are swapped, for
     * example fileUrl and videoUrl, the code still compiles but the Summary gets the wrong values.
     */
    public Summary getSummary() {
        return Summary.create(id, title, authors, keywords, description, authorEmail, fileUrl, videoUrl);
    }
}
