/*
 * Wraps Android's Geocoder to turn a Location into one Address, and an Address into a single line
 * of text.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;

public class GeocoderHelper {
	public static final String TAG = GeocoderHelper.class.getSimpleName();

	final Geocoder geocoder;

	public GeocoderHelper(Context context) {

		this.geocoder = new Geocoder(context);
	}

	/**
	 * Returns the first address at the location, or null when there is none or the lookup fails.
	 */
	public Address reverseGeocode(Location location) {

		try {
			// Asks for at most one result; an IOException from an unavailable geocoding service
			// lands in the catch like any other failure.
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
		} catch (Exception e) {
			Logger.log(TAG, "reverseGeocode failed: " + e);
			return null;
		}
	}

	public String formatAddress(Address address) {

		StringBuilder text = new StringBuilder();
		for (int i = 0; address != null && i <= address.getMaxAddressLineIndex(); i++) {
			if (i > 0) {
				text.append(", ");
			}
			text.append(address.getAddressLine(i));
		}
		return text.toString();
	}
}
