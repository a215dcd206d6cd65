/*
 * Shows a paged list of people, or of pending invitations when the invitations argument is set,
 * and lets the user accept or decline invitations. showPeopleList builds the adapter over persons
 * and starts the first fetch. fetchPeopleList runs on a background thread, asks the repository for
 * the page that starts at the current row count, and hands the rows to renderPeopleList on the
 * main thread. The scroll listener asks for the next page when the last row shows, guarded by the
 * shared loading flag. reloadFiltered swaps in a fresh list for a new filter or a refresh tap.
 */
package com.obmebex.app.internal.people;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.complete_people_list)
public class PeopleListFragment extends Fragment implements InvitationListener {

    @ViewById
    protected ListView list;
    @ViewById
    protected TextView empty;
    @ViewById
    protected TextView update;
    @ViewById
    protected LinearLayout emptyWrapper;
    @FragmentArg
    protected boolean invitations;

    /**
     * Replaced rather than cleared on a reload, so renders meant for the old list can be
     * recognised by identity.
     */
    private List<Person> persons;
    private PeopleAdapter adapter;
    /**
     * True while a page is in flight, and also once a page comes back empty, since
     * renderPeopleList clears it only when rows arrive; this stops the scroll listener from asking
     * past the end.
     */
    private boolean loading;
    /**
     * Empty by default, so the first load passes no filter until reloadFilteredList supplies one.
     */
    private int[] filteredBy = new int[0];
    /**
     * Passed with filteredBy to fetchAll; null until reloadFilteredList sets it.
     */
    private String filteredByName;

    @AfterViews
    protected void showPeopleList() {
        persons = new ArrayList<Person>();
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Opening the list clears the friend-request notification, whose id is that type's ordinal
        // plus one.
        notificationManager.cancel(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED.ordinal() + 1);
        adapter = new PeopleAdapter(persons, getActivity(), invitations, this);
        list.setAdapter(adapter);
        list.setEmptyView(emptyWrapper);
        loading = true;
        empty.setText("Carregando...");
        update.setVisibility(View.GONE);
        setupScroll();
        fetchPeopleList(persons);
    }

    /**
     * Fetches the page after the rows of shown, the list that was on screen when the fetch was
     * asked for.
     */
    @Background
    protected void fetchPeopleList(List<Person> shown) {
        loading = true;
        List<Person> list;
        if (invitations) {
            // The offset is the number of rows already shown: with 20 rows the next request starts
            // at 20. The invitations branch uses neither filter.
            list = Repository.get().forPeople().fetchInvitations(shown.size());
        } else {
            list = Repository.get().forPeople().fetchAll(filteredBy, shown.size(), filteredByName);
        }
        renderPeopleList(shown, list);
    }

    @UiThread
    protected void renderPeopleList(List<Person> shown, List<Person> list) {
        // Rows are only ever appended here; reloadFiltered is the one place that starts over from
        // an empty list, and the rows of a fetch for the list it replaced are dropped.
        if (shown != persons) return;
        if (!list.isEmpty()) {
            persons.addAll(list);
            loading = false;
        }
        // Runs even when the page was empty, so the loading text gives way to the empty message
        // and the refresh link.
        empty.setText(invitations ? "Você não tem nenhum convite." : "Não há usuários.");
        update.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void setupScroll() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row is on screen. With 20 rows, total is 20 and the last
                // visible position must be 19.
                // loading is set here, so the scroll events that come before the page start no
                // fetch of their own.
                if (PeopleListFragment.this.list.getLastVisiblePosition() == (total - 1) && !PeopleListFragment.this.loading) {
                    PeopleListFragment.this.loading = true;
                    fetchPeopleList(persons);
                }
            }
        });
    }

    @ItemClick
    protected void listItemClicked(Person person) {
        PersonProfileActivity_.intent(this).wrapper(new PersonWrapper(person)).start();
    }

    //CALLBACKS OF INVITATION INTERFACE

    @Override
    public void acceptInvitation(String chatToken, int position) {
        acceptFriendRequest(chatToken, persons.get(position));
        getChatList();
    }

    @Background
    protected void acceptFriendRequest(String chatToken, Person person) {
        if (Repository.get().forPeople().acceptInvitation(chatToken)) {
            removeInvitationFrom(person, "Convite aceito com sucesso!");
        } else {
            showRequestErrorMessage("Erro ao aceitar o convite, tente novamente.");
        }
        getChatList();
    }

    @UiThread
    protected void showRequestErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @UiThread
    protected void removeInvitationFrom(Person person, String message) {
        // The person is taken when the row is tapped, since the rows above it may go before the
        // request completes.
        persons.remove(person);
        adapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void denyInvitation(int id, int position) {
        // The person is looked up here on the main thread, and the background call receives it
        // rather than the position.
        declineFriendRequest(id, persons.get(position));
    }

    @Background
    protected void declineFriendRequest(int id, Person person) {
        if (Repository.get().forPeople().denyInvitation(id)) {
            removeInvitationFrom(person, "Convite recusado com sucesso!");
        } else {
            showRequestErrorMessage("Erro ao recusar o convite, tente novamente.");
        }
    }

    //FILTER

    @UiThread
    protected void reloadFiltered() {
        loading = true;
        // A new list object rather than clear(), so the identity check in renderPeopleList drops
        // pages still arriving for the old one; the adapter is rebuilt over it.
        persons = new ArrayList<Person>();
        adapter = new PeopleAdapter(persons, getActivity(), invitations, this);
        list.setAdapter(adapter);
        empty.setText("Carregando...");
        update.setVisibility(View.GONE);
        fetchPeopleList(persons);
    }

    /**
     * Stores the filter before reloading, because fetchPeopleList reads these fields when its
     * background task runs.
     */
    public void reloadFilteredList(int[] filteredBy, String filteredByName) {
        this.filteredBy = filteredBy;
        this.filteredByName = filteredByName;
        reloadFiltered();
    }

    @Click
    protected void update() {
        reloadFiltered();
    }

    /**
     * Starts the channel-fetching service through the application context, so the start does not
     * depend on this fragment's activity.
     */
    protected void getChatList() {
        Intent intent = new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class);
        ObmebexApplication_.applicationContext.startService(intent);
    }
}
