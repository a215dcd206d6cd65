package com.obmebex.app.internal.explore.speakers;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Speaker;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One tile of the speakers grid: photo and name. Build it through SpeakerPreviewItem_.build.
 */
@EViewGroup(R.layout.speaker_preview_item)
public class SpeakerPreviewItem extends RelativeLayout {

    @ViewById
    protected ImageView photo;

    @ViewById
    protected TextView name;

    public SpeakerPreviewItem(Context context) {
        super(context);
    }

    public void bind(Speaker speaker) {
        // Picasso rejects an empty path, so a speaker without a photo loads a path that fails
        // and keeps the placeholder.
        Picasso.with(getContext())
                .load(speaker.imagePath != null && !speaker.imagePath.isEmpty() ? speaker.imagePath : "EMPTY_PATH")
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo);
        name.setText(speaker.name);
    }
}
