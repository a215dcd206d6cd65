/*
 * Lists summaries with a search field and opens the details of a tapped one. After the views are
 * bound, it builds an empty list and an adapter that shares it, shows a dialog and fetches
 * summaries in the background. renderSummary appends the results and runs an empty filter, which
 * refreshes the list, then dismisses the dialog. The search view in the menu filters the adapter
 * on every keystroke. checkCode, run first, asks whether restricted access applies and either
 * fetches the summaries or sends the user to the code screen.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.ProgressDialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.summary_list)
@OptionsMenu(R.menu.summary_search)
public class SummaryListActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected ListView summaryList;

    @OptionsMenuItem(R.id.action_search)
    MenuItem menuSearch;

    private SummaryAdapter summaryAdapter;
    private ProgressDialog progressDialog;
    /**
     * The one list the adapter holds as its full list, so appending here and then filtering
     * updates what is shown.
     */
    private List<Summary> loadedSummaries;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showSummaryList() {
        this.summaryList = (ListView) findViewById(R.id.summary_list);
        this.summaryList.setAdapter(summaryAdapter);

        // Creates a fresh list and adapter; text filtering on the ListView works through the
        // adapter's Filterable support.
        this.loadedSummaries = new ArrayList<>();
        this.summaryAdapter = new SummaryAdapter(this.loadedSummaries, this);

        this.summaryList.setAdapter(this.summaryAdapter);
        this.summaryList.setTextFilterEnabled(true);

        // renderSummary dismisses this dialog when the fetch completes; checkCode fetches only when
        // access is open, else it sends the user to the code screen.
        showLoadingDialog();
        this.checkCode();
    }

    @Background
    protected void fetchSummary() {
        // Passes the number of summaries already loaded, which is 0 on the first call from
        // showSummaryList.
        renderSummary(Repository.get().forSummary().fetchAll(loadedSummaries.size()));
    }

    @Background
    protected void checkCode() {
        final UserPrefs_ prefs = new UserPrefs_(this);
        final int userId = prefs.userId().get();

        // Checks access for the stored user and the same "abstracts" area that the code screen
        // uses.
        RestrictedAccessCheckPayload payload = Repository.get().forSummary().checkRestrictedAccess(userId, "abstracts");

        if (payload != null) {
            if (payload.isSuccess()) {
                if (payload.isEnabled()) { // Should be enable, just loading the first page
                    this.fetchSummary();
                } else { // Access code enable, redirect to page with code
                    // The dialog is dismissed and this screen finished before the code screen
                    // opens, so going back from that screen does not return here.
                    hideLoadingDialog();
                    finish();
                    RestrictedAccessSummaryActivity_.intent(this).start();
                }
            } else {
                // isSuccess false shows the server's error text, and a null payload becomes null,
                // which showToast turns into the generic connection message.
                showToast(payload.getError());
            }
        } else {
            showToast(null);
        }
    }

    @UiThread
    protected void renderSummary(List<Summary> summaries) {
        this.loadedSummaries.addAll(summaries);
        // Filtering with an empty string clears any active search, so every loaded summary is
        // shown.
        this.summaryAdapter.getFilter().filter(""); // Call Filter (call notifyDataSetChanged)
        hideLoadingDialog();
    }

    @UiThread
    protected void showToast(final String error) {
        // The loading dialog is always dismissed first, so every error path ends the loading
        // state.
        hideLoadingDialog();

        if (error == null) {
            Toast.makeText(getBaseContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
        }
    }

   @ItemClick
   public void summaryListItemClicked(final Summary summary) {
       // The summary comes from the clicked row of the filtered list, and its fields go to the
       // details screen as extras.
       SummaryDetailsActivity_
               .intent(this)
               .id(summary.id)
               .title(summary.title)
               .authors(summary.authors)
               .authorEmail(summary.authorEmail)
               .keywords(summary.keywords)
               .description(summary.description)
               .fileUrl(summary.fileUrl)
               .start();
    }

    @OptionsItem(R.id.action_search)
    protected void search() {
        SearchActivity_.intent(this).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_search);

        // Show the search view expanded
        MenuItemCompat.expandActionView(item);

        // Links the search field to the adapter filter through querySendListener.
        final SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(querySendListener());

        return super.onCreateOptionsMenu(menu);
    }

    private SearchView.OnQueryTextListener querySendListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                summaryAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                summaryAdapter.getFilter().filter(newText);
                return true;
            }
        };
    }

    protected void showLoadingDialog() {
        // Non-cancelable, so the dialog stays until hideLoadingDialog runs after the fetch or an
        // error.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** A dialog still showing when the screen goes is dismissed with it, so its window isn't leaked. */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    private void hideLoadingDialog() {
        // Must follow a showLoadingDialog, because it dereferences the field and then sets it to
        // null.
        progressDialog.dismiss();
        progressDialog = null;
    }

}
