/*
 * Shows tabbed schedule categories and keeps a day filter shared with ScheduleActivity. setupPager
 * seeds selectedFields from the FILTER extra and places one GeneralSchedulesCategoryFragment in
 * the tab adapter. filter uses the same day dialog as ScheduleActivity but calls filterList
 * without a category id. onActivityResult takes a set returned with code 1 and applies it to that
 * same fragment. Home only finishes and returns no result.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.adapters.SchedulesCategoryTabAdapter;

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

@EActivity(R.layout.activity_schedule_category)
@OptionsMenu(R.menu.schedules_list)
public class ScheduleCategoryActivity extends AppCompatActivity {

    @ViewById(R.id.pager)
    protected ViewPager pager;
    @ViewById(R.id.tabs)
    protected TabLayout tabs;
    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    private HashSet<String> selectedFields;
    private GeneralSchedulesCategoryFragment schedulesCategoryFragment;

    private HashSet<String> tempSelectedFields;
    private SimpleDateFormat dateFormat;
    private String[] dayNames;

    /**
     * Overwrites selectedFields from the launching intent on each call, leaving it null when the
     * extra is absent.
     */
    public HashSet<String> getSelectedFieldsFromIntent() {

        if (getIntent().getSerializableExtra(ScheduleActivity.FILTER) != null)
            selectedFields = (HashSet<String>) getIntent().getSerializableExtra(ScheduleActivity.FILTER);
        else selectedFields = null;

        return selectedFields;
    }

    /**
     * Returns the in-memory set without reading the intent, unlike getSelectedFieldsFromIntent.
     */
    public HashSet<String> getSelectedFields() {
        return selectedFields;
    }

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.schedule_title);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {

        finish();

    }

    @AfterViews
    protected void setupPager() {

        // Each call to getSelectedFieldsFromIntent already assigns selectedFields, so even when
        // the condition fails the field holds the intent's value, null or empty.
        if (getSelectedFieldsFromIntent() != null && getSelectedFieldsFromIntent().size() > 0)
            selectedFields = getSelectedFieldsFromIntent();

        // The reference is kept so that filter and onActivityResult both call filterList on the
        // fragment the pager shows.
        schedulesCategoryFragment = GeneralSchedulesCategoryFragment_.builder().build();
        SchedulesCategoryTabAdapter tabAdapter = new SchedulesCategoryTabAdapter(getSupportFragmentManager(), this);
        tabAdapter.setCategoryFragment(schedulesCategoryFragment);
        pager.setAdapter(tabAdapter);
        tabs.setupWithViewPager(pager);
    }

    @OptionsItem
    protected void filter() {

        if (selectedFields == null) selectedFields = new HashSet<>();

        Calendar start = parseDate("2019-10-23");
        Calendar end = parseDate("2019-10-25");

        dateFormat = new SimpleDateFormat(getString(R.string.dmy_date_format));
        dayNames = getDatesNames(start, end);

        // Copy edited by the checkboxes; cancelling discards it and keeps the applied set.
        tempSelectedFields = (HashSet<String>) selectedFields.clone();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.filter_by))
                .setMultiChoiceItems(dayNames, getSelectedArray(), new DialogInterface.OnMultiChoiceClickListener() {

                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked)
                            tempSelectedFields.add(dayNames[which]);
                        else
                            tempSelectedFields.remove(dayNames[which]);
                    }
                })
                .setPositiveButton(getString(R.string.filter_msg), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        selectedFields = tempSelectedFields;
                        // Unlike ScheduleActivity, no category id is passed here.
                        schedulesCategoryFragment.filterList(selectedFields);

                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();

    }

    private String[] getDatesNames(Calendar start, Calendar end) {

        List<String> list = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        long t = start.getTimeInMillis();
        // The range includes the end day; date is a separate Calendar, so start is not moved.
        for (date.setTimeInMillis(t); date.compareTo(end) <= 0; date.add(Calendar.DAY_OF_MONTH, 1)) {
            list.add(dateFormat.format(date.getTime()));
        }

        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }

    public boolean[] getSelectedArray() {

        // Relies on filter having built dayNames and ensured selectedFields is non-null
        // before the dialog is created.
        boolean[] temp = new boolean[dayNames.length];

        for (int i = 0; i < dayNames.length; i++)
            temp[i] = selectedFields.contains(dayNames[i]);


        return temp;

    }

    private Calendar parseDate(String source) {
        String[] str = source.split("-");
        Calendar calendar = Calendar.getInstance();
        // The month is reduced by one for Calendar's 0-based months, and the time of day stays the
        // current one.
        calendar.set(Integer.parseInt(str[0]), Integer.parseInt(str[1]) - 1, Integer.parseInt(str[2]));
        return calendar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the one ScheduleActivity sets when it returns a set; the request code is not
        // checked, and any other code keeps the current filter.
        if (resultCode == 1) {

            selectedFields = (HashSet<String>) data.getSerializableExtra(ScheduleActivity.FILTER);

            // A missing extra leaves selectedFields null and skips refiltering.
            if (selectedFields != null)
                schedulesCategoryFragment.filterList(selectedFields);
        }

    }

}
