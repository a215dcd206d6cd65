/*
 * Lists the user's chat contacts and opens the chat with one on a tap. Once the views are bound,
 * showChats builds the adapter over the contacts list and calls update. update shows a loading
 * text, hides the update link and calls fetchChats, which loads chat tokens off the main thread.
 * renderChats then refills contacts on the UI thread and notifies the adapter. The adapter is
 * built over this same list object, so contacts is cleared and refilled in place instead of being
 * replaced.
 */
package com.obmebex.app.internal.messages;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.people.PeopleAdapter;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The drawer's messages section: the user's conversations, one row per contact, each opening the
 * chat with that contact. The rows are the people list's.
 */
@EFragment(R.layout.complete_people_list)
public class MessagesFragment extends Fragment {

    @ViewById
    protected ListView list;
    @ViewById
    protected TextView empty;
    @ViewById
    protected TextView update;
    @ViewById
    protected LinearLayout emptyWrapper;

    /**
     * The adapter is constructed over this exact instance, so every refresh edits it in place
     * rather than assigning a new list.
     */
    private final List<Person> contacts = new ArrayList<>();
    private PeopleAdapter adapter;

    @AfterViews
    protected void showChats() {
        adapter = new PeopleAdapter(contacts, getActivity(), false, null);
        list.setAdapter(adapter);
        // setEmptyView makes the list show emptyWrapper instead of rows whenever the adapter has
        // no items, which is where the loading and no-conversation texts appear.
        list.setEmptyView(emptyWrapper);
        update();
    }

    @Click
    protected void update() {
        empty.setText("Carregando...");
        // The update link stays hidden while a fetch runs and comes back only in renderChats, so
        // it cannot start a second fetch meanwhile.
        update.setVisibility(View.GONE);
        fetchChats();
    }

    @Background
    protected void fetchChats() {
        // Repository.get() rereads the fixed_data setting on each call, so each fetch may use the
        // server or the offline data.
        renderChats(Repository.get().forChat().getChatsToken());
    }

    /**
     * A null list (the offline data) shows as no conversation.
     */
    @UiThread
    protected void renderChats(List<ChatTokenPayload> chats) {
        contacts.clear();
        if (chats != null) {
            for (ChatTokenPayload chat : chats) {
                contacts.add(chat.getPerson());
            }
        }
        // Set even when rows were added; it is only visible while the list is empty.
        empty.setText("Você não tem nenhuma conversa.");
        update.setVisibility(View.VISIBLE);
        // Needed because the adapter's list was changed in place by clear and add.
        adapter.notifyDataSetChanged();
    }

    @ItemClick
    protected void listItemClicked(Person person) {
        FirebaseChatActivity_.intent(this).wrapper(new PersonWrapper(person)).start();
    }
}
