/*
 * Builds the fixed list of navigation menu entries, each pairing a localized title and an icon
 * resource with a callback that produces the entry's content. createSections resolves every title
 * once from the given activity. It wraps each destination in an anonymous SectionFragmentCreation,
 * and nothing runs until getFragmentForSection is called, so the share and logout side effects
 * happen when an entry is used, not when the list is built. The returned order is explore, people,
 * messages, profile, share, exit, and SectionMenuItem tells entries apart by their icon resource
 * id.
 */
package com.obmebex.app.internal.navigationMenu;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.obmebex.app.internal.explore.ExploreFragment_;
import com.obmebex.app.internal.messages.MessagesFragment_;
import com.obmebex.app.internal.people.PeopleFragment_;
import com.obmebex.app.internal.profile.ProfileFragment_;
import com.obmebex.app.notification.NotificationHolder;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private final String title;
    private final int iconResourceId;
    /**
     * Invoked afresh on every request, so the first four entries yield a new fragment instance
     * each time.
     */
    private final SectionFragmentCreation fragmentCreation;

    public Section(String title, int iconResourceId, SectionFragmentCreation fragmentCreation) {
        this.title = title;
        this.iconResourceId = iconResourceId;
        this.fragmentCreation = fragmentCreation;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    /**
     * Delegates straight to the callback with no caching, so each call either builds a new
     * fragment or repeats the entry's action; for the share entry the result is null.
     */
    public Fragment getFragmentForSection() {
        return fragmentCreation.constructSectionFragment();
    }

    /**
     * The activity is captured by every callback, so the callbacks act on that activity whenever
     * they run, not on whichever one is current at that time.
     */
    public static List<Section> createSections(final Activity activity){
        List<Section> sections = new ArrayList<>();
        sections.add(new Section(activity.getString(R.string.explore_menu), R.drawable.explore_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return ExploreFragment_.builder().build();
            }
        }));
        sections.add(new Section(activity.getString(R.string.users_menu), R.drawable.user_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return PeopleFragment_.builder().build();
            }
        }));
        sections.add(new Section(activity.getString(R.string.messages_menu), R.drawable.messages_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return MessagesFragment_.builder().build();
            }
        }));

        sections.add(new Section(activity.getString(R.string.profile_menu), R.drawable.perfil_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return ProfileFragment_.builder().build();
            }
        }));
        sections.add(new Section(activity.getString(R.string.share_menu), R.drawable.ic_share_black_24dp, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                // Any exception while building or launching the chooser is caught and dropped, so
                // this callback never throws.
                try{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "fenalaw2019");
                    String shareMessage= "https://play.google.com/store/apps/details?id=com.obmebex.fenalaw2019";
                    shareMessage = shareMessage + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // Opens the system chooser with request code 444, so any result is delivered
                    // to this activity's onActivityResult with that code.
                    activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getString(R.string.choose_one)),444);
                }catch(Exception e){
                }

                // Returns null instead of a fragment; this entry only launches the share chooser.
                return null;
            }
        }));

        sections.add(new Section(activity.getString(R.string.exit_msg), R.drawable.logout_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {

                // Logout sequence: cancel all shown notifications, clear the stored user
                // preferences, empty NotificationHolder, post an unsubscribe action on the
                // application's event dispatcher, then start LaunchChooserActivity and finish the
                // current activity.
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                UserPrefs_ userPrefs = new UserPrefs_(ObmebexApplication_.getInstance());
                userPrefs.edit().clear().apply();
                NotificationHolder.removeAll();
                ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new UnsubscribeToChannelAction());
                activity.startActivity(new Intent(activity, LaunchChooserActivity.class));
                activity.finish();

                // Returns an empty Fragment rather than null, after the activity has already been
                // asked to finish.
                return new Fragment();
            }
        }));
        return sections;
    }

    /**
     * Implementations may perform an action instead of building a fragment, and may return null,
     * as the share entry does.
     */
    public interface SectionFragmentCreation {
        Fragment constructSectionFragment();
    }
}
