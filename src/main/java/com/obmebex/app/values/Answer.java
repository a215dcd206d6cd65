/*
 * Immutable survey answer option, an id with its text, built through the create factory because
 * the constructor is private.
 */
package com.obmebex.app.values;

/**
 * One answer a survey question offers.
 */
public class Answer {

    public final int id;
    public final String text;

    private Answer(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public static Answer create(int id, String text) {
        return new Answer(id, text);
    }
}
