/*
 * Login stub that never checks credentials or tokens. Boolean operations return false, the
 * Facebook login returns 0, and the position calls give null or false.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.TextStructurePayload;
import com.obmebex.app.api.payloads.TextsPayload;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;

import java.util.List;

public class FixedLoginRepository implements LoginRepository {
    @Override
    public AuthenticationResponsePayload loginViaEmail(String email, String password) {
        // The payload is built from 0, three nulls and "Erro", and is the same for any email and
        // password.
        return new AuthenticationResponsePayload(0,null,null,null,"Erro");
    }

    @Override
    public boolean requestNewPassword(String email) {
        return false;
    }

    @Override
    public boolean loginViaLinkedin(String accessToken) {
        return false;
    }

    @Override
    public int loginViaFacebook(String accessToken) {
        return 0;
    }

    @Override
    public AuthenticationResponsePayload registerNewUser(String name, String email, String password) {
        // Same shape as the email login result, with empty strings and an empty array in place of
        // the nulls.
        return new AuthenticationResponsePayload(0,null,"",new String[]{},"");
    }

    @Override
    public List<Position> loadPositions() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public boolean savePosition(Position position) {
        return false;
    }

    @Override
    public CheckCodePayload checkCode(int userId, String code, String session) {
        // Returns one fixed payload whose two booleans are false and whose texts are "error" and
        // "msg", whatever the user, code or session.
        return new CheckCodePayload(false,"error","msg",false);
    }

    @Override
    public RestrictedAccessTextPayload getRestrictedAccessText() {
        // Both nested text structures hold five empty strings, and the flag is false.
        return new RestrictedAccessTextPayload(false,new TextsPayload(new TextStructurePayload("","","","",""),new TextStructurePayload("","","","","")),"");
    }
}
