/*
 * Typed access to a private SharedPreferences file named "UserPrefs". Each getter returns a field
 * bound to one key with its default, and edit returns an editor whose methods name the same keys.
 * Reads and writes meet only when these key strings match.
 */
package com.obmebex.app.authentication;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class UserPrefs_
    extends SharedPreferencesHelper
{

    private Context context_;

    public UserPrefs_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        super(context.getSharedPreferences("UserPrefs", 0));
        this.context_ = context;
    }

    public UserPrefs_.UserPrefsEditor_ edit() {
        // Each call makes a new editor on the same preferences, whose field setters chain back to
        // the editor.
        return new UserPrefs_.UserPrefsEditor_(getSharedPreferences());
    }

    public IntPrefField userId() {
        // An absent key reads as 0. The string fields below default to an empty string, and
        // hasPosition defaults to false.
        return intField("userId", 0);
    }

    public StringPrefField token() {
        return stringField("token", "");
    }

    public BooleanPrefField hasPosition() {
        return booleanField("hasPosition", false);
    }

    public StringPrefField userObject() {
        return stringField("userObject", "");
    }

    public StringPrefField hasCateg() {
        return stringField("hasCateg", "");
    }

    public static final class UserPrefsEditor_
        extends EditorHelper<UserPrefs_.UserPrefsEditor_>
    {

        /**
         * The constructor is package-private, so code outside this package obtains an editor
         * through edit().
         */
        UserPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public IntPrefEditorField<UserPrefs_.UserPrefsEditor_> userId() {
            return intField("userId");
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> token() {
            return stringField("token");
        }

        public BooleanPrefEditorField<UserPrefs_.UserPrefsEditor_> hasPosition() {
            return booleanField("hasPosition");
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> userObject() {
            return stringField("userObject");
        }

        public StringPrefEditorField<UserPrefs_.UserPrefsEditor_> hasCateg() {
            return stringField("hasCateg");
        }
    }
}
