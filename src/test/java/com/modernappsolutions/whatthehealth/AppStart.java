/*
 * Drives MainActivity under Robolectric and prints the Nearby list. The test starts
 * InspectionService at the configured service URL and sets a GPS last known location on the shadow
 * LocationManager, so loadNearby has a fix. It then builds the activity through its full start-up
 * and waits for the load to finish before reading each row. The service is stopped in finally,
 * whether or not the run succeeds.
 */
package com.modernappsolutions.whatthehealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InspectionService;

/**
 * The start: serves the inspection service stand-in, gives the device a last known location in
 * Atlanta, launches MainActivity and prints what the Nearby section shows. Run it with
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InspectionService service = new InspectionService(app.getString(R.string.service_url));
        try {
            Location device = new Location(LocationManager.GPS_PROVIDER);
            device.setLatitude(33.749);
            device.setLongitude(-84.388);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, device);

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View status = activity.findViewById(R.id.ll_status);
            // Printed right after setup, so it shows the loading message that onPreExecute set.
            System.out.println(((TextView) activity.findViewById(R.id.tv_status)).getText());
            // Polls up to 500 times, 10 ms apart, idling the main looper so the task's
            // onPostExecute can run; the loop ends early once hideProgress hides the status line.
            for (int i = 0; i < 500 && status.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            ListView list = (ListView) activity.findViewById(R.id.lv_content);
            System.out.println(activity.getTitle() + ": " + list.getAdapter().getCount() + " facilities near you");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built fresh, with no recycled view; only visible text fields are
                // printed, each followed by " | ".
                View row = list.getAdapter().getView(i, null, list);
                StringBuilder line = new StringBuilder();
                for (int id : new int[] {R.id.tv_name_location, R.id.tv_sumary, R.id.tv_grade, R.id.tv_score, R.id.tv_distance}) {
                    TextView text = (TextView) row.findViewById(id);
                    if (text.getVisibility() == View.VISIBLE) {
                        line.append(text.getText()).append(" | ");
                    }
                }
                System.out.println(line);
            }
        } finally {
            service.stop();
        }
    }
}
