package com.obmebex.app.authentication;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The signed-in user, kept in one file that the Application and every screen read.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface UserPrefs {

    int userId();

    String token();

    boolean hasPosition();

    /** The signed-in {@code values.User} as JSON. */
    String userObject();

    /** The event's {@code HasCategoriesPayload} as JSON. */
    String hasCateg();
}
