/*
 * Authenticates users by email, Facebook or LinkedIn, registers accounts, resets passwords and
 * manages job positions against the API using the fixed value 125. Successful login, registration
 * and position updates pass the response to saveUser. saveUser writes the user id, token, position
 * flag and the user as JSON into UserPrefs_, then calls AnalyticsHolder.registerUser.
 * savePosition, checkCode and getRestrictedAccessText send the token that saveUser stored. On a
 * RetrofitError most methods return false, 0, an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.LinkedinLoginPayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RequestNewPasswordPayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.fixed.FixedLoginRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionLoginRepository implements LoginRepository {
    @Override
    public AuthenticationResponsePayload loginViaEmail(String email, String password) {
        try {
            AuthenticationResponsePayload payload = SinnapseApi.getServices(false).loginViaEmail(125, new EmailLoginPayload(email, password));

            if (payload.wasSuccess()) {
                saveUser(payload);
            }
            return payload;
        } catch (RetrofitError retrofitError) {
            // A failed request returns FixedLoginRepository's result for empty credentials rather
            // than null.
            return new FixedLoginRepository().loginViaEmail("", "");
        }
    }

    @Override
    public int loginViaFacebook(String token) {
        // Returns 1 on success, -1 when the server lists "fb_email" among the missing fields, and
        // 0 for any other failure or a thrown RetrofitError.
        try {
            AuthenticationResponsePayload payload = SinnapseApi.getServices(false).loginViaFacebook(125, new FacebookLoginPayload(token));
            if (payload.wasSuccess()) {
                saveUser(payload);
                return 1;
            } else {
                if (Arrays.asList(payload.getMissingFields()).contains("fb_email")) {
                    return -1;
                }
            }
            return 0;
        } catch (RetrofitError retrofitError) {
            return 0;
        }
    }

    @Override
    public boolean loginViaLinkedin(String accessToken) {
        try {
            AuthenticationResponsePayload payload = SinnapseApi.getServices(false).loginViaLinkedin(125, new LinkedinLoginPayload(accessToken));
            if (payload.wasSuccess()) {
                saveUser(payload);
                return true;
            }
            return false;
        } catch (RetrofitError retrofitError) {
            return false;
        }
    }

    @Override
    public boolean requestNewPassword(String email) {
        try {
            return SinnapseApi.getServices(false).requestNewPassword(125, new RequestNewPasswordPayload(email)).isResult();
        } catch (RetrofitError retrofitError) {
            return false;
        }
    }

    @Override
    public AuthenticationResponsePayload registerNewUser(String name, String email, String password) {
        try {
            AuthenticationResponsePayload payload = SinnapseApi.getServices(false).signUp(125, new RegisterUserPayload(name, email, password));
            if (payload.wasSuccess()) {
                saveUser(payload);
                return payload;
            }
            // A failed sign-up returns a new payload that keeps only the server's missing fields
            // and error, with 0 and an empty token in the other slots.
            return new AuthenticationResponsePayload(0, null, "", payload.getMissingFields(), payload.getError());
        } catch (RetrofitError retrofitError) {
            // A thrown error returns an empty missing-fields array and empty error text.
            return new AuthenticationResponsePayload(0, null, "", new String[]{}, "");
        }
    }

    @Override
    public List<Position> loadPositions() {
        try {
            return SinnapseApi.getServices(false).fetchPositions(125).getPositions();
        } catch (RetrofitError retrofitError) {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean savePosition(Position p) {
        try {
            // The user id comes from stored prefs, and p.id is the only part of the position that
            // is sent.
            AuthenticationResponsePayload payload = SinnapseApi.getServices(false).updatePosition(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, new UserUpdatePositionPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get().intValue(), p.id));
            if (payload.wasSuccess()) {
                saveUser(payload);
                // This branch is reached only when wasSuccess is already true, so it returns true.
                return payload.wasSuccess();
            }
            return false;
        } catch (RetrofitError retrofitError) {
            return false;
        }
    }

    private void saveUser(AuthenticationResponsePayload payload) {
        // If the response token is null or empty, the token already stored is kept. For example, a
        // response with token "" leaves the earlier login token in place. All four values go
        // through one editor and are committed with apply.
        new UserPrefs_(ObmebexApplication_.getInstance()).edit()
                .userId().put(payload.getUser().id)
                .token().put(payload.getToken()!=null && !payload.getToken().isEmpty()?payload.getToken():new UserPrefs_(ObmebexApplication_.getInstance()).token().get())
                .hasPosition().put(hasPosition(payload.getUser()))
                .userObject().put(new Gson().toJson(payload.getUser()))
                .apply();
        // Runs after the prefs have been edited, so registerUser follows the write of the new
        // user.
        AnalyticsHolder.registerUser();
    }

    private boolean hasPosition(User user) {
        // The stored hasPosition flag is true whenever the returned user carries any position
        // object.
        return user.position != null;
    }

    @Override
    public CheckCodePayload checkCode(int userId, String code, String session)
    {
        try {
            // Both this method and getRestrictedAccessText return null on a RetrofitError, so
            // callers must null-check.
            return SinnapseApi.getServices(true).checkCode(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "code-authorize", 125, userId, code, session);
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }

    @Override
    public RestrictedAccessTextPayload getRestrictedAccessText()
    {
        try {
            return SinnapseApi.getServices(true).getRestrictedAccessText(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "text-apptext", 125);
        } catch (RetrofitError retrofitError) {
            return null;
        }
    }
}
