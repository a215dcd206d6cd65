/*
 * Subclass the profile fragment is created as, tying the annotated base to the Android lifecycle.
 * onCreateView inflates the profile layout and onViewCreated fires onViewChanged. onViewChanged
 * looks up each field by id, attaches the photo and save handlers and calls showUser.
 * onActivityResult sends PICK_PHOTO results to photoPicked. saveProfile runs its base body on the
 * background executor and profileSaved posts its base body to the main thread, so the network save
 * and the UI update each run on the proper thread. onDestroyView clears every view field.
 */
package com.obmebex.app.internal.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileFragment_ extends ProfileFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only while init_ registers with it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view exists and after it is destroyed, which the null checks in
        // onViewChanged rely on.
        return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base is kept; otherwise the profile layout is inflated detached, since
        // the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view references are dropped; user and newPhoto are kept, so a new view still
        // previews a pending pick.
        contentView_ = null;
        photo = null;
        email = null;
        name = null;
        role = null;
        company = null;
        location = null;
        phone = null;
        facebook = null;
        linkedin = null;
        twitter = null;
        instagram = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
        email = ((TextView) hasViews.internalFindViewById(R.id.email));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        role = ((EditText) hasViews.internalFindViewById(R.id.role));
        company = ((EditText) hasViews.internalFindViewById(R.id.company));
        location = ((EditText) hasViews.internalFindViewById(R.id.location));
        phone = ((EditText) hasViews.internalFindViewById(R.id.phone));
        facebook = ((EditText) hasViews.internalFindViewById(R.id.facebook));
        linkedin = ((EditText) hasViews.internalFindViewById(R.id.linkedin));
        twitter = ((EditText) hasViews.internalFindViewById(R.id.twitter));
        instagram = ((EditText) hasViews.internalFindViewById(R.id.instagram));
        // Each handler is attached only if its view exists in the layout.
        if (photo != null) {
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.photo();
                }
            });
        }
        {
            // save has no field, so its view is looked up here only to attach the listener.
            View view = hasViews.internalFindViewById(R.id.save);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProfileFragment_.this.save();
                    }
                });
            }
        }
        // Runs after every field is assigned, because showUser writes into each of them.
        showUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call runs first, then the request code picks the handler; other codes get no
        // handling here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_PHOTO:
                ProfileFragment_.this.photoPicked(resultCode, data);
                break;
        }
    }

    @Override
    protected void saveProfile(final String name, final String role, final String company, final String location, final int position,
                               final String phone, final String facebook, final String twitter, final String linkedin, final String instagram, final Bitmap photo) {
        // Captures the arguments as finals and runs the base save on the background executor; any
        // throwable goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.saveProfile(name, role, company, location, position, phone, facebook, twitter, linkedin, instagram, photo);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void profileSaved(final boolean saved) {
        // Posts the base body to the main thread with no delay, since it touches the dialog, the
        // toast and the fields.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileFragment_.super.profileSaved(saved);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProfileFragment> {

        @Override
        public ProfileFragment build() {
            ProfileFragment_ fragment_ = new ProfileFragment_();
            // args holds whatever arguments were set through the builder before build.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
