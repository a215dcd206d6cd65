package com.obmebex.app.values;

import java.util.Date;

/**
 * One news post (a tweet of the event's timeline).
 */
public class News {

    public final long id;
    public final String text;
    public final Date createdAt;

    public News(long id, String text, Date createdAt) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
    }
}
