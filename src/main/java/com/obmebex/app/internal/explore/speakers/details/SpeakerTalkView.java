/*
 * A row showing one talk's title; bind fills it and returns the row itself, so it can be built,
 * bound and added in one chain.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Session;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.speaker_talk_item)
public class SpeakerTalkView extends RelativeLayout {
    @ViewById protected TextView title;

    public SpeakerTalkView(Context context) {
        super(context);
    }

    public SpeakerTalkView bind(Session talk) {
        // title stays null until the layout is inflated, so rows are created through
        // SpeakerTalkView_.build before binding.
        title.setText(talk.title);

        return this;
    }
}
