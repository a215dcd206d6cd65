/*
 * Shows sessions grouped by venue in an expandable list, optionally narrowed to one category and
 * to chosen dates. Once views are bound, setupScheduleClick wires child taps and starts listening
 * to the user's favourites in Firebase, and showScheduleList raises a blocking progress dialog and
 * picks a path: reuse loaded venues, filter by the dates the host activity holds, or fetch
 * everything. Fetching runs off the UI thread and hands its result to renderSchedule on the UI
 * thread, which drops empty venues, installs a ScheduleAdapter sharing favoriteIds, and dismisses
 * the dialog.
 */
package com.obmebex.app.internal.explore.schedule;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.adapters.ScheduleAdapter;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.User;
import com.obmebex.app.values.Venue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.schedule_list_fragment)
public class ScheduleListFragment extends Fragment {

    @ViewById
    public TextView empty;
    @ViewById
    public ExpandableListView scheduleList;
    /**
     * The adapter gets this same list instance, so Firebase additions and removals show after
     * invalidateViews without rebuilding the adapter.
     */
    private ArrayList<String> favoriteIds;
    /**
     * Holds the non-empty groups currently shown; the click handler indexes into it, so it must
     * always match the adapter's data, which renderSchedule sets together.
     */
    private List<Venue> venues;
    private ProgressDialog progressDialog;
    private String categoryId;
    private DatabaseReference scheduleReference;
    private ChildEventListener favoritesListener;


    @AfterViews
    protected void setupScheduleClick() {
        scheduleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                sessionSelected(venues.get(groupPosition).sessions.get(childPosition),
                        venues.get(groupPosition));
                return true;
            }
        });

        //Fetch Favorites
        User user = new Gson().fromJson(new UserPrefs_(getActivity()).userObject().get(), User.class);
        scheduleReference = FirebaseDatabase.getInstance().getReference().child(
                String.valueOf(125)).child("user_schedule")
                .child(String.valueOf(user.id));
        favoriteIds = new ArrayList<>();
        favoritesListener = scheduleReference.addChildEventListener(new ChildEventListener() {

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each added child is itself a node whose children are id strings, and every one
                // of them is appended, so an id reported twice is stored twice.
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    String child = dsp.getValue(String.class);
                    favoriteIds.add(child);
                }
                // onDestroyView clears scheduleList and removes this listener, so redrawing is
                // skipped if the view is gone.
                if (scheduleList != null) {
                    scheduleList.invalidateViews();
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    String child = dsp.getValue(String.class);
                    // Only the first matching occurrence is removed for each id in the removed
                    // node.
                    favoriteIds.remove(favoriteIds.indexOf(child));
                }
                if (scheduleList != null) {
                    scheduleList.invalidateViews();
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @AfterViews
    protected void showScheduleList() {
        // Guards against a detached fragment, where getActivity would give no context for the
        // dialog or the host cast.
        if (isAdded()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.wait_msg));
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the dialog stays until renderSchedule dismisses it or onDestroy
            // cancels it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // When venues already holds groups they are shown again on the new list and no fetch
            // starts.
            if (venues != null && venues.size() > 0) {
                renderSchedule(venues);
            } else {
                // The host activity must be a ScheduleActivity, otherwise this cast throws.
                Set<String> selectedDates = ((ScheduleActivity) getActivity()).getSelectedFields();
                if (selectedDates != null && selectedDates.size() > 0) {
                    if (getActivity().getIntent().getExtras() != null) {
                        categoryId = getActivity().getIntent().getExtras().getString(ScheduleActivity.CATEGORY_ID);
                    }
                    filterList(selectedDates, categoryId);
                } else {
                    fetchSchedule();
                }
            }


        }

    }

    @UiThread
    public void filterList(Set<String> selectedDates, String categoryId) {
        // Every selected date string must match this resource-defined pattern to be used.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dmy_date_format));
        List<Calendar> calendars = new ArrayList<>();

        for(String date : selectedDates) {
            try {
                Calendar calendar = Calendar.getInstance();
                Date d = sdf.parse(date);
                calendar.setTime(d);
                calendars.add(calendar);
            } catch (ParseException e) {
                // An unparsable entry is skipped; if none parse, for example a set holding only
                // "bad", calendars stays empty and the full schedule is fetched.
                e.printStackTrace();
            }
        }

        if(calendars.size() > 0) {
            fetchScheduleForFilter(calendars, categoryId);
        } else {
            fetchSchedule();
        }
    }

    @Background
    protected void fetchSchedule() {

        // The category id is read again from the intent because this method is also reached
        // without going through showScheduleList.
        if(getActivity().getIntent().getExtras() != null){
            categoryId = getActivity().getIntent().getExtras().getString(ScheduleActivity.CATEGORY_ID);
        }

        // With no category, all venues are loaded and sorted by ascending id; with a category, the
        // repository's order is kept.
        if (categoryId == null) {
            List<Venue> venues = Repository.get().forSession().fetchAll();

            Collections.sort(venues, new Comparator<Venue>() {
                @Override
                public int compare(Venue lhs, Venue rhs) {
                    // Ids 3 and 1 give 2, so the venue with id 1 comes first.
                    return lhs.id - rhs.id;
                }
            });
            this.renderSchedule(venues);

        } else {
            this.renderSchedule(Repository.get().forCategory().fetchTalksByCategory(categoryId));
        }
    }

    @UiThread
    public void renderSchedule(List<Venue> venuesToFilter, List<Calendar> calendars) {
        // Builds new Venue objects holding only matching sessions; venues left with none stay here
        // and are removed later by removeEmptyGroups.
        venues = new ArrayList<Venue>();
        for (Venue venue : venuesToFilter) {
            ArrayList<Session> sessions = new ArrayList<>();
            for (Session session : venue.sessions) {
                Calendar sessionCal = Calendar.getInstance();
                sessionCal.setTime(session.startTime);

                for (Calendar calendar : calendars) {
                    // Only year, month and day are compared, so a session starting at 14:00
                    // matches a selected date parsed as midnight of that day.
                    boolean areSameDates = calendar.get(Calendar.YEAR) == sessionCal.get(Calendar.YEAR) &&
                            calendar.get(Calendar.MONTH) == sessionCal.get(Calendar.MONTH) &&
                            calendar.get(Calendar.DAY_OF_MONTH) == sessionCal.get(Calendar.DAY_OF_MONTH);

                    if (areSameDates) {
                        sessions.add(session);
                    }
                }
            }

            Venue newVenue = Venue.createVenue(venue.id, venue.name, sessions);
            venues.add(newVenue);
        }

        this.renderSchedule(venues);
    }

    @Background
    protected void fetchScheduleForFilter(List<Calendar> calendars, String categoryId) {
        // Mirrors fetchSchedule but carries the parsed dates through to the filtering render.
        if (categoryId == null) {
            List<Venue> venues = Repository.get().forSession().fetchAll();

            Collections.sort(venues, new Comparator<Venue>() {
                @Override
                public int compare(Venue lhs, Venue rhs) {
                    return lhs.id - rhs.id;
                }
            });
            this.renderSchedule(venues, calendars);

        } else {
            this.renderSchedule(Repository.get().forCategory().fetchTalksByCategory(categoryId), calendars);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setupScheduleClick adds the listener again when the view is created again.
        scheduleReference.removeEventListener(favoritesListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled here so it does not outlive the fragment while a fetch is still
        // running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }


    }

    @UiThread
    protected void renderSchedule(List<Venue> venues) {
        // A fetch can end after the view is gone, e.g. when the screen was turned meanwhile.
        if (scheduleList == null) {
            return;
        }
        List<Venue> venuesList = removeEmptyGroups(venues);
        this.venues = venuesList;
        // The empty TextView is shown whenever the adapter has no groups.
        scheduleList.setEmptyView(empty);
        scheduleList.setAdapter(new ScheduleAdapter(venuesList, getActivity(), favoriteIds));
        // Every group is expanded and then collapsed below, so the list always ends up fully
        // collapsed.
        for (int i = 0; i < venuesList.size(); i++) {
            scheduleList.expandGroup(i);
        }

        ScheduleAdapter adapter = (ScheduleAdapter) scheduleList.getExpandableListAdapter();

        if (adapter == null) {
            return;
        }

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            scheduleList.collapseGroup(i);
        }

        // The dialog is dismissed only while the fragment is attached.
        if (isAdded()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Always returns a new list; null input yields an empty list, and the input list is never
     * changed.
     */
    public List<Venue> removeEmptyGroups(List<Venue> venues) {
        List<Venue> venuesList = new ArrayList<>();
        if (venues != null) {
            for (Venue venue : venues) {
                if (venue.sessions.size() > 0) {
                    venuesList.add(venue);
                }

            }
        }
        return venuesList;
    }

    /**
     * Opens session details with the session id, title, type and the venue name as extras.
     */
    private void sessionSelected(Session session, Venue venue) {
        SessionDetailsActivity_
                .intent(this)
                .id(session.id)
                .title(session.title)
                .venueName(venue.name)
                .type(session.type)
                .start();
    }
}
