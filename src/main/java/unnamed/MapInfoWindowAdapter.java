/*
 * Supplies a custom info window for MapMarker pins by reusing one view that is inflated in the
 * constructor. Each getInfoWindow call writes the marker's title and snippet into that same view
 * and returns it, while getInfoContents returns null. Because the view is shared, both text fields
 * are rewritten on every call.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.modernappsolutions.whatthehealth.R;

public class MapInfoWindowAdapter implements MarkerMap.InfoWindowAdapter {
    public static final String TAG = MapInfoWindowAdapter.class.getSimpleName();
    private View view;

    public MapInfoWindowAdapter(FragmentActivity context) {
        // The view is inflated once, with no parent and without attaching, and is then refilled
        // for each marker.
        view = context.getLayoutInflater().inflate(R.layout.custom_info_window, null, false);
    }

    @Override
    public View getInfoContents(MapMarker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(MapMarker marker) {
        fillInfo(marker);
        return view;
    }

    private void fillInfo(MapMarker marker) {
        String title = marker.getTitle();
        // A null title becomes empty text, which clears the previous marker's title on the shared
        // view.
        if (title == null) {
            title = "";
        }

        TextView tvTitle = (TextView)view.findViewById(R.id.tv_name_location);
        tvTitle.setText(title);

        String snippet = marker.getSnippet();

        // A null or empty snippet clears tv_sumary, so no earlier marker's snippet stays.
        if (!StringUtils.isEmpty(snippet)) {
            TextView tvSnippet = (TextView)view.findViewById(R.id.tv_sumary);
            tvSnippet.setText(snippet);
        } else {
            ((TextView)view.findViewById(R.id.tv_sumary)).setText("");
        }
    }
}
