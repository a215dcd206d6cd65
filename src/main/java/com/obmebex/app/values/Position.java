package com.obmebex.app.values;

/**
 * A profession a participant picks for the event.
 */
public class Position {

    public final int id;
    public final String description;

    public Position(int id, String description) {
        this.id = id;
        this.description = description;
    }
}
