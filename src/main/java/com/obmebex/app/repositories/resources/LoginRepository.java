/*
 * Authentication and onboarding. Email login and registration return a full response payload,
 * Facebook login returns an int, and LinkedIn login and password reset return a boolean. Positions
 * are loaded and saved, an access code is checked for a user and session, and the
 * restricted-access text is fetched.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.values.Position;
import java.util.List;

public interface LoginRepository {

    AuthenticationResponsePayload loginViaEmail(String email, String password);

    int loginViaFacebook(String token);

    boolean loginViaLinkedin(String accessToken);

    boolean requestNewPassword(String email);

    AuthenticationResponsePayload registerNewUser(String name, String email, String password);

    List<Position> loadPositions();

    boolean savePosition(Position position);

    CheckCodePayload checkCode(int userId, String code, String session);

    RestrictedAccessTextPayload getRestrictedAccessText();
}
