/*
 * Subclass the messages fragment is created as, tying the annotated base to the Android lifecycle.
 * onCreateView inflates complete_people_list, and onViewCreated fires onViewChanged. onViewChanged
 * finds each view by id, attaches the update and row click handlers and calls showChats.
 * fetchChats runs its base body on the background executor and renderChats posts its base body to
 * the main thread, so loading and drawing happen on the right threads. onDestroyView clears every
 * view field, and they are found again when a new view is created.
 */
package com.obmebex.app.internal.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.values.Person;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesFragment_ extends MessagesFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only while init_ registers with it, then restores the
        // previous one so listeners created later do not attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; onViewChanged checks for null
        // before attaching listeners.
        return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class is kept; otherwise the layout is inflated without
        // attaching it, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.complete_people_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed hierarchy; onViewChanged finds the views again
        // when the fragment gets a new view.
        contentView_ = null;
        list = null;
        empty = null;
        update = null;
        emptyWrapper = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields and then starts the first load.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = (ListView) hasViews.internalFindViewById(R.id.list);
        empty = (TextView) hasViews.internalFindViewById(R.id.empty);
        update = (TextView) hasViews.internalFindViewById(R.id.update);
        emptyWrapper = (LinearLayout) hasViews.internalFindViewById(R.id.empty_wrapper);
        // Each listener is attached only when the layout contains that view.
        if (update != null) {
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    update();
                }
            });
        }
        if (list != null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's adapter item is cast to Person, so the adapter must return Person
                    // objects from getItem.
                    listItemClicked((Person) parent.getAdapter().getItem(position));
                }
            });
        }
        // Called last because showChats uses list, emptyWrapper, empty and update, all set just
        // above.
        showChats();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessagesFragment> {

        @Override
        public MessagesFragment build() {
            MessagesFragment_ fragment_ = new MessagesFragment_();
            // args holds whatever arguments were set through the builder before build.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    protected void renderChats(final List<ChatTokenPayload> chats) {
        // Posts to the main thread with no delay, so contacts, the texts and the adapter are
        // changed only there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessagesFragment_.super.renderChats(chats);
            }
        }, 0);
    }

    @Override
    protected void fetchChats() {
        // Queues the base fetch on the background executor; any throwable is passed to the default
        // uncaught exception handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MessagesFragment_.super.fetchChats();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
