package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

public interface ProfileRepository {

    boolean editProfile(String first, String last, String email, String company, int position, String category, String website, String twitter, String bio, String company_twitter, Bitmap photo);
}
