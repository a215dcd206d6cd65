/*
 * Subclass of ExploreFragment that does its AndroidAnnotations wiring: it inflates the explore
 * layout, binds exploreList, installs the item-click listener and then calls loadExploreAreas.
 * onCreate registers the fragment with its own notifier, onViewCreated fires it, and onViewChanged
 * does the binding, so the list is ready only after onViewCreated. Instances carrying arguments
 * are made through FragmentBuilder_.
 */
package com.obmebex.app.internal.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obmebex.app.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExploreFragment_ extends ExploreFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to the current static notifier, so this fragment's
        // notifier is installed around init_ and super.onCreate, and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass is used first. Otherwise the explore layout is
        // inflated without attaching it to the container, because the framework attaches the
        // returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.explore, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references lets the old view hierarchy be freed while the fragment
        // instance stays alive.
        contentView_ = null;
        exploreList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        exploreList = ((ListView) hasViews.internalFindViewById(R.id.explore_list));
        // When the layout has no explore_list view, the click listener is skipped.
        if (exploreList != null) {
            exploreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // The tapped row's ExploreArea is fetched from the adapter at that position
                    // and handed to exploreListItemClicked.
                    exploreListItemClicked(((ExploreArea) parent.getAdapter().getItem(position)));
                }
            });
        }
        loadExploreAreas();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ExploreFragment>
    {


        @Override
        public ExploreFragment build() {
            ExploreFragment_ fragment_ = new ExploreFragment_();
            // args holds whatever was set through the builder's argument methods and becomes the
            // fragment's arguments here.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
