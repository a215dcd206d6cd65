/*
 * Fragment that lists the explore areas and reacts to taps on them. Once the views are bound, the
 * list gets an adapter over the areas AreaCreator returns for a fixed event key. A tap logs an
 * analytics event and then opens either a fixed map link or the area's own Intent.
 */
package com.obmebex.app.internal.explore;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.explore)
public class ExploreFragment extends Fragment {

    @ViewById
    protected ListView exploreList;

    @AfterViews
    protected void loadExploreAreas() {
        exploreList.setAdapter(new ExploreAdapter(createExploreAreas(), getActivity()));
    }

    private List<ExploreArea> createExploreAreas() {
        return AreaCreator.createFor("fenalaw2019", getActivity());
    }

    @ItemClick
    protected void exploreListItemClicked(ExploreArea exploreArea) {

        // The analytics event is sent before any navigation, so it is recorded even when no
        // activity is started.
        sendEventOfClickInSection(exploreArea.eventName);

        String link = "https://www.google.com/maps/d/viewer?hl=pt-BR&mid=16ZADVTdM4wojg8bSodJKs9R9On7SaS97&ll=-23.55404799999995%2C-46.6526753&z=17";

        // An area whose eventName is "Map" always goes to the fixed map link in an ACTION_VIEW
        // viewer. Other areas launch their target only when it is not null, so an area without a
        // target does nothing beyond logging.
        if (!link.equals("") && exploreArea.eventName.equals("Map")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else if (exploreArea.target != null){
            startActivity(exploreArea.target);
        }
    }


    private static void sendEventOfClickInSection(String eventLabel) {
        HashMap<String, String> eventContext = new HashMap<>();
        eventContext.put("item_name", eventLabel);
        AnalyticsHolder.registerEvent("section_item_selected", eventContext);
    }
}
