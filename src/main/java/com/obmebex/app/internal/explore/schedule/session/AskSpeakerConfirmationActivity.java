/*
 * Tells the user that the question reached the speaker; home goes back.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * Only the toolbar is wired; the layout carries the message itself.
 */
@EActivity(R.layout.ask_speaker_confirmation)
public class AskSpeakerConfirmationActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar() {
        // Must come first: getSupportActionBar returns the bar only after it, and the next two
        // lines use it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
