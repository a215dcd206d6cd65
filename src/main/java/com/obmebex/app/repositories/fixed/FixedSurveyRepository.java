/*
 * Survey stub: each survey has id "1", a fixed date text and a single answer.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

/**
 * Twenty identical one-answer surveys; the user id is ignored.
 */
public class FixedSurveyRepository implements SurveyRepository {

    @Override
    public List<Survey> fetchAll(int userId) {
        List<Survey> surveys = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            surveys.add(createSurvey());
        }
        return surveys;
    }

    private Survey createSurvey() {
        Answer answer = Answer.create(1,"oi");
        // The trailing braces create an anonymous ArrayList subclass, which behaves like a plain
        // ArrayList here.
        List<Answer> answers = new ArrayList<Answer>(){};
        answers.add(answer);
        return Survey.create("1", "Github", "1989-04-20 12:00:00", answers,"22","0");
    }

    @Override
    public String fetchSendAnswer(int userId, String surveyId , List<Answer> answers) {
        // The submitted answers are discarded, and an empty string is returned.
        return "";
    }
}
