/*
 * Stub profile repository: editProfile ignores all eleven arguments, the photo included, and
 * always returns false, so nothing is ever saved.
 */
package com.obmebex.app.repositories.fixed;

import android.graphics.Bitmap;

import com.obmebex.app.repositories.resources.ProfileRepository;

/**
 * Profile edits fail, as every fixed login path does.
 */
public class FixedProfileRepository implements ProfileRepository {
    @Override
    public boolean editProfile(String name, String role, String company, String location, int position, String phone, String facebook, String twitter, String linkedin, String instagram, Bitmap photo) {
        return false;
    }
}
