/*
 * Lists the surveys available to a user and submits answers. Both calls use getServices(true) with
 * the stored token and an action string. fetchSendAnswer turns the answers into a JSON array of id
 * strings before sending, and returns the server's success string, or an empty string on failure.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit.RetrofitError;

public class ProductionGetSurveyRepository implements SurveyRepository {
    @Override
    public List<Survey> fetchAll(int userId) {
        try {
            return SinnapseApi.getServices(true).fetchGetSurvey(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "sur-available", userId, 125).getSurveyList();
        } catch (RetrofitError retrofitError) {
            // The trailing braces create an anonymous ArrayList subclass, which still behaves as
            // an ordinary empty list.
            return new ArrayList<Survey>() {};
        }
    }

    @Override
    public String fetchSendAnswer(int userId, String surveyId, List<Answer> answers){

        ArrayList<String> finalAnswers = new ArrayList<>();

        // Runs before the try block. An empty answers list gives the JSON array [], and ids 3 and
        // 7 become ["3","7"].
        for (int i = 0; i < answers.size(); i++){

                finalAnswers.add(String.valueOf(answers.get(i).id));
        }

        JSONArray jsonArray = new JSONArray(finalAnswers);

        try {
            return SinnapseApi.getServices(true).fetchSendSurveyAnswer( new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "sur-answer", userId, surveyId, jsonArray).getSuccess();
        } catch (RetrofitError retrofitError) {
            return "";
        }
    }

}
