/*
 * Shows one navigation menu row, made of an icon, a title and a badge bound from a Section. bind
 * tints the icon with the primary color. It then sets the badge from NotificationHolder,
 * identifying the entry by its icon resource id rather than by its title.
 */
package com.obmebex.app.internal.navigationMenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.notification.NotificationHolder;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.section_menu_item)
public class SectionMenuItem extends LinearLayout {
    @ViewById
    protected ImageView icon;
    @ViewById
    protected TextView title;
    @ViewById
    protected View badge;

    public SectionMenuItem(Context context) {
        super(context);
    }

    /**
     * Safe to call again on a reused row, because every branch sets the badge visibility and so
     * clears a badge left over from an earlier section.
     */
    public void bind(Section section) {
        icon.setImageResource(section.getIconResourceId());
        icon.setColorFilter(getResources().getColor(R.color.primary));
        title.setText(section.getTitle());
        // Matching relies on Section.createSections using user_icon for people and messages_icon
        // for messages; changing either icon there would drop that badge.
        if (section.getIconResourceId() == R.drawable.user_icon){ //Friends badge
            badge.setVisibility(NotificationHolder.hasNotificationFor(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED) ? VISIBLE : GONE);
        }else if (section.getIconResourceId() == R.drawable.messages_icon){
            // The messages badge shows for either an approved friend request or a new message.
            boolean messageNotification = NotificationHolder.hasNotificationFor(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_APPROVED) || NotificationHolder.hasNotificationFor(NotificationHolder.NOTIFICATION_TYPE.MESSAGE);
            badge.setVisibility(messageNotification ? VISIBLE : GONE);
        }else{
            badge.setVisibility(GONE);
        }
    }
}
