/*
 * Immutable talk record with eleven public final fields. create sets every field. createPreview
 * keeps id, title, both times, speakers and type, and leaves description, coverUrl, venueName,
 * categoryId and location null. The speaker list is stored by reference, so a Session shares it
 * with whoever passed it in.
 */
package com.obmebex.app.values;

import java.util.Date;
import java.util.List;

/**
 * A talk of the schedule; start and finish may be null.
 */
public class Session {

    public final int id;
    public final String title;
    public final String description;
    public final String coverUrl;
    public final Date startTime;
    public final Date finishTime;
    /**
     * A Speaker may in turn hold a talks list of Session values, so the two types can point at
     * each other. FixedSpeakerRepository gives its talk preview an empty speaker list.
     */
    public final List<Speaker> speakers;
    public final String type;
    public final String venueName;
    public final String categoryId;
    public final String location;

    private Session(int id, String title, String description, String coverUrl, Date startTime, Date finishTime,
                    List<Speaker> speakers, String type, String venueName, String categoryId, String location) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.coverUrl = coverUrl;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.speakers = speakers;
        this.type = type;
        this.venueName = venueName;
        this.categoryId = categoryId;
        this.location = location;
    }

    public static Session create(int id, String title, String description, String coverUrl, Date startTime,
                                 Date finishTime, List<Speaker> speakers, String type, String venueName,
                                 String categoryId, String location) {
        return new Session(id, title, description, coverUrl, startTime, finishTime, speakers, type, venueName,
                categoryId, location);
    }

    public static Session createPreview(int id, String title, Date startTime, Date finishTime,
                                        List<Speaker> speakers, String type) {
        // Passing the four Strings in the wrong order would compile, so keep the nulls aligned
        // with description, coverUrl, venueName, categoryId and location.
        return new Session(id, title, null, null, startTime, finishTime, speakers, type, null, null, null);
    }
}
