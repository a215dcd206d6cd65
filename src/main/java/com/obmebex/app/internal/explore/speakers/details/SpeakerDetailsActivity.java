/*
 * Shows one speaker's profile and lets the user score the speaker. Once the views are bound,
 * setupToolbar titles the bar with the passed name and takes over touches on the star bar, and
 * showSpeakerDetails logs an analytics event and loads the speaker off the main thread. The loaded
 * speaker goes to renderSpeaker on the main thread, which fills the views, adds one row per talk
 * and finally stores it in the speaker field that the four social click handlers read. A score
 * travels through the star bar itself: a tap sets it, a confirm dialog sends it in the background,
 * and a result dialog clears it back to zero.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Score;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.speaker_details)
public class SpeakerDetailsActivity extends AppCompatActivity {

    /**
     * Speaker key from the starting intent; it goes into the analytics event, selects the details
     * to fetch, and is turned into a string as the speaker key when scores are sent.
     */
    @Extra protected long id;
    /**
     * Display name from the intent; it titles the toolbar before any data has loaded and is sent
     * as the analytics item name.
     */
    @Extra protected String name;

    @ViewById protected Toolbar toolbar;

    @ViewById protected ImageView photo;
    @ViewById protected TextView speakerName;
    @ViewById protected TextView roleAndCompany;
    @ViewById protected TextView location;
    @ViewById protected TextView bio;
    @ViewById protected TextView talksHeader;
    @ViewById protected TextView ratingText;
    @ViewById protected LinearLayout ratingView;
    @ViewById protected LinearLayout talksWrapper;

    @ViewById protected LinearLayout facebookButton;
    @ViewById protected LinearLayout twitterButton;
    @ViewById protected LinearLayout linkedinButton;

    @ViewById protected RatingBar stars_rating;
    @ViewById protected LinearLayout socialContainer;

    @ViewById protected LinearLayout instagramButton;

    /**
     * Null until renderSpeaker reaches its last line; the social click handlers check it, so taps
     * made before loading finishes do nothing.
     */
    private Speaker speaker;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
            } });

        // Returning true from this listener consumes every touch, so the bar's own dragging never
        // changes the rating; both the value and the pressed look are set here by hand on down, up
        // and cancel.
        stars_rating.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    float x = event.getX();
                    // Maps the lift position to a score by fifths of the bar's width: on a 500 px
                    // wide bar, a lift at x = 320 gives 320 / 500 * 5 = 3.2, cut to 3, then 4
                    // after the increment.
                    int value = (int) (x / stars_rating.getWidth() * 5); // convert event X to RatingBar value
                    value+=1; // Cause the numbers are 0 based
                    stars_rating.setRating(value);

                    // The dialog quotes the rating read back from the bar; only the positive
                    // button submits it, while the negative button and a cancel both clear the bar
                    // to zero.
                    new AlertDialog.Builder(SpeakerDetailsActivity.this)
                            .setTitle("")
                            .setMessage("Deseja avaliar este palestrante com a nota " + (int) stars_rating.getRating() +"?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // fetchAddScore takes the score from the bar, so the bar must
                                    // still hold the chosen value when it runs.
                                    fetchAddScore();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    stars_rating.setRating(0);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    stars_rating.setRating(0);
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                    view.setPressed(false);
                }

                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    view.setPressed(true);
                }

                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    view.setPressed(false);
                }

                return true;
            }
        });
    }

    @AfterViews
    protected void showSpeakerDetails() {
        // The event is logged first; the fetch call returns at once because it only queues
        // background work.
        sendEvent();
        fetchSpeakerDetails();
    }

    private void sendEvent() {
        HashMap<String, String> eventInfo = new HashMap<>();
        eventInfo.put("item_id", String.valueOf(id));
        eventInfo.put("item_name", name);
        AnalyticsHolder.registerEvent("speaker_selected", eventInfo);
    }

    @Background
    protected void fetchSpeakerDetails() {
        // Runs off the UI thread. An exception here goes to the default uncaught-exception handler
        // through the generated wrapper. A failed fetch (null) leaves the screen as it is.
        Speaker speaker = Repository.get().forSpeaker().fetchDetails(id);
        if (speaker != null) renderSpeaker(speaker);
    }

    @Background
    protected void fetchUpdateStars(){
        // Looks up the stored score for this speaker, keyed by its id as a string, and hands it to
        // renderStars on the main thread.
        Score score = Repository.get().forScore().fetchScore(String.valueOf(id));
        renderStars(score);
    }

    @Background
    protected void fetchAddScore(){
        // Sends the current user's id, this speaker's id as a string and the bar's rating as a
        // whole number; a null Score coming back is what afterAddScore treats as failure.
        Score score = Repository.get().forScore().fetchAddScore(new UserPrefs_(this).userId().get(), String.valueOf(id), (int) stars_rating.getRating());
        afterAddScore(score);
    }

    @UiThread
    protected void afterAddScore(Score score){
        // Shows the thank-you text when a Score came back and the connection error string when it
        // is null; confirming resets the bar to zero so it is ready for a new tap.
        new AlertDialog.Builder(SpeakerDetailsActivity.this)
                .setTitle("")
                .setMessage(score != null ? "Sua avaliação foi enviada com sucesso, obrigado por participar!" : getString(R.string.connection_error))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        stars_rating.setRating(0);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Must run on the UI thread because it touches views. Until this method stores the speaker at
     * its end, the social click handlers do nothing.
     */
    @UiThread
    protected void renderSpeaker(Speaker speaker) {
        // Picasso rejects an empty path string, so a null or empty image path is swapped for a
        // fixed non-empty one; the placeholder drawable is shown while the load runs.
        String imagePath = "EMPTY_PATH";
        if (speaker.imagePath != null && !speaker.imagePath.isEmpty()) {
            imagePath = speaker.imagePath;
        }

        Picasso.with(this)
                .load(imagePath)
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo);

        speakerName.setText(speaker.name);
        // INVISIBLE rather than GONE keeps the line's space in the layout when there is neither
        // role nor company; the text set below is only the role, with null shown as empty.
        if ((speaker.role == null || speaker.role.isEmpty()) && (speaker.company == null || speaker.company.isEmpty())) {
            roleAndCompany.setVisibility(View.INVISIBLE);
        }
        roleAndCompany.setText(speaker.role == null ? "" : speaker.role);
        location.setText(speaker.location);
        bio.setText(speaker.bio);

        ((ImageView)facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_highlighted);
        // Every social icon gets the same highlighted drawable and is tinted primary when its URL
        // is non-empty, otherwise the secondary text color, matching the check each click handler
        // makes before opening a link.
        if(speaker.facebookUrl != null && !speaker.facebookUrl.isEmpty()){
            ((ImageView)facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if(speaker.twitterUrl != null && !speaker.twitterUrl.isEmpty()){
            ((ImageView)twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if(speaker.linkedinUrl != null && !speaker.linkedinUrl.isEmpty()){
            ((ImageView)linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if(speaker.instagramUrl != null && !speaker.instagramUrl.isEmpty()){
            ((ImageView)instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }else{
            ((ImageView)instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        // Each talk becomes a row whose tap opens the session details screen with that talk's id
        // and title; rows are appended in list order.
        if (speaker.talks != null) {
            for (final Session talk : speaker.talks) {
                SpeakerTalkView talkView = SpeakerTalkView_.build(this).bind(talk);
                talkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionDetailsActivity_.intent(SpeakerDetailsActivity.this)
                                .id(talk.id)
                                .title(talk.title)
                                .start();
                    }
                });
                talksWrapper.addView(talkView);
            }
        }
        // A null or empty list hides both the header and the row container, so no empty section is
        // left on screen.
        if (speaker.talks == null || speaker.talks.isEmpty()) {
            talksHeader.setVisibility(View.GONE);
            talksWrapper.setVisibility(View.GONE);
        }

        // Stored last so the click handlers only ever see a speaker whose icons have already been
        // set.
        this.speaker = speaker;
    }

    @UiThread
    protected void renderStars(Score score) {
        // The score arrives as a string; a non-numeric value makes parseFloat throw
        // NumberFormatException, and Math.round picks the nearest whole star, so "3.6" and "3.5"
        // both show 4.
        Float parsed = Float.parseFloat(score.score);

        stars_rating.setRating(Math.round(parsed));
    }

    @Click
    protected void facebookButton() {
        if(speaker != null && speaker.facebookUrl != null && !speaker.facebookUrl.isEmpty()){
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(speaker.facebookUrl)));
        }
    }

    @Click
    protected void twitterButton() {
        if(speaker != null && speaker.twitterUrl != null && !speaker.twitterUrl.isEmpty()){
            // The Twitter and Instagram fields are appended to a fixed site prefix, so they hold
            // handles, while the Facebook and LinkedIn fields are opened as complete URLs.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/"+speaker.twitterUrl)));
        }
    }

    @Click
    protected void linkedinButton() {
        if(speaker != null && speaker.linkedinUrl != null && !speaker.linkedinUrl.isEmpty()){
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(speaker.linkedinUrl)));
        }
    }

    @Click
    protected void instagramButton() {
        if(speaker != null && speaker.instagramUrl != null && !speaker.instagramUrl.isEmpty()){
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.instagram.com/"+speaker.instagramUrl)));
        }
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        // The Up arrow simply finishes this screen, returning to whatever screen started it.
        finish();
    }

}
