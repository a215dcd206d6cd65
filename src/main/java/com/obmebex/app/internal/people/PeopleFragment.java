/*
 * Shows people in tabbed pages through a ViewPager and SlidingTabLayout, and on the first tab
 * offers a name search and a filter by position. setupTabs configures the tabs and pages, clears
 * the received-friend-request notification and starts loading positions in the background. The
 * filter dialog and the search both send the selected position ids and the current name to
 * reloadFilteredList on the first page's PeopleListFragment. Those ids and that name live in fields
 * shared by the dialog, search and menu callbacks, while positions stays null until the background
 * load returns.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.internal.tabs.SlidingTabLayout;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Position;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.people)
@OptionsMenu(R.menu.people)
public class PeopleFragment extends Fragment {
    @ViewById
    protected SlidingTabLayout tabs;
    @ViewById
    protected ViewPager pages;
    protected PeoplePagerAdapter pagesAdapter;
    /**
     * Read only in setupTabs, so setPageToSelect must be called before the view is created to have
     * any effect.
     */
    protected int pageToSelect = 0;
    /**
     * Assigned by loadPositions on a background thread; stays null until then, which filter
     * checks.
     */
    private List<Position> positions;
    @ViewById
    protected SearchView searchUser;
    /**
     * Holds position ids as strings. Choices persist across dialog openings, so earlier picks come
     * back pre-checked.
     */
    private List<String> selectedItems ;
    /**
     * Holds the search text only when it is at least 3 characters long; otherwise it is the empty
     * string.
     */
    private String userName;


    @AfterViews
    protected void setupTabs() {
        setHasOptionsMenu(true);
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED, "IGNORED");
        selectedItems  = new ArrayList<>();
        // Starts empty, so a filter applied before any typing sends an empty name.
        userName = new String();
        tabs.setSelectedIndicatorColors(getResources().getColor(android.R.color.white));
        tabs.setDividerColors(getResources().getColor(R.color.primary));
        pagesAdapter = new PeoplePagerAdapter(getFragmentManager());
        pages.setAdapter(pagesAdapter);
        pages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Not used
            }

            @Override
            public void onPageSelected(int position) {
                // Changing page rebuilds the options menu, so onPrepareOptionsMenu can show or
                // hide the first-tab items.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Not Used
            }
        });
        // The adapter is set before selecting the start page and before handing the pager to the
        // tabs.
        pages.setCurrentItem(pageToSelect);
        tabs.setViewPager(pages);
        loadPositions();

    }

    /**
     * Runs on every menu invalidation, including each page change, so the search listeners are
     * attached again each time.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // If we are on first tab, display option to filter users by post
        menu.findItem(R.id.filter).setVisible(pages.getCurrentItem() == 0);
        menu.findItem(R.id.search_user).setVisible((pages.getCurrentItem() == 0));
        menu.findItem(R.id.search).setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.search_user);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                ((PeopleListFragment) pagesAdapter.getItem(0)).reloadFilteredList(PeopleFragment.this.getSelectedPositionIds(),"");
                return true;
            }
        });
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_user));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Reads the userName field, which onQueryTextChange has already set; for example
                // "ab" shows the minimum-length toast instead of searching.
                if (!TextUtils.isEmpty(s) && s.length() >= 3){
                    ((PeopleListFragment) pagesAdapter.getItem(0)).reloadFilteredList(PeopleFragment.this.getSelectedPositionIds(),PeopleFragment.this.userName);
                    searchView.clearFocus();
                }else{
                    Toast.makeText(getContext(), R.string.search_user_min, Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the SearchView to its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // For example, typing "jo" stores "" and typing "joa" stores "joa".
                if (!TextUtils.isEmpty(s) && s.length() >= 3){
                    PeopleFragment.this.userName = s;
                }else{
                    PeopleFragment.this.userName = "";
                }
                return true;
            }
        });
        super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem
    protected void filter() {
        // Shows an error toast when positions have not arrived yet or the load gave null.
        if(positions == null) {
            Toast.makeText(getActivity(), R.string.filter_error, Toast.LENGTH_SHORT).show();
            return;
        }

        showListOfPositionsDialog();
    }

    @Background
    protected void loadPositions() {
        // Moved off the calling thread by the subclass override, which runs this body on
        // BackgroundExecutor.
        positions = Repository.get().forLogin().loadPositions();
    }

    public void setPageToSelect(int pageToSelect) {
        this.pageToSelect = pageToSelect;
    }

    /**
     * Divides by densityDpi/160 and truncates; for example, 300 px at densityDpi 480 is 300 / 3.0
     * = 100 dp.
     */
    public static int convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = (int) (px / (metrics.densityDpi / 160f));
        return dp;
    }

    /**
     * Each check or uncheck updates selectedItems at once, so the choices stay even if the dialog
     * is cancelled. Only the filter button reloads the list.
     */
    private void showListOfPositionsDialog(){
        final CharSequence[] positionNames = getListOfPositionNames();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.filter_by));
        builder.setMultiChoiceItems(positionNames, createASelectedArray(positionNames), new DialogInterface.OnMultiChoiceClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked)
            {
                // Maps the clicked row back to its Position through its description to get the id.
                String positionId = String.valueOf(getPositionByName(positionNames[which]).id);
                if (isChecked) {
                    selectedItems.add(positionId);
                } else if (selectedItems.contains(positionId)) {
                    selectedItems.remove(positionId);
                }
            }
        });
        builder.setPositiveButton(getString(R.string.filter_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((PeopleListFragment) pagesAdapter.getItem(0)).reloadFilteredList(PeopleFragment.this.getSelectedPositionIds(),PeopleFragment.this.userName);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    private int[] getSelectedPositionIds(){
        // With nothing selected this gives an empty array; otherwise the stored id strings are
        // parsed back to ints.
        return selectedItems.isEmpty() ? new int[0] : toIntArray(selectedItems);
    }

    private int[] toIntArray(List<String> ids){
        int[] primitiveArray = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            // Round-trips ids that were stored through String.valueOf of an int.
            primitiveArray[i] = Integer.parseInt(ids.get(i));
        }
        return primitiveArray;
    }

    /**
     * Builds the initial checked state, index-aligned with positionNames, from the ids already in
     * selectedItems.
     */
    private boolean[] createASelectedArray(CharSequence[] positionNames){
        boolean[] booleanList = new boolean[positionNames.length];
        for (int i = 0; i < positionNames.length; i++) {
            Position selectedPosition = getPositionByName(positionNames[i]);
            booleanList[i] = selectedItems.contains(String.valueOf(selectedPosition.id));
        }
        return booleanList;
    }

    private Position getPositionByName(CharSequence name){
        for (Position position : positions) {
            // Compares descriptions ignoring case and returns the first match, or null when none
            // matches.
            if(position.description.toLowerCase().equals(name.toString().toLowerCase())){
                return position;
            }
        }
        return null;
    }

    /**
     * Keeps names in the same order as positions, so dialog indexes line up with that list.
     */
    private CharSequence[] getListOfPositionNames(){
        CharSequence[] positionNames = new CharSequence[positions.size()];
        for (int i = 0; i < positionNames.length; i++) {
            positionNames[i] = positions.get(i).description;
        }
        return positionNames;
    }
}
