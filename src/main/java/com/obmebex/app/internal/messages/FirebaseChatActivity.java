/*
 * Shows a two-sided chat. setupChat reads the contact from the wrapper and the signed-in user from
 * preferences, builds an adapter over the shown list, attaches a listener to the Firebase node,
 * then starts loadHistory on a background thread. History is fetched page by page until an empty
 * page comes back, reversed to oldest-first and put at the front of shown, while live Firebase
 * messages are appended only when stamped at or after openedAt. Sending clears the field; only
 * after the server accepts the text does it go to Firebase and out as a push, otherwise the text
 * returns to the field with a toast.
 */
package com.obmebex.app.internal.messages;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The conversation with one contact (the "wrapper" extra, whose chatToken names the chat): the
 * history from the server, then each new message as it lands in the Firebase node
 * 125/chats/<chat token>. A message sent here goes to the server, to that node and, as a push, to
 * the contact.
 */
@EActivity(R.layout.firebase_chat)
public class FirebaseChatActivity extends AppCompatActivity {

    @ViewById protected Toolbar toolbar;
    @ViewById protected ListView messages;
    @ViewById protected EditText message;

    /**
     * setupChat calls wrapper.get() with no null check, so this extra is required.
     */
    @Extra protected PersonWrapper wrapper;

    private Person person;
    /**
     * Parsed from the JSON held in UserPrefs_; its id, turned into a String, identifies this
     * user's messages.
     */
    private User user;
    /**
     * Backs the adapter: history is inserted at the front and live messages are appended at the
     * end.
     */
    private final List<UserMessage> shown = new ArrayList<>();
    private ArrayAdapter<UserMessage> adapter;
    /**
     * Messages in the Firebase node from before the screen opened are in the history already.
     */
    private long openedAt;

    @AfterViews protected void setupChat() {
        person = wrapper.get();
        user = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(person.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Inflates message_item itself and reuses convertView, so each field is reset for every
        // position.
        adapter = new ArrayAdapter<UserMessage>(this, R.layout.message_item, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) (convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.message_item, parent, false));
                UserMessage item = getItem(position);
                // Compares as text: a user id of 42 matches a message whose userId is "42".
                boolean mine = String.valueOf(user.id).equals(item.userId);
                row.setGravity(mine ? Gravity.END : Gravity.START);
                TextView text = (TextView) row.findViewById(R.id.text);
                text.setText(item.text);
                text.setBackgroundResource(mine ? R.color.message_mine : R.color.message_theirs);
                ((TextView) row.findViewById(R.id.name)).setText((mine ? user.name : person.name) + " · "
                        + new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(item.timestamp))));
                return row;
            }
        };
        messages.setAdapter(adapter);

        // Clears any pending message notification for this chat, since the chat is now open.
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.MESSAGE, person.chatToken);
        // Set before the listener is attached, because onChildAdded also fires for children
        // already stored in the node.
        openedAt = System.currentTimeMillis();
        chat().addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                UserMessage received = snapshot.getValue(UserMessage.class);
                // With openedAt 1000, a stored message stamped 900 is skipped because the history
                // holds it, while one stamped 1005 is appended.
                if (Long.parseLong(received.timestamp) >= openedAt) {
                    shown.add(received);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs after the listener is attached, so live messages can reach shown first; showHistory
        // inserts at index 0 to keep history before them.
        loadHistory();
    }

    /**
     * Reads every page: the server gives the newest messages first, offset by those already read.
     */
    @Background protected void loadHistory() {
        List<UserMessage> history = new ArrayList<>();
        List<UserMessage> page;
        // The offset is the count already read: with pages of 20 it runs 0, 20, 40 until a page
        // comes back empty. loadMessages must return an empty list to end the loop.
        while (!(page = Repository.get().forChat().loadMessages(person.chatToken, history.size())).isEmpty()) {
            history.addAll(page);
        }
        // Newest-first pages [c, b, a] become [a, b, c], the order the list shows.
        Collections.reverse(history);
        showHistory(history);
    }

    @UiThread protected void showHistory(List<UserMessage> history) {
        shown.addAll(0, history);
        adapter.notifyDataSetChanged();
    }

    @Click protected void send() {
        String text = message.getText().toString().trim();
        // Whitespace-only input sends nothing and leaves the field untouched.
        if (text.isEmpty()) return;
        // The field is cleared before the background send; showSendError puts the text back on
        // failure.
        message.setText("");
        sendMessage(text);
    }

    @Background protected void sendMessage(String text) {
        // The server comes first: if it refuses, neither the Firebase write nor the push happens.
        if (!Repository.get().forChat().sendMessage(person.chatToken, user.name, person.id, text)) {
            showSendError(text);
            return;
        }
        // Keys of the form "<millis>_<user id>" sort by send time and keep apart two users who
        // send in the same millisecond.
        String now = String.valueOf(System.currentTimeMillis());
        // This write comes back through onChildAdded, because now is at or after openedAt, and
        // that is how the sent message appears in the list.
        chat().child(now + "_" + user.id).setValue(new UserMessage(String.valueOf(user.id), user.imageUrl, text, user.name, now));
        Repository.get().forChat().sendPush(String.valueOf(person.id), user.name, text, person.chatToken);
    }

    /** Gives the unsent text back to the field, so that it can be sent again. */
    @UiThread protected void showSendError(String text) {
        message.setText(text);
        Toast.makeText(this, "Erro ao enviar a mensagem, tente novamente.", Toast.LENGTH_SHORT).show();
    }

    private DatabaseReference chat() {
        // Each chat token gets its own node under 125/chats; setupChat listens to it and
        // sendMessage writes to it.
        return FirebaseDatabase.getInstance().getReference().child("125").child("chats").child(person.chatToken);
    }

    @OptionsItem(android.R.id.home) protected void homeSelected() {
        finish();
    }
}
