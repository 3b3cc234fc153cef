package unnamed;

/**
 * Stand-in for a marker of the map view (see MarkerMap): a point with a title and a snippet.
 */
public class MapMarker {

	final MarkerMap map;
	final double latitude;
	final double longitude;
	private String title;
	private String snippet;

	MapMarker(MarkerMap map, double latitude, double longitude, String title, String snippet) {

		this.map = map;
		this.latitude = latitude;
		this.longitude = longitude;
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {

		return title;
	}

	public String getSnippet() {

		return snippet;
	}

	public void showInfoWindow() {

		map.showInfoWindow(this);
	}
}
