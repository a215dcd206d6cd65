package com.obmebex.app.internal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.navigationMenu.Section;
import com.obmebex.app.internal.navigationMenu.SectionMenuItem;
import com.obmebex.app.internal.navigationMenu.SectionMenuItem_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The main screen: a drawer with the entries of Section.createSections, the chosen entry's
 * fragment in the container. The event details (UserPrefs.hasCateg, which the explore tiles read)
 * are fetched before the first entry is shown.
 */
@EActivity(R.layout.main)
public class MainActivity extends AppCompatActivity {

    /** Index of the entry shown first: 0 explore, 1 people, 2 messages. */
    @Extra
    protected int selected;

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected DrawerLayout drawerLayout;
    @ViewById
    protected ListView drawerList;

    protected List<Section> sections;
    private ArrayAdapter<Section> menuAdapter;

    @AfterViews
    protected void setupDrawer() {
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Badges follow the notification counters at the time the drawer opens.
                menuAdapter.notifyDataSetChanged();
            }
        };
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        sections = Section.createSections(this);
        menuAdapter = new ArrayAdapter<Section>(this, 0, sections) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SectionMenuItem item = convertView == null ? SectionMenuItem_.build(getContext()) : (SectionMenuItem) convertView;
                item.bind(getItem(position));
                return item;
            }
        };
        drawerList.setAdapter(menuAdapter);

        // Joins the user's chats so their pushes are shown.
        startService(new Intent(this, GetChannelsIService.class));
        loadEventDetails();
    }

    @Background
    protected void loadEventDetails() {
        UserPrefs_ userPrefs = new UserPrefs_(this);
        HasCategoriesPayload details = Repository.get().forCategory().getHasCategories();
        if (details != null) {
            userPrefs.hasCateg().put(new Gson().toJson(details));
        }
        showFirstSection(!userPrefs.hasCateg().get().isEmpty());
    }

    /**
     * Without event details (never fetched) the explore tiles can't be built: the screen closes
     * with a connection error.
     */
    @UiThread
    protected void showFirstSection(boolean hasEventDetails) {
        if (!hasEventDetails) {
            Toast.makeText(this, R.string.connection_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        showSection(selected);
    }

    @ItemClick
    protected void drawerListItemClicked(int position) {
        showSection(position);
    }

    /**
     * Share and exit act instead of giving a screen: share leaves the current screen in place.
     */
    protected void showSection(int position) {
        drawerLayout.closeDrawers();
        Section section = sections.get(position);
        Fragment fragment = section.getFragmentForSection();
        if (fragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            getSupportActionBar().setTitle(section.getTitle());
        }
    }
}
