/*
 * Tile view for one explore area, showing its background picture with the title over it.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One explore tile: the area's background picture with its title over it.
 */
@EViewGroup(R.layout.explore_area_item)
public class ExploreAreaItem extends FrameLayout {

    @ViewById
    protected ImageView background;

    @ViewById
    protected TextView title;

    public ExploreAreaItem(Context context) {
        super(context);
    }

    /**
     * Both child views must already be bound, so bind is called only after the tile's layout is in
     * place.
     */
    public void bind(ExploreArea area) {
        background.setImageResource(area.backgroundResource);
        title.setText(area.title);
    }
}
