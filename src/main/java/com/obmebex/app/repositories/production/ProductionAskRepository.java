/*
 * Sends a user's question about a talk to the API with the stored token and the action "ask-send",
 * and returns the server's success string.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.AskRepository;

import retrofit.RetrofitError;

public class ProductionAskRepository implements AskRepository {
    @Override
    public String sendQuestion(int userId, String question, String talkId) {
        try {
            return SinnapseApi.getServices(true).fetchAskQuestion(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "ask-send",userId,question, talkId).getSuccess();
        } catch (RetrofitError retrofitError) {
            // A failed request returns the literal "Ask" instead of null, so callers get a string
            // either way.
            return "Ask";
        }
    }
}
