/*
 * Shows a proximity item screen and keeps its document position across configuration changes.
 * During onCreate it registers itself as the view-change listener and restores uri and pageNumber
 * from the object kept over the last configuration change. It then inflates activity_proximity,
 * which fires onViewChanged. That binds the image, title, close and download views and the PDF
 * view, attaches the click handlers and finally calls setupImage. The nested builder creates the
 * Intent and starts this screen from a Context or a support Fragment.
 */
package com.obmebex.app.internal.explore.proximity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProximityActivity_
    extends ProximityActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while this activity is created; setContentView uses it to
     * notify them once views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one for the duration of creation, so init_
        // registers with it; the previous notifier is put back afterwards so other components
        // aren't affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here, after super.onCreate, is what triggers onViewChanged and so
        // view binding and setupImage.
        setContentView(R.layout.activity_proximity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so views are rebound whichever way content is
        // set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProximityActivity_.IntentBuilder_ intent(Context context) {
        return new ProximityActivity_.IntentBuilder_(context);
    }

    public static ProximityActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProximityActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type must match the real view or a
        // ClassCastException surfaces at the use site.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Uses the super method directly because the override below unwraps the holder; here the
        // holder itself is needed to read uri and pageNumber. It is null on first launch, leaving
        // the fields at their defaults.
        ProximityActivity_.NonConfigurationInstancesHolder holder = ((ProximityActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (holder!= null) {
            uri = holder.uri;
            pageNumber = holder.pageNumber;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id, which is why the listeners below
        // are attached only when the button is non-null.
        proximity_image = ((ImageView) hasViews.internalFindViewById(R.id.proximity_image));
        closeBt = ((ImageButton) hasViews.internalFindViewById(R.id.closeBt));
        modal_title = ((TextView) hasViews.internalFindViewById(R.id.modal_title));
        download_button = ((ImageButton) hasViews.internalFindViewById(R.id.download_button));
        pdfView = ((PDFView) hasViews.internalFindViewById(R.id.pdfView));
        if (closeBt!= null) {
            closeBt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProximityActivity_.this.closeBt();
                }

            }
            );
        }
        if (download_button!= null) {
            download_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProximityActivity_.this.downloadButton();
                }

            }
            );
        }
        // Runs last so setupImage sees fields that are already bound and, after a rotation, the
        // restored uri and pageNumber.
        setupImage();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // Unwraps the holder so the superclass sees only the object it retained itself, or null
        // when nothing was kept.
        ProximityActivity_.NonConfigurationInstancesHolder holder = ((ProximityActivity_.NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (holder == (null)) {
            return null;
        }
        return holder.superNonConfigurationInstance;
    }

    @Override
    public ProximityActivity_.NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        ProximityActivity_.NonConfigurationInstancesHolder holder = new ProximityActivity_.NonConfigurationInstancesHolder();
        // Wraps the superclass's own retained object together with uri and pageNumber, so both
        // survive the configuration change.
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.uri = uri;
        holder.pageNumber = pageNumber;
        return holder;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home button is consumed here and handed to homeSelected; every other
            // item goes to the superclass.
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plain container passed across a configuration change: the superclass's own retained object
     * plus this screen's uri and pageNumber.
     */
    private static class NonConfigurationInstancesHolder {

        public Object superNonConfigurationInstance;
        public Uri uri;
        public Integer pageNumber;

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProximityActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProximityActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProximityActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-based builder routes the result to the fragment; otherwise an Activity
            // context starts for a result with any stored options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if ((context instanceof Activity)) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context can't receive a result, so it starts normally and
                    // requestCode is ignored.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
