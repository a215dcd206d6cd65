/*
 * Fetches the event's category list in the background and lays it out as tappable tiles. Size-"2"
 * categories fill a full row, and all others are paired two per horizontal row. Tapping a tile
 * logs an analytics event and opens the schedule screen for that category, passing along the host
 * activity's selected filter fields. filterList turns date strings into Calendars. It then finds
 * every category that has a session starting on one of those days and redraws using only the
 * matching categories from the last fetched payload. If no date can be parsed, it reloads the full
 * list instead.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.general_schedule_categories_fragment)
public class GeneralSchedulesCategoryFragment extends Fragment {

    /**
     * Holds this fragment for the tile click listeners, where this refers to the listener; it is
     * set in getCategories before any tile exists.
     */
    private Fragment me;
    /**
     * Last full category list from getCategories; getCategoriesForFilter narrows this list, so a
     * fetch must have completed before filtering.
     */
    private GeneralCategoriesPayLoad payload;
    /**
     * Last set of dates passed to fetchScheduleForFilter.
     */
    private Set<Calendar> selectedDates;

    @ViewById
    LinearLayout categoriesList;

    @AfterViews
    protected void loadData() {
        getCategories();
    }

    @Background
    protected void getCategories() {
        me = this;
        payload = Repository.get().forCategory().fetchCategories(125);

        // The fetch may finish after the fragment is detached, and showCategories needs
        // getActivity(), so drawing is skipped then; a failed fetch (null) draws nothing.
        if (isAdded() && payload != null){
            showCategories(payload);
        }

    }

    @UiThread
    protected void showCategories(GeneralCategoriesPayLoad payload) {
        // Clears earlier tiles so a refetch or a filter replaces the list rather than appending to
        // it.
        categoriesList.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        // Zero width with weight 1 splits a row evenly between its two cells; height is 200 scaled
        // by xdpi/160, e.g. xdpi 320 gives round(2 × 200) = 400 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, Math.round((displayMetrics.xdpi/160) * 200), 1);
        // Categories of size "2" take a full row; the others are paired two per horizontal row
        LinearLayout linearLayout = null;
        // Example with sizes 1,2,1,1,1: the first tile waits in a row, the 2 flushes it with a
        // spacer then goes full width, the next two fill one row, and the last one is padded with
        // a spacer after the loop.
        for(final CategoryPayload category : payload.getEventCategories()){
            View categoryView = inflater.inflate(R.layout.schedule_category_item, categoriesList, false);
            categoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendCategoryClickItem(category.getCategoryId(), category.getName());

                    Intent intent = ScheduleActivity_.intent(me).get();

                    intent.putExtra(ScheduleActivity.CATEGORY_ID, category.getCategoryId());

                    HashSet<String>filter = ((ScheduleCategoryActivity)getActivity()).getSelectedFields();
                    // The filter extra is added only when at least one field is selected, so the
                    // schedule screen sees it as absent rather than empty.
                    if(filter != null && filter.size() > 0) {

                        intent.putExtra(ScheduleActivity.FILTER, filter);
                    }

                    // Started through the fragment with request code 1, so the result comes back
                    // to this fragment's onActivityResult.
                    startActivityForResult(intent, 1);
                }
            });

            TextView categoryName = (TextView) categoryView.findViewById(R.id.category_name);
            ImageView categoryImage = (ImageView) categoryView.findViewById(R.id.background_image);
            // Picasso refuses an empty path, so a category without an image loads nothing.
            String image = category.getImage();
            Picasso.with(getActivity()).load(image == null || image.isEmpty() ? null : image).into(categoryImage);
            // Turns literal backslash-n sequences in the name into real line breaks.
            categoryName.setText(category.getName().replace("\\n", System.getProperty("line.separator")));
            // Compares against the string "2", so getSize must not be null.
            if (category.getSize().equals("2")){
                // A half-filled row is closed with an empty spacer cell first, keeping the lone
                // tile at half width and preserving the order.
                if (linearLayout != null) {
                    View space = new View(getActivity());
                    space.setLayoutParams(layoutParams);
                    linearLayout.addView(space);
                    categoriesList.addView(linearLayout);

                    linearLayout = null;
                }
                categoriesList.addView(categoryView);
            }else{
                categoryView.setLayoutParams(layoutParams);

                if (linearLayout == null){
                    linearLayout = new LinearLayout(getActivity());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.addView(categoryView);
                }else{
                    linearLayout.addView(categoryView);
                    categoriesList.addView(linearLayout);
                    linearLayout = null;
                }
            }

        }

        // An odd count of half-width tiles leaves one pending row; it is padded and added here.
        if (linearLayout != null) {
            View space = new View(getActivity());
            space.setLayoutParams(layoutParams);
            linearLayout.addView(space);
            categoriesList.addView(linearLayout);
        }

    }

    private void sendCategoryClickItem(String categoryId, String name){
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", categoryId);
        params.put("item_name", name);
        AnalyticsHolder.registerEvent("category_selected", params);
    }

    @Background
    protected void fetchScheduleForFilter(Set<Calendar> selected) {
        this.selectedDates = selected;

        List<Venue> venues = Repository.get().forSession().fetchAll();
        filterCategories(venues, selected);
    }

    protected void filterCategories(List<Venue> venues, Set<Calendar> selected) {

        Set<String> categoriesId = new HashSet<String>();

        for (Venue v : venues) {
            for (Session s : v.sessions) {
                Calendar start = Calendar.getInstance();
                start.setTime(s.startTime);

                for (Calendar select : selected){
                    // Matches by calendar day only, so time of day is ignored; a session counts if
                    // it falls on any selected day, and a Set drops repeated category ids.
                    boolean valid = select.get(Calendar.YEAR) == start.get(Calendar.YEAR) &&
                                    select.get(Calendar.MONTH) == start.get(Calendar.MONTH) &&
                                    select.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH);
                    if (valid){
                        categoriesId.add(s.categoryId);
                    }
                }
            }
        }

        getCategoriesForFilter(categoriesId);
    }

    @Background
    protected void getCategoriesForFilter(Set<String> categoriesId) {

        // Filters the payload from the last getCategories; the result keeps the payload's order
        // and draws nothing if no category matches.
        if (isAdded()) {
            List<CategoryPayload> listCategories = new ArrayList<>();
            for (CategoryPayload category : payload.getEventCategories()) {
                if (categoriesId.contains(category.getCategoryId())) {
                    listCategories.add(category);
                }
            }

            GeneralCategoriesPayLoad filter = new GeneralCategoriesPayLoad();
            CategoryPayload categoryFilter[] = new CategoryPayload[listCategories.size()];
            listCategories.toArray(categoryFilter);
            filter.setEventCategories(categoryFilter);

            showCategories(filter);
        }
    }

    public void filterList(Set<String> selected) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.dmy_date_format));
        Set<Calendar> selectedCalendar = new HashSet<Calendar>();
        for (String date : selected) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(date));
                selectedCalendar.add(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // If nothing parsed, including an empty input set, the full category list is reloaded
        // instead of filtering.
        if (selectedCalendar.size() > 0) {
            fetchScheduleForFilter(selectedCalendar);
        } else{
            getCategories();
        }
    }
}
