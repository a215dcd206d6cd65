/*
 * Shows the details of one session. The talk id and display extras come from the launching intent,
 * a background fetch loads the Session, and a UI-thread render fills the views, hides empty
 * sections and stores the session field that later click handlers read. Alongside this, a Firebase
 * child listener on the user's schedule node switches the add button between added and not added.
 * add() writes or removes the talk under that same node, so the listener reports the change back.
 * Other actions share the talk text, open the location URI, open speaker pages from clickable
 * names, schedule a local reminder alarm and submit a star rating through the repository.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.FirebaseTalkID;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.SessionSpeakersPresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.notification.NotificationPublisher;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.User;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(R.menu.talk_details)
@EActivity(R.layout.session_details)
public class SessionDetailsActivity extends AppCompatActivity {

    /**
     * Talk id from the intent. It is passed to the repository fetch, compared as a decimal string
     * with the values stored in the Firebase schedule, and used as the child key in add().
     */
    @Extra
    protected long id;

    /**
     * Toolbar title fallback, used only when the talk_title string resource is empty.
     */
    @Extra
    protected String type;

    /**
     * Sent only as item_name in the analytics event.
     */
    @Extra
    protected String title;

    /**
     * Venue text comes from the intent, not from the fetched Session; null or empty hides the
     * whole venue block.
     */
    @Extra
    protected String venueName;

    @ViewById
    protected TextView presenters;

    @ViewById
    protected TextView sessionTitle;

    @ViewById
    protected TextView card_title;

    @ViewById
    protected TextView date;

    @ViewById
    protected TextView time;

    @ViewById
    protected TextView category;

    @ViewById
    protected TextView description;

    @ViewById
    protected TextView venue;

    @ViewById
    protected ImageView cover;

    @ViewById
    protected LinearLayout calendarTimeDetails;

    @ViewById
    protected LinearLayout sessionLocation;

    @ViewById
    protected TextView categoryHeader;

    @ViewById
    protected TextView descriptionHeader;

    @ViewById
    protected View descriptionDivider;

    @ViewById
    protected CardView askCard;

    @ViewById
    protected View ask_divider;

    @ViewById
    protected View venueDivider;

    @ViewById
    protected TextView venueHeader;

    @ViewById
    protected LinearLayout add;

    @ViewById
    protected TextView addText;

    @ViewById
    protected LinearLayout remember;

    @ViewById
    protected TextView rememberText;

    @ViewById
    protected RatingBar stars_rating;

    @ViewById
    protected TextView session_text_rating;

    @ViewById
    protected LinearLayout session_layout_rating;

    @ViewById
    protected View session_rating_divider;

    @ViewById
    protected Toolbar toolbar;

    /**
     * Stays null until renderSession runs on the UI thread.
     */
    private Session session;

    /**
     * Mirrors whether this talk id is in the user's Firebase schedule. disableAdd and enableAdd
     * set it from listener callbacks, and add() reads it to choose between writing the talk and
     * asking to remove it.
     */
    private boolean isAdded;

    /**
     * Request code matched in onRequestPermissionsResult; a grant there runs shareTalk.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 123;

    private static final int SECOND = 1000;

    /**
     * Set just before the rating bar is reset to zero after a declined or cancelled confirmation.
     * The change callback fired by that reset then clears it instead of opening a second dialog.
     */
    private boolean resetStars = false;

    /**
     * Kept together with scheduleListener so onDestroy can detach the listener from the same
     * reference.
     */
    private DatabaseReference scheduleReference;

    private ChildEventListener scheduleListener;

    /**
     * showSessionDetails starts the analytics event and the background fetch here, before the
     * toolbar title is set.
     */
    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        showSessionDetails();

        // The type extra appears only when the talk_title resource is empty; otherwise the
        // resource text wins.
        getSupportActionBar().setTitle((getString(R.string.talk_title) != null && !getString(R.string.talk_title).isEmpty()
                ? getString(R.string.talk_title) : type));
    }

    @UiThread
    protected void disableAdd() {
        isAdded = true;
        add.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.secondary_text, null));
    }

    /**
     * renderSession hides this row when the location is null or empty, so a click reaches here
     * only with a non-empty value to parse as a URI.
     */
    @Click
    public void sessionLocation(){
        if (session == null) return;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.session.location));
        startActivity(i);
    }

    /**
     * Tints the share icon white each time the menu is prepared; SRC_IN keeps the icon's shape and
     * replaces its colour.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.shareTalk);
        Drawable icon = getResources().getDrawable(R.drawable.ic_share_black_24dp);
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        item.setIcon(icon);
        return true;
    }

    /**
     * Only the first result is checked, so a denial or an empty result ends without sharing or any
     * message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    shareTalk();
                }
            }
        }
    }

    @OptionsItem
    protected void shareTalk() {
        // Date and time are read from the rendered views, so nothing is shared before
        // renderSession() has set the session.
        if (session == null) return;
        // This local title shadows the title extra and holds the app name.
        String title = getResources().getString(R.string.app_name);
        // Result shape: app name, blank line, session title, blank line, the rendered "date -
        // time" text, blank line, store link, blank line.
        String content =
                title + "\n\n" +
                        session.title + "\n\n" +
                        date.getText() + " - " + time.getText()+ "\n\n" +
                        "https://play.google.com/store/apps/details?id=com.obmebex.fenalaw2019"+ "\n\n";

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser is titled with the app name.
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
    }

    @AfterViews
    protected void setupFireBase(){

        // Requires a stored user object, because user.id keys the schedule node below.
        User user = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);

        // The path is <125>/user_schedule/<user id>. add() rebuilds the same path for writes and
        // removals, so the two must stay identical for the button to follow the database.
        scheduleReference = FirebaseDatabase.getInstance().getReference().child(String.valueOf(125)).child("user_schedule").child(String.valueOf(user.id));
        // addChildEventListener returns the listener it was given; that return value is what
        // onDestroy removes.
        scheduleListener = scheduleReference.
                addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                        // Firebase also calls this once for each child already present when the
                        // listener attaches, so the initial button state is loaded here. Any
                        // string value in the child equal to this id marks the talk as added.
                        for (DataSnapshot child: dataSnapshot.getChildren()) {

                            String talkID = child.getValue(String.class);

                            if (String.valueOf(id).equals(talkID)) {
                                disableAdd();
                            }
                        }
                    }

                    // Changes inside an existing child do not affect the button.
                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                        // Mirrors onChildAdded: the removed child's old values are scanned, and a
                        // match re-enables adding.
                        for (DataSnapshot child: dataSnapshot.getChildren()) {

                            String talkID = child.getValue(String.class);

                            if (String.valueOf(id).equals(talkID)) {
                                enableAdd();
                            }
                        }
                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops Firebase from calling into this finished activity.
        scheduleReference.removeEventListener(scheduleListener);
    }

    /**
     * The primary-coloured background marks the talk as addable; add() then writes instead of
     * prompting for removal.
     */
    private void enableAdd() {
        isAdded = false;
        add.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.primary, null));
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    /**
     * sendEvent runs synchronously; fetchSessionDetails returns at once and does its work on a
     * background thread.
     */
    protected void showSessionDetails() {
        sendEvent();
        fetchSessionDetails();
    }

    private void sendEvent() {

        HashMap<String, String> map = new HashMap<>();
        map.put("item_id", String.valueOf(id));
        map.put("item_name", title);

        AnalyticsHolder.registerEvent("talk_selected", map);
    }

    /**
     * Runs off the main thread. A null result closes the screen with an error toast; otherwise
     * rendering is posted to the UI thread.
     */
    @Background
    protected void fetchSessionDetails() {

        Session session = Repository.get().forSession().fetchDetails(id);

        if (session == null) {
            closeAndShowErrorMessage();
        } else {
            renderSession(session);
        }
    }

    @UiThread
    protected void closeAndShowErrorMessage() {
        Toast.makeText(this, getString(R.string.connection_error_data), Toast.LENGTH_SHORT).show();
        finish();
    }

    @UiThread
    protected void renderSession(Session session) {

        // Picasso throws on an empty path string, so a non-empty dummy path is passed instead and
        // the placeholder image stands in.
        Picasso.with(this)
                .load(session.coverUrl == null || session.coverUrl.isEmpty() ? "EMPTY_PATH" : session.coverUrl)
                .placeholder(R.drawable.cover_placeholder)
                .into(cover);

        sessionTitle.setText(session.title);
        // shareTalk later reads the texts set on date and time, so what it shares is whatever
        // these presenters produce.
        date.setText(DatePresenter.present(session.startTime));

        time.setText(TimePresenter.present(session.startTime, session.finishTime));
        category.setText(session.type);

        // Sections are only ever hidden here, never shown again; render runs once per fetch.
        if (session.type == null || session.type.isEmpty()) {
            categoryHeader.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
        }

        // Unlike the other sections, the location row is set both ways.
        if (session.location == null || session.location.isEmpty()) {
            sessionLocation.setVisibility(View.GONE);
        }
        else{
            sessionLocation.setVisibility(View.VISIBLE);
        }

        venue.setText(venueName);

        if (venueName == null || venueName.isEmpty()) {
            venueDivider.setVisibility(View.GONE);
            venueHeader.setVisibility(View.GONE);
            venue.setVisibility(View.GONE);
        }

        description.setText(session.description);

        if (session.description == null || session.description.isEmpty()) {
            descriptionDivider.setVisibility(View.GONE);
            descriptionHeader.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }

        // The rating row, its text and its divider are hidden on each render, so this render path
        // never shows the rating controls.
        session_layout_rating.setVisibility(View.GONE);
        session_text_rating.setVisibility(View.GONE);
        session_rating_divider.setVisibility(View.GONE);


        // The field must be set before clickableSpanPresenter(), which reads it.
        // sessionLocation(), shareTalk(), remember() and the rating callbacks also read it; before
        // this point it is null, and the first three then do nothing.
        this.session = session;

        // Runs after setText so the web URLs already in the description become tappable links.
        Linkify.addLinks(description, Linkify.WEB_URLS);

        clickableSpanPresenter();

    }

    /**
     * Builds one string of all speaker names through the presenter and makes each name a tap
     * target that opens that speaker's details. With a null or empty speaker list, the presenters
     * view keeps its layout text.
     */
    protected void clickableSpanPresenter(){

        if((session.speakers != null) && session.speakers.size() > 0){

            String text = SessionSpeakersPresenter.presentSimplified(session.speakers);

            Spannable spannableString = Spannable.Factory.getInstance().newSpannable(text);

            for (int i = 0; i < session.speakers.size(); i++) {

                // Final so each anonymous span captures its own iteration's speaker.
                final Speaker spk = session.speakers.get(i);

                String speakerName = spk.name;

                // indexOf finds the first occurrence. If one speaker's name appears inside an
                // earlier part of the text, the span lands on that earlier spot. A name missing
                // from the text gives start = -1, which setSpan rejects.
                int start = text.indexOf(speakerName);
                int end = start + speakerName.length();

                spannableString.setSpan(new ClickableSpan(){
                        public void onClick(View widget){

                            SpeakerDetailsActivity_.intent(SessionDetailsActivity.this).id(spk.id).name(spk.name).start();

                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

            }

            presenters.setText(spannableString);
            // Without LinkMovementMethod, taps would not reach the ClickableSpan onClick handlers.
            presenters.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Click
    protected void askCard() {
        // The talk id is passed as a string.
        AskSpeakerActivity_.intent(this).talkId(String.valueOf(id)).start();
    }

    @Click
    protected void add() {

        // This branch does not set isAdded itself. The listener's onChildAdded flips it through
        // disableAdd, so the button state follows the database rather than the click.
        if (!isAdded) {

            User user = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);

            // Keying the child by the talk id makes a repeated add overwrite the same child rather
            // than create a second entry.
            FirebaseDatabase.getInstance().getReference().child(String.valueOf(125)).child("user_schedule").child(String.valueOf(user.id)).
                    child(String.valueOf(id)).setValue(FirebaseTalkID.create(String.valueOf(id)).toMap());

            Toast.makeText(this,
                    getString(R.string.agenda_added_msg),Toast.LENGTH_LONG).show();
        }
        else {

            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.agenda_remove_msg))
                    .setPositiveButton(getString(R.string.remove_msg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            User user = new Gson().fromJson(new UserPrefs_(SessionDetailsActivity.this).userObject().get(), User.class);

                            // removeValue deletes the whole talk child; onChildRemoved then scans
                            // its old values and re-enables the button.
                            FirebaseDatabase.getInstance().getReference().child(String.valueOf(125)).child("user_schedule").child(String.valueOf(user.id)).
                                    child(String.valueOf(id)).removeValue();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Do nothing
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Click
    protected void remember() {
        if (session == null) return;

        // SE A SESSÃO JÁ TIVER ACONTECIDO, OU ESTIVER HAPPENING, NÃO MOSTRAR O DIALOG DA NOTIFICATION
        if(session.startTime.getTime() < new Date().getTime()){

            Resources res = getResources();

            if(session.finishTime.getTime() < new Date().getTime())
                Toast.makeText(this, String.format(res.getString(R.string.session_finished), session.type), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, String.format(res.getString(R.string.session_happening), session.type), Toast.LENGTH_SHORT).show();

            return;
        }

        // The order matters: indices 0, 1 and 2 become 15, 30 and 45 minutes through (which + 1) *
        // 15 below.
        final CharSequence[] items = {
                getString(R.string.fifteen_minutes_before),
                getString(R.string.thirty_minutes_before),
                getString(R.string.forty_five_minutes_before)
        };

        new AlertDialog.Builder(SessionDetailsActivity.this)
                .setTitle(getString(R.string.reminder_for))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setAlarm((which + 1) * 15);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * The PendingIntent uses a fixed request code and the same target class, so it matches any
     * earlier one regardless of extras. FLAG_UPDATE_CURRENT then overwrites the extras, and
     * AlarmManager.set replaces the earlier alarm, so only one reminder is pending at a time
     * across all sessions.
     */
    private void setAlarm(int minutes){

        Intent intent = new Intent(this, NotificationPublisher.class);
        intent.putExtra("not_id", 1);
        intent.putExtra("not_title", "Lembrete de " + session.type);
        intent.putExtra("not_message", "A apresentação " + session.title + " começará em " + minutes + " minutos, não perca!");

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 9090, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Example: start 14:00 and 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms earlier, 13:30.
        // A trigger time already in the past fires at once, as when a session starts in 10 minutes
        // and 15 is chosen.
        long futureInMillis = session.startTime.getTime() - (minutes * 60 * 1000);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);

        Toast.makeText(this, "Lembrete criado com sucesso!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs off the main thread. On success the bar becomes indicator-only, so no second vote can
     * be entered; on failure the server's message is shown.
     */
    @Background
    protected void ratingTalk(int idTalk, long idUser, int score){

        RatingPayload payload = Repository.get().forSession().ratingSession(idTalk, idUser, score);

        if(payload.isResult()){

            stars_rating.setIsIndicator(true);
            showMessage("Seu voto foi realizado com sucesso.");
        }
        else
            showMessage(payload.getMsg());
    }

    /**
     * A null payload leaves the bar unchanged. A true result means a stored score exists and is
     * displayed; otherwise the bar is made editable and given the confirmation listener.
     */
    @Background
    protected void getRating(int idTalk, long idUser){

        GetRatingPayload payload = Repository.get().forSession().getRating(idTalk, idUser);

        if(payload == null)
            return;

        if(payload.isResult()){

            stars_rating.setProgress(payload.getScore());
        }
        else{

            runOnUiThread(new Runnable() {
                public void run() {

                    stars_rating.setIsIndicator(false);

                    stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {

                            // While resetStars is false, every rating change, user-made or not,
                            // opens a confirmation dialog.
                            if(!resetStars){

                                AlertDialog.Builder alert = new AlertDialog.Builder(SessionDetailsActivity.this);

                                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {

                                        // Back-press cancel and "Não" both reset the bar to zero;
                                        // resetStars makes the resulting change callback skip the
                                        // dialog.
                                        resetStars = true;
                                        stars_rating.setProgress(0);
                                    }
                                });

                                // The cast truncates, so a rating of 3.5 reads as 3 here and is
                                // also sent as 3.
                                alert.setMessage("Gostaria de confirmar a nota de: " + String.valueOf((int)rating) + " estrelas?");
                                alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                        resetStars = true;
                                        stars_rating.setProgress(0);
                                    }
                                });

                                alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        //ENVIAR RATING PRA API

                                        ratingTalk(
                                                session.id,
                                                new UserPrefs_(SessionDetailsActivity.this).userId().get().intValue(),
                                                (int)rating
                                        );


                                        // Unlike the decline paths, the stars keep the chosen
                                        // value; ratingTalk locks the bar only if the server
                                        // accepts the vote.
                                        resetStars = false;
                                    }
                                });

                                alert.show();
                            }
                            else{

                                // Consumes the single change caused by the reset, so the next real
                                // change asks again.
                                resetStars = false;
                            }

                        }
                    });
                }
            });


        }


    }

    @UiThread protected void showMessage(String msg){

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
