/*
 * Lists the sessions the signed-in user has marked, grouped by venue in an expandable list. After
 * views are bound, it reads the stored user from preferences and listens to that user's schedule
 * node in Firebase Realtime Database. Each added or removed child updates favoriteIds and triggers
 * a reload. The reload fetches all venues in the background, sorts them by id and keeps only
 * sessions whose id is in favoriteIds. It drops venues left with no sessions, then shows the
 * result. venues keeps the shown list so a tapped group/child position maps back to its session.
 */
package com.obmebex.app.internal.explore.schedule;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.my_schedule_list)
public class MySchedulesFragment extends Fragment {

    @ViewById
    public ExpandableListView scheduleList;

    @ViewById
    public TextView empty;

    /**
     * Session ids as strings from the database, updated by the listener; filterSchedules reads it
     * and it is also handed to the adapter.
     */
    private List<String> favoriteIds;

    /**
     * Exactly the list given to the adapter, so positions from a child click index into it
     * directly.
     */
    private List<Venue> venues;

    private DatabaseReference eventSchedule;

    private ChildEventListener scheduleListener;

    @AfterViews
    protected void setupScheduleList(){

        scheduleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                                        int childPosition, long id) {

                // Works because venues matches the adapter's groups after empty venues are
                // removed.
                sessionSelected(venues.get(groupPosition).sessions.get(childPosition), venues.get(groupPosition));

                return true;
            }
        });

        UserPrefs_ prefs = new UserPrefs_(getActivity());
        // The user is stored as JSON and parsed with Gson; its id selects the schedule node below.
        String storedUser = prefs.userObject().get();
        User user = new Gson().fromJson(storedUser, User.class);

        // Path is 125 / user_schedule / user id; the listener fires onChildAdded once for each
        // existing child, then again for each one added later.
        eventSchedule = FirebaseDatabase.getInstance().getReference().child(String.valueOf(125)).child("user_schedule").child(String.valueOf(user.id));

        favoriteIds = new ArrayList<>();
        scheduleListener = eventSchedule.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {


                // Each child's own children hold the session id strings; they are all added, so a
                // repeated id appears twice in the list.
                Iterable<DataSnapshot> result = dataSnapshot.getChildren();

                Iterator it = result.iterator();


                while(it.hasNext()){

                    DataSnapshot dataSnapshotIt = (DataSnapshot ) it.next();

                    String value = dataSnapshotIt.getValue(String.class);

                    favoriteIds.add(value);

                }


                // Each change refetches every venue and refilters it against the current
                // favoriteIds.
                fetchSessions();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Iterable<DataSnapshot> result = dataSnapshot.getChildren();

                Iterator it = result.iterator();


                while(it.hasNext()){

                    DataSnapshot dataSnapshotIt = (DataSnapshot ) it.next();

                    String value = dataSnapshotIt.getValue(String.class);

                    // Removes only the first occurrence of each id, matching one add per value.
                    favoriteIds.remove(favoriteIds.indexOf(value));

                }


                fetchSessions();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setupScheduleList adds the listener again when the view is created again.
        eventSchedule.removeEventListener(scheduleListener);
    }

    @Background
    protected void fetchSessions(){
        List<Venue> list = Repository.get().forSession().fetchAll();
        // Sorts ascending by venue id, so groups appear in id order, e.g. ids 3,1,2 become 1,2,3.
        Collections.sort(list, new Comparator<Venue>() {
            @Override
            public int compare(Venue o1, Venue o2) {
                return o1.id - o2.id;
            }
        });

        filterSchedules(list);
    }

    @UiThread
    protected void filterSchedules(List<Venue> list) {
        List<Venue> listFiltered = new ArrayList<>();
        for(Venue v : list){

            List<Session> filtered = new ArrayList<>();
            for(Session s : v.sessions){
                // Session ids are numbers but favorites are strings, so each id is converted
                // before the lookup.
                if(favoriteIds.contains(String.valueOf(s.id))){
                    filtered.add(s);
                }
            }


            // Builds a new venue with only the kept sessions, so the fetched venue objects aren't
            // changed.
            Venue venue = Venue.createVenue(v.id, v.name, filtered);

            listFiltered.add(venue);
        }

        renderSchedule(listFiltered);
    }

    @UiThread
    protected void renderSchedule(List<Venue> list) {
        if (isAdded()) {
            // Venues with no favorite sessions are dropped; if none remain, the list shows the
            // empty view.
            list = removeEmptyGroups(list);
            ScheduleAdapter adapter = new ScheduleAdapter(list, getActivity(), favoriteIds);
            adapter.disableTags();
            venues = list;
            scheduleList.setEmptyView(empty);
            scheduleList.setAdapter(adapter);
            // Every group is expanded and then the loop below collapses them all, so the list ends
            // fully collapsed.
            for (int i = 0; i < list.size(); i++) {
                scheduleList.expandGroup(i);
            }
            ScheduleAdapter custom = (ScheduleAdapter) scheduleList.getExpandableListAdapter();
            if (custom == null){
                return;
            }
            for (int i = 0; i < custom.getGroupCount(); i++){
                scheduleList.collapseGroup(i);
            }
        }
    }

    public List<Venue> removeEmptyGroups(List<Venue> list) {
        List<Venue> result = new ArrayList<>();
        for (Venue venue : list) {
            if (venue.sessions.size() > 0) {
                result.add(venue);
            }
        }
        return result;
    }


    private void sessionSelected(Session session, Venue parent) {
        // Opens the session details screen with the session's id, title and type and its venue's
        // name.
        SessionDetailsActivity_.intent(this).id(session.id).title(session.title).venueName(parent.name).type(session.type).start();
    }
}
