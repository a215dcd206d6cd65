/*
 * Saves the user's profile fields and photo in one call and reports whether it worked.
 */
package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

public interface ProfileRepository {

    boolean editProfile(String name, String role, String company, String location, int position, String phone, String facebook, String twitter, String linkedin, String instagram, Bitmap photo);
}
