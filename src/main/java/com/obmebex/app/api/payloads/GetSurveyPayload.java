/*
 * Gson model of one survey question with its answers, availability date, event and a "multiple"
 * flag, all kept as the strings received. getSurvey converts each AnswerPayload to an Answer and
 * hands everything to Survey.create, while the getters expose the raw fields.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

public class GetSurveyPayload {

    @SerializedName("id")
    private final String id;

    @SerializedName("question")
    private final String question;

    @SerializedName("available_date")
    private final String available_date;

    @SerializedName("answers")
    private final AnswerPayload[] answers;

    @SerializedName("event")
    private final String event;

    @SerializedName("multiple")
    private final String multiple;

    public GetSurveyPayload(String id, String question, String available_date, AnswerPayload[] answers, String event, String multiple) {
        this.id = id;
        this.question = question;
        this.available_date = available_date;
        this.answers = answers;
        this.event = event;
        this.multiple = multiple;
    }

    /**
     * Answers keep their array order, and answers must not be null. The strings, including
     * available_date and multiple, pass through unparsed, so Survey.create decides how to read
     * them.
     */
    public Survey getSurvey(){

        List<Answer> answerList = new ArrayList<>();

        for(int i = 0; i < answers.length;i++){
            answerList.add(this.answers[i].getAnswerObj());
        }

        return Survey.create(id, question, available_date, answerList, event, multiple);
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAvailable_date() {
        return available_date;
    }

    public AnswerPayload[] getAnswers() {
        return answers;
    }

    public String getEvent() {
        return event;
    }

    public String getMultiple() {
        return multiple;
    }
}
