/*
 * Screen for one exhibitor or sponsor, opened with an id, a display name and a sponsor flag. Once
 * the views are bound, it titles the toolbar with the name, logs a selection event and fetches the
 * details on a background thread. A null result closes the screen with a toast. Otherwise
 * renderExhibitor fills the views on the UI thread and stores the record, which the click handlers
 * then read to open social profiles, a presentation link or the map.
 */
package com.obmebex.app.internal.explore.exhibitor.details;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.internal.explore.MapActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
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

@EActivity(R.layout.exhibitor_details)
public class ExhibitorDetailsActivity extends AppCompatActivity
{

    /**
     * Extras read from the launching intent; name serves both as the toolbar title and as
     * item_name in analytics.
     */
    @Extra
    protected long id;

    @Extra
    protected String name;

    @Extra
    protected boolean sponsor;

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected ImageView photo;

    @ViewById
    protected TextView exhibitorName;

    @ViewById
    protected TextView category;

    @ViewById
    protected TextView exponent;

    @ViewById
    protected LinearLayout descriptionView;

    @ViewById
    protected TextView description;

    @ViewById
    protected LinearLayout facebookButton;

    @ViewById
    protected LinearLayout twitterButton;

    @ViewById
    protected LinearLayout linkedinButton;

    @ViewById
    protected LinearLayout instagramButton;

    @ViewById
    protected LinearLayout viewLocation;

    @ViewById
    protected LinearLayout socialContainer;

    /**
     * Set only on the UI thread, by renderExhibitor; holds the record that the button handlers
     * read.
     */
    private Exhibitor exhibitor;

    /**
     * Requires the toolbar view to be bound. getSupportActionBar returns the toolbar set one line
     * earlier, so these calls must stay in this order.
     */
    @AfterViews
    protected void setupToolbar()
    {
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle(name);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Sends the analytics event before the load starts, so it is recorded even when fetching
     * fails.
     */
    @AfterViews
    protected void showExhibitorDetails()
    {
        sendEvent();

        if (sponsor)
        {
            category.setVisibility(View.GONE);
        }

        if (!sponsor)
        {
            category.setVisibility(View.GONE);
        }

        this.fetchExhibitorDetails();
    }

    /**
     * Both branches send the same two parameters; only the event name tells exhibitors from
     * sponsors. With id 42 and sponsor true, the event is sponsor_selected with item_id "42".
     */
    private void sendEvent()
    {
        String eventName;
        final HashMap<String, String> eventParameters = new HashMap<>();

        if (!sponsor)
        {
            eventName = "exhibitor_selected";
            eventParameters.put("item_id", String.valueOf(id));
            eventParameters.put("item_name", name);
        }

        else
        {
            eventName = "sponsor_selected";
            eventParameters.put("item_id", String.valueOf(id));
            eventParameters.put("item_name", name);
        }

        AnalyticsHolder.registerEvent(eventName, eventParameters);
    }

    /**
     * Runs on a background thread, so it must not touch views. The result goes to
     * closeAndShowErrorMessage or renderExhibitor, both posted to the UI thread.
     */
    @Background
    protected void fetchExhibitorDetails()
    {
        Exhibitor exhibitor;
        if(name == null && "fenalaw2019".equals("expomafe"))
            exhibitor = Repository.get().forSponsor().fetchDetails(941L);
        else if (sponsor)
        {
            // Sponsors are read from the sponsor repository by the id extra; any other case uses
            // the exhibitor repository below.
            exhibitor = Repository.get().forSponsor().fetchDetails(id);
        }

        else
        {
            exhibitor = Repository.get().forExhibitor().fetchDetails(id);
        }

        // A null record counts as a failed fetch; returning here keeps renderExhibitor from
        // running on null.
        if (exhibitor == null)
        {
            this.closeAndShowErrorMessage();
            return;
        }

        this.renderExhibitor(exhibitor);
    }

    @UiThread
    protected void closeAndShowErrorMessage()
    {
        // finish follows the toast, so a failed load leaves no partly filled screen behind.
        Toast.makeText(this, "Erro ao buscar os dados, verifique a conex\u00e3o e tente novamente", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    /**
     * Loads the photo with the same two-step cache policy as the preview tile, here with a
     * placeholder shown meanwhile. It then fills the text views and tints each social icon.
     */
    @UiThread
    protected void renderExhibitor(final Exhibitor exhibitor)
    {
        Picasso.with(this)
                .load((exhibitor.imagePath != null && !exhibitor.imagePath.isEmpty()) ? exhibitor.imagePath : "EMPTY_PATH")
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo, new com.squareup.picasso.Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                    }

                    @Override
                    public void onError()
                    {
                        // Fall back to whatever is available offline
                        Picasso.with(getApplicationContext())
                                .load((exhibitor.imagePath != null && !exhibitor.imagePath.isEmpty()) ? exhibitor.imagePath : "EMPTY_PATH")
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .placeholder(R.drawable.speaker_placeholder)
                                .into(photo);
                    }
                });

        this.exhibitorName.setText(exhibitor.name);
        this.category.setText(exhibitor.category);
        // The exponent label is always cleared; no field of the record is shown there.
        this.exponent.setText("");

        // The description block is only made visible, never hidden here, so it keeps the layout's
        // visibility when the text is null or empty.
        if(exhibitor.description != null && !exhibitor.description.isEmpty()){
            description.setText(exhibitor.description);
            descriptionView.setVisibility(View.VISIBLE);
        }

        ((ImageView) facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_highlighted);
        // Each social button's first child must be an ImageView. It gets the highlighted icon,
        // tinted secondary_text when its URL is missing and primary when present, so a grey icon
        // marks a button whose tap does nothing.
        if (exhibitor.facebookUrl == null || exhibitor.facebookUrl.isEmpty()){
            ((ImageView) facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }

        ((ImageView) twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if (exhibitor.twitterUrl == null || exhibitor.twitterUrl.isEmpty()){
            ((ImageView) twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }

        ((ImageView) linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if (exhibitor.linkedinUrl == null || exhibitor.linkedinUrl.isEmpty()){
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }

        ((ImageView) instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if (exhibitor.instagramUrl == null || exhibitor.instagramUrl.isEmpty()){
            ((ImageView) instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }

        // The map entry appears only when the record has a marker URL.
        if(exhibitor.markerURL != null && !exhibitor.markerURL.isEmpty()){
            viewLocation.setVisibility(View.VISIBLE);
        } else {
            viewLocation.setVisibility(View.GONE);
        }

        // Stored last, so the click handlers see null until rendering has finished; a tap before
        // that does nothing.
        this.exhibitor = exhibitor;
    }

    @Click
    protected void facebookButton(){
        // Opens the stored value as a full URL; if no installed app can handle it, startActivity
        // throws ActivityNotFoundException.
        if (exhibitor == null || exhibitor.facebookUrl == null || exhibitor.facebookUrl.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(exhibitor.facebookUrl));
        startActivity(intent);

        return;
    }

    @Click
    protected void twitterButton(){
        if (exhibitor == null || exhibitor.twitterUrl == null || exhibitor.twitterUrl.isEmpty()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/"+exhibitor.twitterUrl));
        startActivity(intent);

        return;
    }

    @Click
    protected void linkedinButton(){
        if (exhibitor == null || exhibitor.linkedinUrl == null || exhibitor.linkedinUrl.isEmpty()) return;

        // Like Facebook, the LinkedIn value is used as a full URL with no prefix.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(exhibitor.linkedinUrl));
        startActivity(intent);

        return;
    }

    @Click
    protected void instagramButton(){
        if (exhibitor == null || exhibitor.instagramUrl == null || exhibitor.instagramUrl.isEmpty()) return;

        // Same handle-prefix rule as Twitter, with the Instagram https address.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.instagram.com/"+exhibitor.instagramUrl));
        startActivity(intent);

        return;
    }

    @Click
    protected void presentation(){
        if(exhibitor == null || exhibitor.presentationPath == null || exhibitor.presentationPath.isEmpty()) return;
        sendPresentationOpenedEvent();
        Log.e("SITE", exhibitor.presentationPath);
        String url = exhibitor.presentationPath;
        if(!exhibitor.presentationPath.toLowerCase().startsWith("http")) url = "http://" + exhibitor.presentationPath;
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        startActivity(intent);

        return;
    }


    @Click
    protected void viewLocation(){
        if(exhibitor.markerURL == null || exhibitor.markerURL.isEmpty()) return;
        sendPresentationOpenedEvent();
        // The marker URL reaches the map screen as the markerURL extra.
        Intent intent = MapActivity_.intent(this).get();
        intent.putExtra("markerURL", exhibitor.markerURL);

        startActivity(intent);

        return;
    }

    /**
     * Uses the id and name extras rather than the loaded record, so it carries the same values as
     * the selection event.
     */
    private void sendPresentationOpenedEvent()
    {
        String eventName;
        final HashMap<String, String> eventParameters = new HashMap<>();

        eventName = "exhibitor_presentation_opened";
        eventParameters.put("item_id", String.valueOf(id));
        eventParameters.put("item_name", name);

        AnalyticsHolder.registerEvent(eventName, eventParameters);
    }

    /**
     * The toolbar's up arrow just finishes the screen, returning to whatever started it.
     */
    @OptionsItem(android.R.id.home)
    protected void homeSelected()
    {
        this.finish();
    }

}
