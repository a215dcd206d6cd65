/*
 * Shows a tabbed schedule list and lets the user filter it by event day. setupPager places one
 * ScheduleListFragment in the tab adapter. filter lists the days between two fixed bounds in a
 * multi-choice dialog and edits a copy of selectedFields. Confirming stores the copy and calls
 * filterList with the category id from the launching intent. Pressing home hands the current set
 * back to the caller as the result, and an app-indexing client is connected between onStart and
 * onStop.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.adapters.SchedulesListTabAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.schedule)
@OptionsMenu(R.menu.schedules_list)
public class ScheduleActivity extends AppCompatActivity {

    @ViewById(R.id.pager)
    protected ViewPager pager;
    @ViewById(R.id.tabs)
    protected TabLayout tabs;
    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    private SchedulesListTabAdapter tabsAdapter;
    private ScheduleListFragment schedFrag;

    /**
     * Intent extra keys; FILTER carries a HashSet of formatted day labels, both in the launching
     * intent and in the result intent built by homeSelected.
     */
    public static final String CATEGORY_ID = "ScheduleActivity.CategotyID";
    public static final String FILTER = "ScheduleActivity.FILTER";

    private GoogleApiClient client;
    /**
     * Day labels currently applied; null until filter runs or a set is supplied.
     */
    private HashSet<String> selectedFields;

    /**
     * Working copy toggled by the dialog checkboxes; it replaces selectedFields only on the
     * positive button, so cancelling leaves the applied filter unchanged.
     */
    private HashSet<String> tempSelectedFields;
    private SimpleDateFormat dateFormat;
    private String[] dayNames;

    public void setSelectedFields(HashSet<String> selectedFields) {
        this.selectedFields = selectedFields;
    }

    /**
     * Reloads from the launching intent on every call, overwriting any in-memory selection,
     * including one set by setSelectedFields or by the dialog; returns null when the extra is
     * absent.
     */
    public HashSet<String> getSelectedFields() {

        if (getIntent().getSerializableExtra(FILTER) != null)
            selectedFields = (HashSet<String>) getIntent().getSerializableExtra(FILTER);
        else selectedFields = null;

        return selectedFields;
    }

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {

        // Any non-null set, even an empty one, is returned with result code 1;
        // ScheduleCategoryActivity applies the filter only for code 1, and code 0 means nothing to
        // apply.
        if (selectedFields != null) {
            Intent data = new Intent();
            data.putExtra(FILTER, selectedFields);
            setResult(1, data);
        } else setResult(0);

        finish();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        return true;
    }

    @OptionsItem
    protected void filter() {

        // getSelectedArray and clone below both need a set, so a missing one becomes empty.
        if (selectedFields == null) selectedFields = new HashSet<>();

        Calendar start = parseDate("2019-10-23");
        Calendar end = parseDate("2019-10-25");

        // Must be set before getDatesNames, which formats with it. Labels are matched to stored
        // selections by string equality, so a change in this format stops earlier sets from
        // matching.
        dateFormat = new SimpleDateFormat(getString(R.string.dmy_date_format));
        dayNames = getDatesNames(start, end);

        tempSelectedFields = (HashSet<String>) selectedFields.clone();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.filter_by))
                .setMultiChoiceItems(dayNames, getSelectedArray(), new DialogInterface.OnMultiChoiceClickListener() {

                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which indexes dayNames in the order shown, so the label toggled is
                        // the one on screen.
                        if (isChecked)
                            tempSelectedFields.add(dayNames[which]);
                        else
                            tempSelectedFields.remove(dayNames[which]);
                    }
                })
                .setPositiveButton(getString(R.string.filter_msg), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        selectedFields = tempSelectedFields;
                        // The category id comes from the launching intent and is null if that
                        // extra was not given.
                        schedFrag.filterList(selectedFields, getIntent().getStringExtra(CATEGORY_ID));

                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();

    }

    public boolean[] getSelectedArray() {

        // Each checkbox starts checked when its day label is already in selectedFields;
        // dayNames must be built first.
        boolean[] temp = new boolean[dayNames.length];

        for (int i = 0; i < dayNames.length; i++)
            temp[i] = selectedFields.contains(dayNames[i]);


        return temp;

    }

    /**
     * Steps one day at a time from start up to and including end; date is a separate Calendar, so
     * start is not changed. Example: bounds two days apart give three labels.
     */
    private String[] getDatesNames(Calendar start, Calendar end) {

        List<String> list = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        long t = start.getTimeInMillis();
        for (date.setTimeInMillis(t); date.compareTo(end) <= 0; date.add(Calendar.DAY_OF_MONTH, 1)) {
            list.add(dateFormat.format(date.getTime()));
        }

        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * Expects year-month-day separated by hyphens. The month is reduced by one because Calendar
     * months start at 0, so "03" becomes 2. The time of day stays the current one from
     * getInstance.
     */
    private Calendar parseDate(String source) {
        String[] str = source.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(str[0]), Integer.parseInt(str[1]) - 1, Integer.parseInt(str[2]));
        return calendar;
    }

    @AfterViews
    protected void setupPager() {

        tabsAdapter = new SchedulesListTabAdapter(getSupportFragmentManager(), this);
        // The reference is kept so that filter calls filterList on the same fragment the pager
        // shows.
        schedFrag = new ScheduleListFragment_.FragmentBuilder_().build();
        tabsAdapter.setSchedFrag(schedFrag);
        pager.setAdapter(tabsAdapter);
        tabs.setupWithViewPager(pager);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here so that it already exists when onStart connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a fresh VIEW action on each call, so start and end receive actions with equal
     * content.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Schedule Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The indexing view is ended while the client is still connected, before disconnect.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
