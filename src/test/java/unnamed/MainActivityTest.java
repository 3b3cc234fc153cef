/*
 * Drives MainActivity end to end under Robolectric against InspectionService, a local HTTP server
 * that each test starts on the port and path of the app's service_url and stops afterwards.
 * AsyncTask work is held on a paused executor, so after any action that loads data a test must
 * call runLoads (directly, or through start, pick or openDetail) before it asserts. The list
 * helpers build rows by asking the adapter for a view, so they do not depend on the ListView
 * having laid anything out. Calling start again creates a fresh activity, which is how the
 * favourites test checks what persists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.modernappsolutions.whatthehealth.MainActivity;
import com.modernappsolutions.whatthehealth.R;
import com.modernappsolutions.whatthehealth.fragment.FragmentLocationDetailMap;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Background tasks wait in this executor until runAll is called, so tests decide exactly when
     * server responses arrive.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    /**
     * The server is created anew for every test and must be stopped in tearDown. Otherwise the
     * next setUp would find the port still bound.
     */
    private InspectionService service;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, or its first AsyncTask would use the real
        // executor and finish outside the test's control.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        service = new InspectionService(app.getString(R.string.service_url));
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(33.749);
        device.setLongitude(-84.388);
        // Gives the GPS provider a last known location, so the nearby search has a device position
        // for its lat and long query and its distances.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, device);
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * Pumps until quiet. Idling the main looper delivers results and runs posted work that may
     * queue further tasks, and runAll runs whatever was queued. The loop ends only on a pass where
     * runAll ran nothing, and because the looper is idled before every runAll, the results of the
     * last tasks have already been delivered by then.
     */
    private void runLoads() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible. runLoads then
        // completes the first load it triggers.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runLoads();
        return activity;
    }

    private ListView list(MainActivity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    private View row(MainActivity activity, int position) {
        ListView list = list(activity, R.id.lv_content);
        // Passing a null convertView makes the adapter inflate a fresh row each time.
        return list.getAdapter().getView(position, null, list);
    }

    private TextView text(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    private void pick(MainActivity activity, int listId, int position) {
        // The position is passed as both position and id, with no clicked view. runLoads follows
        // because a pick can start a new load.
        list(activity, listId).performItemClick(null, position, position);
        runLoads();
    }

    @Test
    public void startShowsDrawerWithNearbySelectedAndPickingSelects() {
        MainActivity activity = start();
        ListView drawer = list(activity, R.id.lv_drawer);
        // The drawer has four entries. This test and the later ones use 0 for the nearby list, 1
        // for favourites, 2 for the unit dialog and 3 for the about-us list.
        assertEquals(4, drawer.getAdapter().getCount());
        TextView nearby = text(drawer.getAdapter().getView(0, null, drawer), R.id.tv_name_setting);
        assertEquals("Nearby", nearby.getText().toString());
        // At startup the nearby entry is expected to be both selected and shown in bold.
        assertEquals(Typeface.DEFAULT_BOLD, nearby.getTypeface());
        assertTrue(list(activity, R.id.lv_content).getAdapter() instanceof HealthLocationAdapter);

        // Picking another entry must move the selection, leaving only entry 1 selected, and swap
        // the content adapter.
        pick(activity, R.id.lv_drawer, 1);
        assertTrue(((DrawerItem) drawer.getAdapter().getItem(1)).isSelected());
        assertFalse(((DrawerItem) drawer.getAdapter().getItem(0)).isSelected());
        assertTrue(list(activity, R.id.lv_content).getAdapter() instanceof FavoriteLocationAdapter);
    }

    @Test
    public void nearbyShowsServiceFacilitiesSortedWithGradeColoursScoresAndKm() {
        MainActivity activity = start();
        // Six facilities are expected: those within 50 km of the device plus the one without
        // coordinates, which the server returns whatever the point.
        assertEquals(6, list(activity, R.id.lv_content).getAdapter().getCount());
        View first = row(activity, 0);
        assertEquals("Five Points Grill", text(first, R.id.tv_name_location).getText().toString());
        assertEquals("22 Alabama St SW", text(first, R.id.tv_sumary).getText().toString());
        assertEquals("84", text(first, R.id.tv_score).getText().toString());
        assertEquals("0.52 km", text(first, R.id.tv_distance).getText().toString());
        // These parallel arrays give the grade and the colour expected for rows 0 to 4. For
        // example, row 0 must show grade B in yellow, so the two arrays must be edited together.
        int[] colours = {R.color.yellow, R.color.green, R.color.black, R.color.orange, R.color.red};
        String[] grades = {"B", "A", "NA", "C", "U"};
        for (int i = 0; i < grades.length; i++) {
            TextView grade = text(row(activity, i), R.id.tv_grade);
            assertEquals(grades[i], grade.getText().toString());
            assertEquals(app.getResources().getColor(colours[i]), grade.getCurrentTextColor());
        }
        // The facility with a 0 coordinate sorts last and shows no distance.
        View last = row(activity, 5);
        assertEquals("Airport Food Court", text(last, R.id.tv_name_location).getText().toString());
        assertEquals(View.GONE, text(last, R.id.tv_distance).getVisibility());
        // A recycled row shows its distance again.
        ListView content = list(activity, R.id.lv_content);
        // The last row has its distance hidden, so reusing it as convertView for row 0 checks that
        // the adapter sets the visibility in both branches instead of only hiding it.
        assertEquals(View.VISIBLE, text(content.getAdapter().getView(0, last, content), R.id.tv_distance).getVisibility());
        // The status area is expected to be hidden once the load has finished.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_status).getVisibility());
    }

    @Test
    public void serviceDownShowsServerErrorAndEmptyList() {
        // Stopping the server before the activity starts makes the very first request fail.
        service.stop();
        MainActivity activity = start();
        assertEquals(app.getString(R.string.info_server_error), ShadowToast.getTextOfLatestToast());
        // A failed load still leaves an adapter, but an empty one.
        assertEquals(0, list(activity, R.id.lv_content).getAdapter().getCount());
    }

    @Test
    public void milesChosenInDrawerChangesDistanceText() {
        MainActivity activity = start();
        pick(activity, R.id.lv_drawer, 2);
        // Drawer entry 2 opens an alert dialog, and clicking its item 1 chooses miles. The stored
        // unit name then reads Miles.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Miles", DistanceUnits.getUnitName(activity));
        // The first row is converted rather than reloaded: 0.33 mi times 1.609 is about 0.53 km,
        // close to the 0.52 km shown before the change.
        assertEquals("0.33 mi", text(row(activity, 0), R.id.tv_distance).getText().toString());
    }

    @Test
    public void searchFiltersByNameAndCollapseShowsAll() {
        MainActivity activity = start();
        assertTrue(activity.getActionBar() != null);
        RoboMenu menu = new RoboMenu(activity);
        // The test builds the menu itself into a RoboMenu so that it can reach the search item and
        // its SearchView.
        activity.onCreateOptionsMenu(menu);
        MenuItem search = menu.findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        ListView content = list(activity, R.id.lv_content);

        // setQuery with submit false filters on the text alone. The matching must ignore case,
        // since NOODLE finds a name written in mixed case.
        searchView.setQuery("NOODLE", false);
        assertEquals(1, content.getAdapter().getCount());
        assertEquals("Midtown Noodle House", text(row(activity, 0), R.id.tv_name_location).getText().toString());
        // An empty query must bring back all six rows.
        searchView.setQuery("", false);
        assertEquals(6, content.getAdapter().getCount());
        searchView.setQuery("grill", false);
        assertEquals(1, content.getAdapter().getCount());
        // Collapsing the search must also restore the full list, even though the query was not
        // cleared first.
        search.collapseActionView();
        assertEquals(6, content.getAdapter().getCount());
    }

    private FragmentLocationDetailMap openDetail(MainActivity activity, int position, Address address) {
        list(activity, R.id.lv_content).performItemClick(null, position, position);
        // Only the looper is idled here, not the executor. The fragment is then attached, and its
        // geocoder can be given a result before the queued detail and address lookups run in
        // runLoads.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentLocationDetailMap map = (FragmentLocationDetailMap) activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentLocationDetailMap.TAG);
        if (address != null) {
            // When no address is given, the shadow geocoder is left without results. The
            // detail-without-address test relies on this to get the unknown-location text.
            shadowOf(FragmentLocationDetailMap.getGeocoder(map).geocoder).setFromLocation(Arrays.asList(address));
        }
        runLoads();
        return map;
    }

    @Test
    public void detailShowsMarkerWindowAndInspectionInPanel() {
        MainActivity activity = start();
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "101 Peachtree St NE");
        address.setAddressLine(1, "Atlanta, GA 30303");
        FragmentLocationDetailMap map = openDetail(activity, 1, address);

        MarkerMap markerMap = (MarkerMap) map.getView().findViewById(R.id.map);
        // The map view holds the open info window as its only child, so child 0 is the window that
        // was last shown.
        View window = markerMap.getChildAt(0);
        assertEquals("Peachtree Diner", text(window, R.id.tv_name_location).getText().toString());
        // The expected snippet joins the geocoder's address lines with a comma and a space.
        assertEquals("101 Peachtree St NE, Atlanta, GA 30303", text(window, R.id.tv_sumary).getText().toString());
        // A marker with a null snippet replaces the window, and its summary must be empty rather
        // than the text "null".
        markerMap.addMarker(0, 0, "No snippet", null).showInfoWindow();
        assertEquals("", text(markerMap.getChildAt(0), R.id.tv_sumary).getText().toString());
        View panel = map.getView().findViewById(R.id.panel_content);
        assertEquals(View.VISIBLE, panel.getVisibility());
        String content = text(panel, R.id.tv_content).getText().toString();
        // Passing content as the message makes a failure print the whole panel text.
        assertTrue(content, content.contains("Inspected 2026-10-02") && content.contains("Phone 404-555-0101")
                && content.contains("- Hand sink without paper towels"));

        panel.findViewById(R.id.btn_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The expected search URL joins the name and the address with plus signs, encodes the
        // comma as %2C and writes the state out in full.
        assertEquals("http://www.google.com/#q=Peachtree+Diner+101+Peachtree+St+NE+Atlanta%2C+Georgia+30303",
                search.getDataString());

        activity.onBackPressed();
        // The back press pops the fragment, and idling the looper lets that pop take effect before
        // isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(map.isAdded());
    }

    @Test
    public void panelToggleIconFollowsExpandAndCollapse() {
        FragmentLocationDetailMap map = openDetail(start(), 0, null);
        ImageButton toggle = FragmentLocationDetailMap.getToggleButton(map);
        // getCreatedFromResId identifies which drawable resource is currently set on the toggle
        // button.
        assertEquals(R.drawable.ic_action_expand, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(R.drawable.ic_action_collapse, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // The icon and the panel visibility must change together on each click: the collapse icon
        // goes with a hidden panel.
        assertEquals(View.GONE, map.getView().findViewById(R.id.panel_content).getVisibility());
        toggle.performClick();
        assertEquals(R.drawable.ic_action_expand, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailWithoutAddressOrServiceShowsUnknownLocationAndServerError() {
        MainActivity activity = start();
        // The server is stopped only after the nearby list has loaded, so the rows exist but the
        // detail request fails.
        service.stop();
        FragmentLocationDetailMap map = openDetail(activity, 0, null);
        View window = ((MarkerMap) map.getView().findViewById(R.id.map)).getChildAt(0);
        assertEquals("Unknown location", text(window, R.id.tv_sumary).getText().toString());
        assertEquals(app.getString(R.string.info_server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.getView().findViewById(R.id.panel_content).getVisibility());
        // A failed detail load must leave the activity's detail field null and the panel hidden.
        assertNull(activity.detail);
    }

    @Test
    public void favoritesAreAddedOnceKeptAfterRestartAndDeleted() {
        MainActivity activity = start();
        // The location is added twice, once through the favourite button and once as an equal copy
        // rebuilt by fromJson from its toJson. A single favourite must result, so adding an equal
        // location again is not a duplicate.
        openDetail(activity, 0, null).getView().findViewById(R.id.btn_favorite).performClick();
        activity.onBackPressed();
        activity.addFavorite(HealthLocation.fromJson(
                ((HealthLocation) list(activity, R.id.lv_content).getAdapter().getItem(0)).toJson()));
        pick(activity, R.id.lv_drawer, 1);
        assertEquals(1, list(activity, R.id.lv_content).getAdapter().getCount());

        // Robolectric gives each test a fresh application, so favourites survive only across
        // activities within this test. A new activity still seeing them shows that they are stored
        // outside the activity.
        MainActivity restarted = start();
        pick(restarted, R.id.lv_drawer, 1);
        View favorite = row(restarted, 0);
        assertEquals("Five Points Grill", text(favorite, R.id.tv_name_location).getText().toString());
        assertEquals(app.getResources().getColor(R.color.yellow), text(favorite, R.id.tv_grade).getCurrentTextColor());
        // Deleting must empty both the visible list and the stored favourites, which the next
        // fresh activity confirms.
        favorite.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, list(restarted, R.id.lv_content).getAdapter().getCount());
        MainActivity again = start();
        pick(again, R.id.lv_drawer, 1);
        assertEquals(0, list(again, R.id.lv_content).getAdapter().getCount());
    }

    @Test
    public void aboutUsListsSixRowsAndOpensTheirLinks() {
        MainActivity activity = start();
        pick(activity, R.id.lv_drawer, 3);
        assertEquals(6, list(activity, R.id.lv_content).getAdapter().getCount());
        assertEquals("Website", text(row(activity, 2), R.id.tv_name).getText().toString());
        // The last about-us row hides its divider.
        assertEquals(View.GONE, row(activity, 5).findViewById(R.id.devider).getVisibility());

        pick(activity, R.id.lv_content, 2);
        // getNextStartedActivity removes the intent it returns, so each later call yields the
        // intent started by the next pick.
        Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://app.example/georgia/", website.getDataString());
        pick(activity, R.id.lv_content, 1);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contact@app.example", email.getDataString());
        pick(activity, R.id.lv_content, 5);
        assertEquals("https://play.google.com/store/apps/details?id=com.modernappsolutions.whatthehealth",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
