/*
 * A grid adapter that shows the caller's speaker list directly, without copying it. Items the
 * caller appends appear once notifyDataSetChanged is called.
 */
package com.obmebex.app.internal.explore.speakers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Speaker;

import java.util.List;

public class SpeakersAdapter extends BaseAdapter {

    private final List<Speaker> speakers;
    private final Context context;

    public SpeakersAdapter(List<Speaker> speakers, Context context) {
        this.speakers = speakers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return speakers.size();
    }

    @Override
    public Speaker getItem(int position) {
        return speakers.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SpeakerPreviewItem item;
        // A recycled view is reused and only rebound. The cast assumes that this adapter only ever
        // hands out SpeakerPreviewItem views.
        if (view == null) {
            item = SpeakerPreviewItem_.build(context);
        } else {
            item = (SpeakerPreviewItem) view;
        }

        item.bind(speakers.get(position));
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable if items are inserted ahead of
        // others.
        return position;
    }
}
