/*
 * Surveys for one user, and sending that user's answers to one survey, which returns a string
 * reply.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;
import java.util.List;

public interface SurveyRepository {

    List<Survey> fetchAll(int userId);

    String fetchSendAnswer(int userId, String surveyId, List<Answer> answers);
}
