/*
 * Sends profile edits, including an optional photo as PNG bytes, to the API with the stored token,
 * user id and the fixed value 125. On success, it stores the returned user as JSON in UserPrefs_
 * and calls AnalyticsHolder.registerUser.
 */
package com.obmebex.app.repositories.production;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ProfileRepository;

import java.io.ByteArrayOutputStream;

import retrofit.RetrofitError;

public class ProductionProfileRepository implements ProfileRepository {
    @Override
    public boolean editProfile(String name, String role, String company, String location, int position, String phone, String facebook, String twitter, String linkedin, String instagram, Bitmap photo) {
        try {
            // EditUserPayload receives phone, twitter, facebook, linkedin, instagram, the photo
            // bytes and position in that order, which differs from this method's parameter order.
            AuthenticationResponsePayload payload = SinnapseApi.getServices(false).updateProfile(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 125, new EditUserPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get().intValue(), name, role, company, location, phone, twitter, facebook, linkedin, instagram, getByteArrayFromBitmap(photo), position));
            if (payload.wasSuccess()) {
                saveUser(payload);
                // Reached only when wasSuccess is true, so this returns true.
                return payload.wasSuccess();
            }
            return false;
        } catch (RetrofitError retrofitError) {
            return false;
        }
    }

    private byte[] getByteArrayFromBitmap(Bitmap photo) {
        // A null photo produces an empty byte array rather than null.
        if (photo == null) {
            return new byte[]{};
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);
        return stream.toByteArray();
    }

    /**
     * Only the user JSON is rewritten; the stored id, token and position flag are left as they
     * were.
     */
    private void saveUser(AuthenticationResponsePayload payload) {
        new UserPrefs_(ObmebexApplication_.getInstance()).edit()
                .userObject().put(new Gson().toJson(payload.getUser()))
                .apply();
        AnalyticsHolder.registerUser();
    }
}
