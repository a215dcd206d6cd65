/*
 * Lets the user type a query into a toolbar search field, runs it against the repository off the
 * main thread, and shows the returned sections as a list that is always expanded, whose items open
 * the matching detail screen. A submit calls showLoadingDialog and then searchFor. searchFor ends
 * in displaySearchResult or showErrorMessage, and every one of these paths dismisses the dialog.
 * lastResult holds the list that was last given to the adapter, so a child click can be turned
 * back into its SearchItem. The background and UI-thread annotations only take effect through
 * SearchActivity_, which overrides these methods.
 */
package com.obmebex.app.internal.search;

import android.app.ProgressDialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.search)
@OptionsMenu(R.menu.search)
public class SearchActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;
    @ViewById(R.id.list)
    protected ExpandableListView list;
    @ViewById(R.id.empty)
    protected TextView empty;
    /**
     * Only one dialog is shown at a time. Every path that ends a search dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Must always be the same list that backs the current adapter. Click positions come from the
     * adapter and are looked up here.
     */
    private List<SearchSection> lastResult;
    private SearchView mSearchView;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        // Starting with an empty list makes the empty view show the instructions text before any
        // search.
        displaySearchResult(new ArrayList<SearchSection>(), getString(R.string.search_instructions));
        setupClicks();
    }

    private void setupClicks() {
        // Returning true consumes group clicks, so a section can never be collapsed after
        // expandAll opens it.
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                performClickOnChild(lastResult.get(groupPosition).items.get(childPosition));
                return true;
            }
        });
    }

    /**
     * Chooses a screen by comparing item.type with localized titles, each upper-cased first with
     * the default locale, as SearchResultPayload stores them. For example, if
     * speakers_title were "Speakers", the type would have to be "SPEAKERS". A type that matches
     * none of them does nothing.
     */
    private void performClickOnChild(SearchItem item) {
        if (item.type.equals(getBaseContext().getResources().getString(R.string.users_title).toUpperCase())) {
            openUser(item);
        } else if (item.type.equals(getBaseContext().getResources().getString(R.string.speakers_title).toUpperCase())) {
            openSpeaker(item);
        } else if (item.type.equals(getBaseContext().getResources().getString(R.string.schedule_title).toUpperCase())) {
            openTalk(item);
        } else if (item.type.equals(getBaseContext().getResources().getString(R.string.exhibitor_title).toUpperCase())) {
            // Exhibitors and sponsors open the same details screen and differ only by the sponsor
            // flag.
            openExhibitor(item, false);
        } else if (item.type.equals(getBaseContext().getResources().getString(R.string.sponsor_title).toUpperCase())) {
            openExhibitor(item, true);
        }
    }

    private void openUser(SearchItem item) {
        // The item's raw JSON is decoded again on every click.
        PersonProfileActivity_.intent(this).wrapper(new PersonWrapper(item.getUser())).start();
    }

    private void openSpeaker(SearchItem item) {
        Speaker speaker = item.getSpeaker();
        SpeakerDetailsActivity_.intent(this).id(speaker.id).name(speaker.name).start();
    }

    private void openTalk(SearchItem item) {
        Session session = item.getSession();
        SessionDetailsActivity_.intent(this).id(session.id).title(session.title).type(session.type).start();
    }

    private void openExhibitor(SearchItem item, boolean isSponsor) {
        Exhibitor exhibitor = item.getExhibitor();
        ExhibitorDetailsActivity_.intent(this).id(exhibitor.id).name(exhibitor.name).sponsor(isSponsor).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem menuItem = menu.findItem(R.id.action_search);
        // Expands the action view so the search field is open as soon as the screen appears.
        MenuItemCompat.expandActionView(menuItem);
        mSearchView = (SearchView) menuItem.getActionView();
        mSearchView.setOnQueryTextListener(querySendListener());
        // SearchActivity_ inflates the menu before it calls this method, which is why findItem can
        // find action_search here.
        return super.onCreateOptionsMenu(menu);
    }

    private SearchView.OnQueryTextListener querySendListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String search) {
                // The dialog is shown before the length check. On the short-query path,
                // minimumCharError is what dismisses it.
                showLoadingDialog();
                // Length is counted after trimming, so "  ab " counts as 2 characters and is
                // rejected.
                if (search.trim().length() >= 3) {
                    searchFor(search);
                    mSearchView.clearFocus();

                    // True tells the SearchView that the submit was handled.
                    return true;
                } else {
                    minimumCharError();
                    return false;
                }
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false keeps the default typing behaviour. Searches run only on submit.
                return false;
            }
        };
    }

    @Background
    protected void searchFor(String search) {
        // Runs on a background thread through the override in SearchActivity_. A null result is
        // treated as a failure.
        SearchResult result = Repository.get().forSearch().searchFor(search);
        if (result == null) {
            showErrorMessage();
        } else {
            // An empty sections list shows the no_results text through the empty view.
            displaySearchResult(result.sections, getString(R.string.no_results));
        }
    }

    @UiThread
    protected void showErrorMessage() {
        Toast.makeText(this, getString(R.string.search_error), Toast.LENGTH_SHORT).show();
        // Replaces the previous results so the error text is not shown next to stale items.
        displaySearchResult(new ArrayList<SearchSection>(), getString(R.string.search_error));
        if (progressDialog != null) progressDialog.dismiss();
    }

    @UiThread
    protected void minimumCharError() {
        Toast.makeText(this, getString(R.string.search_user_min), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) progressDialog.dismiss();
    }

    @UiThread
    protected void displaySearchResult(List<SearchSection> response, String ifEmpty) {
        empty.setText(ifEmpty);
        // The list hides itself and shows the empty view whenever the adapter has zero groups.
        list.setEmptyView(empty);
        // Removes the expand arrows, which matches groups that cannot be collapsed.
        list.setGroupIndicator(null);
        list.setAdapter(new SearchAdapter(response, this));
        // Assigned together with the new adapter so click lookups index this same list.
        lastResult = response;
        // Runs after setAdapter because groups can only be expanded once the adapter provides
        // them.
        expandAll(response);

        if (progressDialog != null) progressDialog.dismiss();

    }

    private void expandAll(List<SearchSection> response) {
        for (int i = 0; i < response.size(); i++) {
            list.expandGroup(i, false);
        }
    }

    protected void showLoadingDialog() {
        // A new dialog is created only when none is showing, so repeated submits do not stack
        // dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.wait_msg));
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user waits until one of the result paths dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the dialog on destroy so it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
