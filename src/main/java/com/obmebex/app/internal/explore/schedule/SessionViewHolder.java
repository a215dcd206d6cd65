/*
 * The child row of the schedule list: a session's title, speakers, day and hours, and the tag of a
 * session in the user's agenda. bind hides the tag, since ScheduleAdapter only ever shows it, and
 * hides the day and hours of a session without a start.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.SessionSpeakersPresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.values.Session;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.session_item)
public class SessionViewHolder extends LinearLayout {

    @ViewById
    protected TextView title;
    @ViewById
    protected TextView presenters;
    @ViewById
    protected TextView date;
    @ViewById
    protected TextView time;
    @ViewById
    protected LinearLayout calendarTime;
    @ViewById
    protected ImageView tag;

    public SessionViewHolder(Context context) {
        super(context);
    }

    public void bind(Session session) {
        title.setText(session.title);
        String speakers = SessionSpeakersPresenter.presentSimplified(session.speakers);
        presenters.setText(speakers);
        presenters.setVisibility(speakers.isEmpty() ? GONE : VISIBLE);
        date.setText(DatePresenter.present(session.startTime));
        time.setText(TimePresenter.present(session.startTime, session.finishTime));
        calendarTime.setVisibility(session.startTime == null ? GONE : VISIBLE);
        tag.setVisibility(GONE);
    }

    public void showTag() {
        tag.setVisibility(VISIBLE);
    }
}
