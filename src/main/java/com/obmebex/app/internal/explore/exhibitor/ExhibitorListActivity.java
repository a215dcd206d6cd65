/*
 * Shows exhibitors, or sponsors when the sponsors extra is set, in a grid of logos and loads
 * further pages when the user scrolls to the end, like the speakers grid: the offset is the number
 * already loaded, and a null or empty page ends the paging. A tap opens the
 * details of that exhibitor or sponsor. On the exhibitors (not the sponsors) the filter lists the
 * server's business sectors: a picked sector reloads the list with that sector's exhibitors, the
 * first entry with all of them.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The schedules_list menu is reused here; onPrepareOptionsMenu hides its filter item when showing
 * sponsors.
 */
@EActivity(R.layout.exhibitor_list)
@OptionsMenu(R.menu.schedules_list)
public class ExhibitorListActivity extends AppCompatActivity {

    /**
     * Selects the data source for every page, the title, the sponsor flag passed to the details
     * screen and whether the filter item shows. It is read from the launch extras before the views
     * are set up.
     */
    @Extra
    protected boolean sponsors;

    @ViewById
    protected GridView exhibitorList;

    @ViewById
    protected Toolbar toolbar;

    /**
     * Backs the adapter and only grows by whole pages, or is cleared when the filter changes. Its
     * size is the offset sent with the next page request.
     */
    private final List<Exhibitor> loadedExhibitors = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Blocks a second fetch while one is in flight. It is set before each fetch and cleared only
     * when a page arrives, so after a null or empty page it stays true and scrolling requests
     * nothing more.
     */
    private boolean loading;
    /** The business sector shown, null for all exhibitors. */
    private String categoryId;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(sponsors ? R.string.sponsor_title : R.string.exhibitor_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showExhibitorList() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return loadedExhibitors.size();
            }

            @Override
            public Exhibitor getItem(int position) {
                return loadedExhibitors.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Rows carry no stable key, so the position serves as the id.
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled tile is rebound rather than rebuilt; a new one is built only when the
                // grid has none to reuse.
                ExhibitorPreviewItem item = view == null
                        ? ExhibitorPreviewItem_.build(ExhibitorListActivity.this) : (ExhibitorPreviewItem) view;
                item.bind(getItem(position));
                return item;
            }
        };
        exhibitorList.setAdapter(adapter);
        // Set before the first fetch, so the scroll listener, which may fire as soon as it is
        // attached, cannot ask for the same offset twice.
        loading = true;
        exhibitorList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The next page is requested when the last visible cell is the last loaded one.
                // For example, with 20 loaded, total is 20, and showing position 19 fetches offset
                // 20.
                if (exhibitorList.getLastVisiblePosition() == total - 1 && !loading) {
                    loading = true;
                    fetchExhibitorList();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        fetchExhibitorList();
    }

    @Background
    protected void fetchExhibitorList() {
        // Sponsors are checked first, so a sector never applies to them. For exhibitors, a sector
        // id selects the filtered fetch and null selects all, each starting at the count already
        // loaded.
        List<Exhibitor> page = sponsors
                ? Repository.get().forSponsor().fetchAll(loadedExhibitors.size())
                : categoryId != null ? Repository.get().forExhibitor().fetchFiltered(categoryId, loadedExhibitors.size())
                : Repository.get().forExhibitor().fetchAll(loadedExhibitors.size());
        // Returning here leaves loading true, which is what stops further paging until a filter
        // choice resets it.
        if (page == null || page.isEmpty()) return;

        renderExhibitors(page);
    }

    @UiThread
    protected void renderExhibitors(List<Exhibitor> page) {
        // Paging resumes only once the page is in the list, so the next offset counts it.
        loadedExhibitors.addAll(page);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @ItemClick
    protected void exhibitorListItemClicked(Exhibitor exhibitor) {
        ExhibitorDetailsActivity_.intent(this).id(exhibitor.id).name(exhibitor.name).sponsor(sponsors).start();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sponsors have no sector filter, so the item is hidden for them.
        menu.findItem(R.id.filter).setVisible(!sponsors);
        return super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem
    @Background
    protected void filter() {
        // The repository call runs off the UI thread; showCategories reports a null result as a
        // connection error.
        showCategories(Repository.get().forExhibitor().fetchBussinessCategories());
    }

    @UiThread
    protected void showCategories(final List<BussinessCategoryPayload> categories) {
        if (categories == null) {
            Toast.makeText(this, R.string.connection_error, Toast.LENGTH_LONG).show();
            return;
        }
        // There is one slot more than the number of sectors: index 0 is the all-sectors entry, so
        // sector i sits at i + 1. For example, three sectors give four names.
        CharSequence[] names = new CharSequence[categories.size() + 1];
        names[0] = getString(R.string.all_sectors);
        // Stays 0 (all) when categoryId is null or matches no sector, so the dialog opens with the
        // current choice checked.
        int checked = 0;
        for (int i = 0; i < categories.size(); i++) {
            names[i + 1] = categories.get(i).getName();
            if (categories.get(i).getCategoryId().equals(categoryId)) checked = i + 1;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.filter_by))
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Choice 0 clears the filter; choice 2, for example, picks the sector at
                        // list index 1.
                        categoryId = which == 0 ? null : categories.get(which - 1).getCategoryId();
                        // Clearing the list resets the next offset to 0. loading is set before the
                        // fetch so a scroll cannot start a second reload.
                        loadedExhibitors.clear();
                        adapter.notifyDataSetChanged();
                        loading = true;
                        fetchExhibitorList();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
