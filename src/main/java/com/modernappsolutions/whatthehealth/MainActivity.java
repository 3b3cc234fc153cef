/*
 * Runs the app's single screen: a drawer chooses what the content list shows, and the list, a
 * search box and a detail fragment share the activity's state. onCreate builds the adapters,
 * restores favorites from the default SharedPreferences and starts loadNearby. loadNearby's
 * background task fetches facilities around the device's last GPS fix, sorts them by distance and
 * hands them to filterLocations. The search box and setSearchCollapsed both feed filterLocations,
 * which copies the matching subset of locations into the Nearby adapter. Favorites are added and
 * removed from the detail fragment and the favorite rows, and every change is written back at once
 * through saveFavorites.
 */
package com.modernappsolutions.whatthehealth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.modernappsolutions.whatthehealth.fragment.FragmentLocationDetailMap;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import unnamed.AboutUsAdapter;
import unnamed.AboutUsItem;
import unnamed.DistanceUnits;
import unnamed.DrawerAdapter;
import unnamed.DrawerItem;
import unnamed.FavoriteLocationAdapter;
import unnamed.HealthLocation;
import unnamed.HealthLocationAdapter;
import unnamed.InfoItems;
import unnamed.InspectionDetail;
import unnamed.JsonRequest;
import unnamed.LoadCallback;
import unnamed.LoadTask;
import unnamed.Logger;
import unnamed.RequestBuilder;
import unnamed.SearchExpandListener;

/**
 * The drawer picks the section: Nearby, Favorites, Distance units or About us.
 */
public class MainActivity extends FragmentActivity implements InfoItems {
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Preference key under which saveFavorites stores all favorites as one JSON array string.
     */
    private static final String KEY_FAVORITES = "favorites";

    /**
     * Base address for the nearby request; RequestBuilder appends the device coordinates to it.
     */
    public String serviceUrl;
    public InspectionDetail detail;
    /**
     * While true the query is ignored and every loaded location is shown; it starts true, so the
     * first load shows everything.
     */
    private boolean searchCollapsed = true;
    private String query = "";
    /**
     * Full distance-sorted result of the last successful load; the Nearby adapter only ever gets
     * the filtered copy that filterLocations builds.
     */
    private ArrayList<HealthLocation> locations = new ArrayList<HealthLocation>();
    /**
     * favoriteAdapter wraps this same list, so changes show once saveFavorites notifies it.
     */
    private ArrayList<HealthLocation> favorites = new ArrayList<HealthLocation>();
    private DrawerAdapter drawerAdapter;
    private HealthLocationAdapter locationAdapter;
    private FavoriteLocationAdapter favoriteAdapter;
    private AboutUsAdapter aboutUsAdapter;
    private ListView contentList;
    private View statusLine;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        serviceUrl = getString(R.string.service_url);
        statusLine = findViewById(R.id.ll_status);
        statusView = (TextView) findViewById(R.id.tv_status);

        ArrayList<DrawerItem> drawerItems = new ArrayList<DrawerItem>();
        for (String title : getResources().getStringArray(R.array.drawer_items)) {
            drawerItems.add(new DrawerItem(title));
        }
        ArrayList<AboutUsItem> aboutUsItems = new ArrayList<AboutUsItem>();
        // About rows come from InfoItems' icons, titles and descriptions arrays, read at the same
        // index; openUrl later reads urls by row position, so all four arrays must line up.
        for (int i = 0; i < icons.length; i++) {
            aboutUsItems.add(new AboutUsItem(getString(titles[i]), getString(descriptions[i]), icons[i]));
        }
        // Must run before favoriteAdapter is built, so the adapter starts with the restored list.
        loadFavorites();
        drawerAdapter = new DrawerAdapter(this, drawerItems, Typeface.DEFAULT_BOLD, Typeface.DEFAULT);
        // Starts empty; filterLocations fills it once loadNearby returns.
        locationAdapter = new HealthLocationAdapter(this, new ArrayList<HealthLocation>(), Typeface.DEFAULT_BOLD, Typeface.DEFAULT);
        favoriteAdapter = new FavoriteLocationAdapter(this, favorites, Typeface.DEFAULT_BOLD, Typeface.DEFAULT);
        aboutUsAdapter = new AboutUsAdapter(this, aboutUsItems, Typeface.DEFAULT_BOLD, Typeface.DEFAULT);

        ListView drawerList = (ListView) findViewById(R.id.lv_drawer);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectSection(position);
            }
        });
        contentList = (ListView) findViewById(R.id.lv_content);
        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The About adapter holds AboutUsItem rows, while the Nearby and Favorites
                // adapters hold HealthLocation items, which the else branch casts to.
                if (parent.getAdapter() == aboutUsAdapter) {
                    openUrl(position);
                } else {
                    openDetail((HealthLocation) parent.getAdapter().getItem(position));
                }
            }
        });
        // Selects the first drawer row, Nearby, before the load starts.
        selectSection(0);
        loadNearby();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Every keystroke refilters the already loaded list; no new request is made.
                query = text;
                filterLocations();
                return true;
            }
        });
        return true;
    }

    /**
     * Static, so helper classes can set the private flag. Refiltering at once means collapsing the
     * search restores the full list, and expanding it applies the current query.
     */
    public static void setSearchCollapsed(MainActivity activity, boolean searchCollapsed) {
        activity.searchCollapsed = searchCollapsed;
        activity.filterLocations();
    }

    public void setStatusMessage(String message) {
        statusView.setText(message);
    }

    /**
     * ll_status stays visible from onPreExecute until onPostExecute hides it; AppStart waits on
     * this visibility.
     */
    public void showProgress() {
        statusLine.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        statusLine.setVisibility(View.GONE);
    }

    /**
     * Duplicates are detected by id, not by reference, so a facility reloaded from the service
     * with a saved id is not added twice.
     */
    public void addFavorite(HealthLocation location) {
        for (HealthLocation favorite : favorites) {
            if (favorite.getId().equals(location.getId())) {
                return;
            }
        }
        favorites.add(location);
        saveFavorites();
    }

    /**
     * Removes by reference, because HealthLocation does not override equals; the instance must be
     * one held in the favorites list.
     */
    public void removeFavorite(HealthLocation location) {
        favorites.remove(location);
        saveFavorites();
    }

    /**
     * Positions follow R.array.drawer_items. Position 2 only opens the units dialog and keeps the
     * current list, though the drawer still marks row 2 selected; any position from 3 up shows
     * About us.
     */
    private void selectSection(int position) {
        drawerAdapter.selectItem(position);
        switch (position) {
            case 0:
                contentList.setAdapter(locationAdapter);
                break;
            case 1:
                contentList.setAdapter(favoriteAdapter);
                break;
            case 2:
                showUnitsDialog();
                break;
            default:
                contentList.setAdapter(aboutUsAdapter);
                break;
        }
    }

    private void showUnitsDialog() {
        final String[] units = getResources().getStringArray(R.array.distance_units);
        new AlertDialog.Builder(this)
                .setTitle(getResources().getStringArray(R.array.drawer_items)[2])
                .setItems(units, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the displayed label itself under DistanceUnits.KEY, where
                        // getUnitName reads it back. commit writes before the Nearby rows are
                        // redrawn.
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
                                .putString(DistanceUnits.KEY, units[which]).commit();
                        locationAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    /**
     * Only the GPS provider's last fix is used. Without one the method returns before any progress
     * or error is shown, and Nearby stays empty.
     */
    private void loadNearby() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        final Location device = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (device == null) {
            return;
        }
        new LoadTask(new LoadCallback() {
            // Written on the background thread and read in onPostExecute, where AsyncTask makes
            // the write visible. It stays null only when the request fails, so an empty answer
            // gives an empty list, not the error toast.
            ArrayList<HealthLocation> result;

            @Override
            public void onPreExecute() {
                setStatusMessage(getString(R.string.info_loading));
                showProgress();
            }

            @Override
            public void doInBackground() {
                JSONArray entries = JsonRequest.read(RequestBuilder.build(MainActivity.this, serviceUrl, device));
                if (entries == null) {
                    return;
                }
                result = new ArrayList<HealthLocation>();
                for (int i = 0; i < entries.length(); i++) {
                    // fromJson always attaches a Location, which distanceTo and getDistance both
                    // need; distanceTo gives meters, so 2500 m is stored as 2.5.
                    HealthLocation location = HealthLocation.fromJson(entries.optJSONObject(i));
                    // Kilometers from the device; getDistance sorts a missing coordinate last.
                    location.setDistance(device.distanceTo(location.getLocation()) / 1000);
                    result.add(location);
                }
                // Sorting happens off the main thread before locations is replaced, so the shown
                // list is never unsorted. Collections.sort is stable, so equal distances keep the
                // service's order.
                Collections.sort(result, new Comparator<HealthLocation>() {
                    @Override
                    public int compare(HealthLocation first, HealthLocation second) {
                        return Float.compare(first.getDistance(), second.getDistance());
                    }
                });
            }

            @Override
            public void onPostExecute() {
                hideProgress();
                if (result == null) {
                    Toast.makeText(MainActivity.this, R.string.info_server_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // Replaces rather than merges, then applies the current query, so a search typed
                // during loading still holds.
                locations = result;
                filterLocations();
            }
        }).execute();
    }

    /**
     * Matching ignores case under Locale.US: the query "caf" keeps "Blue Cafe" and drops "Diner".
     */
    private void filterLocations() {
        ArrayList<HealthLocation> shown = new ArrayList<HealthLocation>();
        for (HealthLocation location : locations) {
            if (searchCollapsed || location.getName().toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US))) {
                shown.add(location);
            }
        }
        locationAdapter.setItems(shown);
    }

    /**
     * Adds the map on top of R.id.container instead of replacing the list, and puts it on the back
     * stack so Back returns to the list.
     */
    private void openDetail(HealthLocation location) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, FragmentLocationDetailMap.newInstance(location), FragmentLocationDetailMap.TAG)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The "Email" entry is a marker, not a URL, and opens a mail composer addressed to
     * contact_email; every other entry is a format string whose placeholder gets the package name.
     */
    private void openUrl(int position) {
        Intent intent;
        if (urls[position].equals("Email")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(urls[position], getPackageName())));
        }
        startActivity(intent);
    }

    /**
     * The "[]" default makes a first run load nothing. A malformed saved value stops at the first
     * bad entry, keeps the entries read before it and logs the error.
     */
    private void loadFavorites() {
        try {
            JSONArray saved = new JSONArray(PreferenceManager.getDefaultSharedPreferences(this).getString(KEY_FAVORITES, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                favorites.add(HealthLocation.fromJson(saved.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.log(TAG, "loadFavorites failed: " + e);
        }
    }

    /**
     * Rewrites the whole list each time, so the stored order is the order in which favorites were
     * added.
     */
    private void saveFavorites() {
        JSONArray saved = new JSONArray();
        for (HealthLocation favorite : favorites) {
            saved.put(favorite.toJson());
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(KEY_FAVORITES, saved.toString()).commit();
        favoriteAdapter.notifyDataSetChanged();
    }
}
