/*
 * Shows one summary's details, fetched by id, and lets the user open its file or video, email its
 * author and rate it. After views are bound, setupToolbar configures the action bar and
 * showSummaryDetails logs an analytics event and starts fetchSummaryDetails off the main thread. A
 * null result closes the screen with a toast; otherwise renderSummary fills the views on the UI
 * thread, stores the summary and calls getRatingSummary, which either shows a stored score or
 * arms the rating bar with a confirmation dialog that calls ratingSummary, and resetStars links
 * the dialog's decline paths to the next rating change.
 */
package com.obmebex.app.internal.explore.summary.summarydetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.summary_details)
public class SummaryDetailsActivity extends AppCompatActivity {


    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected TextView summary_keywords, summary_title, summary_author, summary_description,text_rating,button_text;

    @ViewById
    protected RatingBar summary_stars_rating;

	@ViewById
	protected TextView keywords_header;

	@ViewById
	protected LinearLayout download_button,layout_summary_video,layout_summary_rating;

    @ViewById
    protected ImageView has_email_img;

	@ViewById
    protected View venue_divider_keywords,view_from_rating;


    /**
     * Selects the summary to fetch and, with the title extra, tags the analytics event.
     */
    @Extra
    protected long id;

    @Extra
    protected String keywords;

    @Extra
    protected String fileUrl;

    @Extra
    protected String description;

    @Extra
    protected String authors;

    @Extra
    protected String title;

    @Extra
    protected String authorEmail;


    /**
     * Set at the end of renderSummary; the rating confirmation reads summary.id from it, so a vote
     * needs a completed render first.
     */
    private Summary summary;

	/**
	 * True after a declined or cancelled dialog resets the bar to zero, so the change callback
	 * fired by that reset is ignored once instead of reopening the dialog.
	 */
	private boolean resetStars = false;


	@AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.summary_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    @AfterViews
    protected void showSummaryDetails() {
        sendEvent();
        fetchSummaryDetails();
    }

    private void sendEvent() {
        HashMap<String, String> item = new HashMap<>();
        // The event keys item_id and item_name carry the summary id as text and the title extra.
        item.put("item_id", String.valueOf(id));
        item.put("item_name", title);
        AnalyticsHolder.registerEvent("summary_selected", item);
    }

    @Background
    protected void fetchSummaryDetails() {
        // Runs on a background thread; a null result from the repository is treated as a failed
        // fetch.
        Summary summary = Repository.get().forSummary().fetchDetails(id);
        if(summary == null) {
            // Both branches hand off to UiThread methods, since views may only be touched on the
            // main thread.
            closeAndShowErrorMessage();
        } else {
            System.out.println(summary.authorEmail);
            renderSummary(summary);
        }
    }


    @UiThread
    protected void closeAndShowErrorMessage() {
        String message = "Erro ao buscar os dados, verifique a conex\u00e3o e tente novamente";
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @UiThread
    protected void renderSummary(final Summary summary) {
		// With no email the icon stays plain and gets no click listener; otherwise tapping it
		// opens a chooser for a send intent addressed to the author.
		if(summary.authorEmail == null || summary.authorEmail.isEmpty()) {
			has_email_img.setImageResource(R.drawable.ic_email);
		} else {
			has_email_img.setImageResource(R.drawable.ic_email_highlighted);
			has_email_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent email = new Intent(Intent.ACTION_SEND);
					email.setType("text/plain");
					email.putExtra(Intent.EXTRA_EMAIL, new String[]{summary.authorEmail});
					email.putExtra(Intent.EXTRA_SUBJECT, "");
					email.putExtra(Intent.EXTRA_TEXT, "");
					startActivity(Intent.createChooser(email, "Send email..."));
				}
			});
		}


		// Null, empty and single-space URLs count as missing; the button then turns light grey,
		// shows the no_summary text and gets no click listener here.
		if(summary.fileUrl != null && !summary.fileUrl.equals("")  && !summary.fileUrl.equals(" ")) {
			download_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new
							Intent(Intent.ACTION_VIEW, Uri.parse(summary.fileUrl));
					startActivity(intent);
				}
			});
		} else {
			download_button.setBackgroundColor(Color.LTGRAY);
			button_text.setText(R.string.no_summary);
		}

		// The keywords text, its header and its divider are shown or hidden together.
		if(summary.keywords != "" && summary.keywords != null && !summary.keywords.isEmpty()) {
			summary_keywords.setVisibility(View.VISIBLE);
			venue_divider_keywords.setVisibility(View.VISIBLE);
			keywords_header.setVisibility(View.VISIBLE);
			summary_keywords.setText(summary.keywords);
		} else {
			summary_keywords.setVisibility(View.GONE);
			venue_divider_keywords.setVisibility(View.GONE);
			keywords_header.setVisibility(View.GONE);
		}

		// A video link shows its row and opens the URL in whatever app handles ACTION_VIEW;
		// otherwise the row is hidden.
		if(summary.videoUrl != "" && summary.videoUrl != null && !summary.videoUrl.isEmpty()) {
			layout_summary_video.setVisibility(View.VISIBLE);
			layout_summary_video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse(summary.videoUrl));
					startActivity(i);
					Log.i("Video", "Video Playing....");
				}
			});
		} else {
			layout_summary_video.setVisibility(View.GONE);
		}
		summary_title.setText(summary.title);
		summary_author.setText(summary.authors);
		summary_description.setText(summary.description);

		// Stored last, after every view is set, so summary becomes non-null only once rendering
		// has finished; the rating bar is then armed or shows the user's earlier score.
		this.summary = summary;
		getRatingSummary(summary.id, new UserPrefs_(this).userId().get());
	}


    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }


	@Background
	protected void ratingSummary(int summaryId, long userId, int score) {
		RatingPayload ratingPayload = Repository.get().forSummary().ratingSummary(summaryId,userId,score);
		// On success the bar becomes read-only so the user cannot vote again; in either case the
		// message goes through showMessage on the UI thread.
		if(ratingPayload.isResult()) {
			// A view change, so it runs on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					summary_stars_rating.setIsIndicator(true);
				}
			});
			showMessage("Seu voto foi realizado com sucesso.");
		} else {

			showMessage(ratingPayload.getMsg());
		}

	}

	@Background
	protected void getRatingSummary(int summaryId, long userId) {
		GetRatingPayload getRatingPayload = Repository.get().forSummary().getRatingSummary(summaryId,userId);
		// A failed request (null) leaves the bar read-only, as it starts.
		if(getRatingPayload == null) return;

		// A true result carries a stored score, which is applied directly as the bar's progress;
		// otherwise the bar is made editable on the UI thread and each change asks for
		// confirmation.
		if(getRatingPayload.isResult()) {
			summary_stars_rating.setProgress(getRatingPayload.getScore());
		} else {
			runOnUiThread(new Runnable() {
				public void run() {

					// Stuff that updates the UI
					summary_stars_rating.setIsIndicator(false);
					summary_stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						@Override
						public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
							// Skips the dialog for the change caused by resetting to zero, and
							// clears the flag so the next real change prompts again.
							if(!resetStars) {
								AlertDialog.Builder alert = new AlertDialog.Builder(SummaryDetailsActivity.this);
								alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										resetStars = true;
										summary_stars_rating.setProgress(0);
									}
								});
								// The float rating is truncated for both the prompt and the vote,
								// e.g. 3.5 becomes 3.
								alert.setMessage("Gostaria de confirmar a nota de: " + String.valueOf((int)rating) + " estrelas?");
								alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										resetStars = true;
										summary_stars_rating.setProgress(0);
									}
								});

								alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										// Sends the vote with the stored user id; this depends on
										// summary having been set by renderSummary.
										ratingSummary(summary.id, new UserPrefs_(SummaryDetailsActivity.this).userId().get(), (int)rating);
										resetStars = false;
									}
								});
								alert.show();
							}
							else{
								resetStars = false;
							}
						}
					});
				}
			});
		}
	}
	@UiThread
	protected void showMessage(String message) {
		Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
	}


}
