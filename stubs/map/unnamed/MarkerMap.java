package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the map view, a renderer: it draws no map and no markers. It shows the info window
 * of a marker as its only child.
 */
public class MarkerMap extends FrameLayout {

	public interface InfoWindowAdapter {

		View getInfoWindow(MapMarker marker);

		View getInfoContents(MapMarker marker);
	}

	private InfoWindowAdapter infoWindowAdapter;

	public MarkerMap(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {

		this.infoWindowAdapter = infoWindowAdapter;
	}

	public MapMarker addMarker(double latitude, double longitude, String title, String snippet) {

		return new MapMarker(this, title, snippet);
	}

	public void clear() {

		removeAllViews();
	}

	void showInfoWindow(MapMarker marker) {

		removeAllViews();
		if (infoWindowAdapter == null) {
			return;
		}
		View window = infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window != null) {
			addView(window);
		}
	}
}
