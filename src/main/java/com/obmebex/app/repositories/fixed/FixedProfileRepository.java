package com.obmebex.app.repositories.fixed;

import android.graphics.Bitmap;

import com.obmebex.app.repositories.resources.ProfileRepository;

/**
 * Profile edits fail, as every fixed login path does.
 */
public class FixedProfileRepository implements ProfileRepository {
    @Override
    public boolean editProfile(String first, String last, String email, String company, int position, String category, String website, String twitter, String bio, String company_twitter, Bitmap photo) {
        return false;
    }
}
