/*
 * Adapts a list of Person entries into PeopleViewHolder rows, passing each one the invitation flag
 * and the InvitationListener supplied at construction. The adapter keeps the list reference it was
 * given, so getCount and getView read it live. Item ids are just positions and are not stable when
 * that list changes.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Person;

import java.util.List;

public class PeopleAdapter extends BaseAdapter {

    private final List<Person> peopleList;
    private final Context context;
    private final boolean invitations;
    private final InvitationListener listener;

    public PeopleAdapter(List<Person> peopleList, Context context, boolean invitations, InvitationListener listener) {
        this.peopleList = peopleList;
        this.context = context;
        this.invitations = invitations;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return peopleList.size();
    }

    @Override
    public Person getItem(int position) {
        return peopleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeopleViewHolder viewHolder;

        // Reuses the recycled view only if it is a PeopleViewHolder; any other view or null leads
        // to a new row.
        if (convertView == null || !(convertView instanceof PeopleViewHolder)) {
            viewHolder = PeopleViewHolder_.build(context);
        } else {
            viewHolder = (PeopleViewHolder) convertView;
        }

        // Rebinds on every call, because a recycled row still shows the previous person.
        viewHolder.bind(peopleList.get(position), invitations, listener, position);

        return viewHolder;
    }
}
