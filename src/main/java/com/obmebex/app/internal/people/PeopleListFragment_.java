/*
 * Subclass that wires PeopleListFragment to its layout, its argument and its threads. onCreate
 * reads the invitations argument and registers for view changes. Once the view is created,
 * onViewChanged finds each view, attaches the click handlers and then calls showPeopleList, so the
 * list starts over on each new view. The overrides below route the UI-thread methods to the main
 * thread and the background methods to the background executor, each calling the superclass body
 * there. FragmentBuilder_ creates instances with the argument set.
 */
package com.obmebex.app.internal.people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Person;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeopleListFragment_ extends PeopleListFragment implements HasViews, OnViewChangedListener {

    public static final String INVITATIONS_ARG = "invitations";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ registers this listener; then
        // the previous notifier is restored, so the registration lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the current content view, so they yield null before onCreateView and
        // after onDestroyView.
        return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment returns no view, so the layout is inflated here; attach is false
        // because the fragment manager adds the view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.complete_people_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are dropped along with the view hierarchy so they are not held past it;
        // onViewChanged fills them again on the next view.
        contentView_ = null;
        list = null;
        empty = null;
        update = null;
        emptyWrapper = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the superclass hook, so every view field is set by the time
        // showPeopleList runs.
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
                    // The adapter's item at the row position is the Person passed to
                    // listItemClicked.
                    listItemClicked((Person) parent.getAdapter().getItem(position));
                }
            });
        }
        showPeopleList();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(INVITATIONS_ARG)) {
                // A missing bundle or key leaves invitations at false, which shows the full people
                // list.
                invitations = args.getBoolean(INVITATIONS_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PeopleListFragment> {

        @Override
        public PeopleListFragment build() {
            PeopleListFragment_ fragment_ = new PeopleListFragment_();
            // args comes from FragmentBuilder and holds whatever the setter methods put in it.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ invitations(boolean invitations) {
            args.putBoolean(INVITATIONS_ARG, invitations);
            return this;
        }
    }

    @Override
    protected void renderPeopleList(final List<Person> shown, final List<Person> list) {
        // The empty id and zero delay hand the call to the main thread with no extra wait.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PeopleListFragment_.super.renderPeopleList(shown, list);
            }
        }, 0);

    }

    @Override
    protected void showRequestErrorMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            // Toasts need the main thread, hence the hop when a background task calls this.
            @Override
            public void run() {
                PeopleListFragment_.super.showRequestErrorMessage(message);
            }
        }, 0);

    }

    @Override
    protected void removeInvitationFrom(final Person person, final String message) {
        // Removing from persons and notifying the adapter must happen on the main thread that owns
        // the list.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PeopleListFragment_.super.removeInvitationFrom(person, message);
            }
        }, 0);

    }

    @Override
    protected void reloadFiltered() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PeopleListFragment_.super.reloadFiltered();
            }
        }, 0);

    }

    @Override
    protected void fetchPeopleList(final List<Person> shown) {
        // Runs the repository work off the main thread with no delay; any throwable is passed to
        // the default uncaught-exception handler so it is not lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PeopleListFragment_.super.fetchPeopleList(shown);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void acceptFriendRequest(final String chatToken, final Person person) {
        // Same background routing as fetchPeopleList, with the person already captured on the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PeopleListFragment_.super.acceptFriendRequest(chatToken, person);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void declineFriendRequest(final int id, final Person person) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PeopleListFragment_.super.declineFriendRequest(id, person);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
