/*
 * Shows and edits the signed-in user's profile. showUser parses the stored user JSON into the user
 * field and fills every text field. A tap on the photo opens an image picker, and photoPicked
 * keeps the chosen bitmap as newPhoto and previews it. save shows a blocking dialog and sends
 * trimmed texts, the position id and newPhoto to saveProfile on a background thread. profileSaved
 * then closes the dialog on the UI thread, toasts the result and, on success, clears newPhoto and
 * reruns showUser. save reads user, so showUser must have run first.
 */
package com.obmebex.app.internal.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.User;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The signed-in user's profile (UserPrefs.userObject), edited through forProfile(). A tap on the
 * photo picks a new one from the gallery.
 */
@EFragment(R.layout.profile)
public class ProfileFragment extends Fragment {

    /**
     * Request code that onActivityResult matches to route the picker's answer to photoPicked.
     */
    static final int PICK_PHOTO = 1;

    @ViewById
    protected ImageView photo;
    @ViewById
    protected TextView email;
    @ViewById
    protected EditText name, role, company, location, phone, facebook, linkedin, twitter, instagram;

    /**
     * Parsed again on each showUser; save reads its position id from it, and that id is not edited
     * on this screen.
     */
    private User user;
    /**
     * A picked photo not yet saved; null means the stored photo stays, and while set it keeps
     * showUser from loading the stored image over the preview.
     */
    private Bitmap newPhoto;
    private ProgressDialog progressDialog;

    @AfterViews
    protected void showUser() {
        user = new Gson().fromJson(new UserPrefs_(getActivity()).userObject().get(), User.class);
        email.setText(user.email);
        name.setText(user.name);
        role.setText(user.role);
        company.setText(user.company);
        location.setText(user.location);
        phone.setText(user.phone);
        facebook.setText(user.facebookUrl);
        linkedin.setText(user.linkedinUrl);
        twitter.setText(user.twitterUrl);
        instagram.setText(user.instagramUrl);
        // Keeps the preview of a pending pick when the views are bound again.
        if (newPhoto == null && !TextUtils.isEmpty(user.imageUrl)) {
            Picasso.with(getActivity()).load(user.imageUrl).placeholder(R.drawable.perfil_icon).into(photo);
        }
    }

    @Click
    protected void photo() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @OnActivityResult(PICK_PHOTO)
    protected void photoPicked(int resultCode, Intent data) {
        // A cancelled pick or a result without data leaves newPhoto and the preview as they were.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            // Decodes the whole picture here on the UI thread.
            newPhoto = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            photo.setImageBitmap(newPhoto);
        } catch (IOException e) {
            // An unreadable picture leaves the current photo.
        }
    }

    @Click
    protected void save() {
        // Indeterminate and not cancelable, so it stays until profileSaved dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.wait_msg), true, false);
        // A user without a position sends 0; twitter is passed before linkedin, matching
        // saveProfile's parameter order.
        saveProfile(text(name), text(role), text(company), text(location), user.position != null ? user.position.id : 0,
                text(phone), text(facebook), text(twitter), text(linkedin), text(instagram), newPhoto);
    }

    private static String text(EditText field) {
        // Outer spaces are not saved, e.g. "  abc " is sent as "abc".
        return field.getText().toString().trim();
    }

    /**
     * After the phone, editProfile takes the links of type 1 (Facebook), 3 (Twitter), 2 (Linkedin)
     * and 4 (Instagram).
     */
    @Background
    protected void saveProfile(String name, String role, String company, String location, int position,
                               String phone, String facebook, String twitter, String linkedin, String instagram, Bitmap photo) {
        // The repository call blocks this background thread and returns whether the edit
        // succeeded.
        profileSaved(Repository.get().forProfile().editProfile(name, role, company, location, position, phone,
                facebook, twitter, linkedin, instagram, photo));
    }

    @UiThread
    protected void profileSaved(boolean saved) {
        // Dismissed before the activity check, so the dialog is closed even when the fragment has
        // been detached.
        progressDialog.dismiss();
        // With no activity there is no context for the toast, so neither the toast nor the reload
        // happens.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), saved ? R.string.profile_saved : R.string.connection_error, Toast.LENGTH_LONG).show();
        if (saved) {
            // Clearing newPhoto first lets showUser load the stored image again; showUser also
            // rereads userObject and refills every field.
            newPhoto = null;
            showUser();
        }
    }
}
