/*
 * Shows one exhibitor as a compact tile: a photo loaded with Picasso and an optional category
 * label. bind fills both views from an Exhibitor and can be called again on the same view. The
 * photo and sponsorCategory fields must already point at inflated views before bind runs.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Exhibitor;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.exhibitor_preview_item)
public class ExhibitorPreviewItem extends RelativeLayout
{
    @ViewById
    protected ImageView photo;

    @ViewById
    protected TextView sponsorCategory;

    public ExhibitorPreviewItem(Context context)
    {
        super(context);
    }

    /**
     * Starts the photo load first, bypassing both Picasso's memory cache and the disk cache. If
     * that request fails, onError retries the same path with NetworkPolicy.OFFLINE, so a copy
     * already in the disk cache can still be shown. A null or empty imagePath is replaced by the
     * literal "EMPTY_PATH" in both requests, so load never receives null.
     */
    public void bind(final Exhibitor exhibitor)
    {
        Picasso.with(this.getContext())
                .load((exhibitor.imagePath != null && !exhibitor.imagePath.isEmpty()) ? exhibitor.imagePath : "EMPTY_PATH")
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(photo, new Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                    }

                    @Override
                    public void onError()
                    {
                        // Fall back to whatever is available offline
                        Picasso.with(getContext())
                                .load((exhibitor.imagePath != null && !exhibitor.imagePath.isEmpty()) ? exhibitor.imagePath : "EMPTY_PATH")
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .into(photo);
                    }
                });

        // The label is hidden again for an exhibitor with no category, so a reused item does not
        // keep its earlier category text.
        if(exhibitor.category != null && !exhibitor.category.isEmpty()){
            sponsorCategory.setVisibility(VISIBLE);
            sponsorCategory.setText(exhibitor.category);
        } else {
            sponsorCategory.setVisibility(GONE);
        }
    }
}
