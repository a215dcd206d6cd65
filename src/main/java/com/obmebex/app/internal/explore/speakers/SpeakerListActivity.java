/*
 * Shows speakers in a grid and loads further pages when the user scrolls to the end.
 * showSpeakerList creates the list that the adapter shares, then fetchSpeakerList loads a page in
 * the background using the current list size as the offset, and renderSpeakers appends that page
 * on the UI thread. The loading flag gates scroll-triggered fetches. It returns to false only when
 * a non-empty page arrives, so a null or empty page stops further paging.
 */
package com.obmebex.app.internal.explore.speakers;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.GridView;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.speaker_list)
public class SpeakerListActivity extends AppCompatActivity {
    @ViewById
    protected GridView speakerList;
    @ViewById
    protected Toolbar toolbar;

    private SpeakersAdapter adapter;
    protected List<Speaker> loadedSpeakers;
    private boolean loading;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showSpeakerList() {
        // The adapter holds this same list object, so renderSpeakers only has to append to it and
        // notify.
        loadedSpeakers = new ArrayList<>();
        adapter = new SpeakersAdapter(loadedSpeakers, this);
        speakerList.setAdapter(adapter);

        // Setting loading before the first fetch keeps the scroll listener from starting a second
        // fetch while the first is still pending.
        loading = true;
        setupScroll();
        fetchSpeakerList();
    }

    @Background
    protected void fetchSpeakerList() {
        loading = true;
        List<Speaker> page = fetchSpeakersFromRepo();
        // Returning here without clearing loading leaves it true, which ends paging for this
        // activity.
        if (page == null || page.isEmpty()) return;

        renderSpeakers(page);
    }

    protected List<Speaker> fetchSpeakersFromRepo() {
        // The offset is the number already loaded; after 20 speakers, the next call passes 20.
        return Repository.get().forSpeaker().fetchAll(loadedSpeakers.size());
    }

    protected void setupScroll() {
        speakerList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last visible index equals total - 1; with 20 items, that is when
                // position 19 becomes visible.
                if (speakerList.getLastVisiblePosition() == total - 1 && !loading) {
                    // Set here, on the UI thread, so the scroll events that follow before the
                    // background fetch starts don't start another fetch of the same page.
                    loading = true;
                    fetchSpeakerList();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    @UiThread
    protected void renderSpeakers(List<Speaker> page) {
        // Appends to the list the adapter holds, so the adapter sees the new items.
        this.loadedSpeakers.addAll(page);
        adapter.notifyDataSetChanged();
        // Cleared only once the page is in the list, so a scroll meanwhile can't fetch it again.
        loading = false;
    }

    @ItemClick
    protected void speakerListItemClicked(Speaker speaker) {
        // Opens the details screen with the clicked speaker's id and name as extras.
        SpeakerDetailsActivity_.intent(this).id(speaker.id).name(speaker.name).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
