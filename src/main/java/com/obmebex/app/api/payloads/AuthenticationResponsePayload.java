/*
 * Gson-mapped reply of the authentication endpoints. It carries an integer success flag, the
 * signed-in user, a token, the names of missing fields and an error message. Callers check
 * wasSuccess first, then read the token and user, or read getError, which turns known server
 * messages into Portuguese texts for the user.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.User;

public class AuthenticationResponsePayload {

    @SerializedName("success")
    private final int success;
    @SerializedName("user")
    private final UserPayload user;
    @SerializedName("token")
    private final String token;
    @SerializedName("missing_fields")
    private final String[] missing_fields;
    @SerializedName("error")
    private final String error;

    public AuthenticationResponsePayload(final int success,
                                         final UserPayload user,
                                         final String token,
                                         final String[] missing_fields,
                                         final String error) {

        System.out.println("MISSING FIELDS" + missing_fields);

        this.success = success;
        this.user = user;
        this.token = token;
        this.missing_fields = missing_fields;
        this.error = error;
    }

    /**
     * Only the exact value 1 counts as success; 0 or any other number is a failure.
     */
    public boolean wasSuccess() {
        return success == 1;
    }

    public String getToken() {
        return token;
    }

    /**
     * Converts on each call; the user must be present, as in a successful reply, because a null
     * user would throw here.
     */
    public User getUser() {
        return user.toUser();
    }

    public String[] getMissingFields() {
        return missing_fields;
    }

    /**
     * error must be non-null, since a switch on a null String throws NullPointerException.
     * Messages not listed here are returned unchanged.
     */
    public String getError() {
        switch (error) {
            case "Your login is associated to a social network":
                return "Seu login está associado a uma rede social";
            case "Invalid credentials":
                return "E-mail e/ou senha inválidos";
            case "Some Fields are Missing":
                return "Preencha todos os campos";
            case "User already exists":
                return "Usuário já cadastrado";
            default:
                return error;
        }
    }
}
