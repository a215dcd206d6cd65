/*
 * One survey question with its answers, held as a value built only through create, which hands its
 * six arguments unchanged to the private constructor. The fields are private and final, and
 * getters expose the id, the question, the answers list and the multiple flag.
 */
package com.obmebex.app.values;

import java.util.List;

/**
 * One survey question with its answers; multiple is "0" for a single choice.
 */
public class Survey {

    private final String id;
    private final String question;
    private final String availableDate;
    private final List<Answer> answers;
    private final String event;
    private final String multiple;

    private Survey(String id, String question, String availableDate, List<Answer> answers, String event,
                   String multiple) {
        this.id = id;
        this.question = question;
        this.availableDate = availableDate;
        // The caller's list is stored, not copied, and getAnswers returns that same list, so
        // changes made to it after create show through.
        this.answers = answers;
        this.event = event;
        this.multiple = multiple;
    }

    public static Survey create(String id, String question, String availableDate, List<Answer> answers,
                                String event, String multiple) {
        return new Survey(id, question, availableDate, answers, event, multiple);
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public String getMultiple() {
        return multiple;
    }
}
