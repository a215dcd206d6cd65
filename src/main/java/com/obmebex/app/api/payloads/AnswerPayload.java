/*
 * Gson reads the keys id and answer; getAnswerObj passes both unchanged to Answer.create.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Answer;

public class AnswerPayload {

    @SerializedName("id")
    private final int id;
    @SerializedName("answer")
    private final String answer;

    public AnswerPayload(int id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    public Answer getAnswerObj() {
        return Answer.create(id, answer);
    }
}
