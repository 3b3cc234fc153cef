/*
 * Load callback that reverse-geocodes a location for the map fragment in three stages: show
 * progress, resolve and format an address into the fragment's address text, then hide progress and
 * redraw the map.
 */
package unnamed;

import android.location.Address;
import android.location.Location;

import com.modernappsolutions.whatthehealth.R;
import com.modernappsolutions.whatthehealth.fragment.FragmentLocationDetailMap;

public class GeocodeHandler implements LoadCallback {

	final FragmentLocationDetailMap map;
	final Location location;
	protected Address address;

	public GeocodeHandler(FragmentLocationDetailMap map, Location location) {

		this.map = map;
		this.location = location;
	}

	@Override
	public void onPreExecute() {

		FragmentLocationDetailMap.getHostActivity(map).showProgress();
	}

	@Override
	public void doInBackground() {

		this.address = FragmentLocationDetailMap.getGeocoder(map).reverseGeocode(location);
		FragmentLocationDetailMap.setAddressText(map, FragmentLocationDetailMap.getGeocoder(map).formatAddress(address));
		// When the stored address line reads back empty, the unknown-location string replaces it,
		// so the map never shows blank text.
		if (StringUtils.isEmpty(FragmentLocationDetailMap.getAddressLine(map))) {
			FragmentLocationDetailMap.setAddressText(map, map.getString(R.string.title_unknown_location));
		}
	}

	@Override
	public void onPostExecute() {

		FragmentLocationDetailMap.getHostActivity(map).hideProgress();
		map.updateMapView();
	}

}
