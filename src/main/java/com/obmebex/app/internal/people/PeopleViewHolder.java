/*
 * Row view for one person: bind loads the photo, fills the name and a role-and-company line, and
 * shows accept and decline buttons only on the invitations list. Clicks on those buttons go to the
 * InvitationListener with the row's position.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Person;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.person_view)
public class PeopleViewHolder extends LinearLayout {
    @ViewById
    protected ImageView photo;
    @ViewById
    protected TextView name;
    @ViewById
    protected TextView role;
    @ViewById
    protected ImageView accept;
    @ViewById
    protected ImageView decline;

    private boolean invitations;

    public PeopleViewHolder(Context context) {
        super(context);
    }

    public void bind(final Person person, boolean invitations, final InvitationListener listener, final int position) {
        this.invitations = invitations;
        try {
            // Picasso refuses an empty path, which would leave a recycled row's old photo shown.
            Picasso.with(getContext()).load(person.photoPath == null || person.photoPath.isEmpty() ? null : person.photoPath).placeholder(R.drawable.speaker_placeholder).into(photo);
        } catch (Exception e) {
            // A failed load request is only printed, and the name and role are still filled below.
            System.out.println(e.getMessage());
        }

        name.setText(person.name);
        String role = person.role != null && !person.role.isEmpty() ? person.role : "";
        String company = person.company != null && !person.company.isEmpty() ? person.company : "";
        // The joining word appears only when both parts exist: role Engineer and company Studio
        // give "Engineer na Studio", and either one alone is shown bare.
        String middleString = !role.isEmpty() && !company.isEmpty() ? " na " : "";
        this.role.setText(role + middleString + company);

        accept.setVisibility(invitations ? VISIBLE : GONE);
        decline.setVisibility(invitations ? VISIBLE : GONE);

        setListener(person, invitations, listener, position);
    }

    private void setListener(final Person person, boolean invitations, final InvitationListener listener, final int position) {
        // Hidden buttons get no click handlers.
        if (!invitations) return;
        // Each bind replaces the handlers, so a recycled row reports its current person and
        // position.
        accept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.acceptInvitation(person.chatToken, position);
            }
        });
        decline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.denyInvitation(person.id, position);
            }
        });
    }
}
