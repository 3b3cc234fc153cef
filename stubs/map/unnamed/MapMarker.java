package unnamed;

/**
 * Stand-in for a marker of the map view (see MarkerMap): its title and snippet.
 */
public class MapMarker {

	final MarkerMap map;
	private String title;
	private String snippet;

	MapMarker(MarkerMap map, String title, String snippet) {

		this.map = map;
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
