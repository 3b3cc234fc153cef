/*
 * Appends the coordinates as lat and long query parameters: 1.5 and -2.0 give
 * serviceUrl?lat=1.5&long=-2.0.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

public class RequestBuilder {

	public static String build(Context context, String serviceUrl, Location location) {

		return serviceUrl + "?lat=" + location.getLatitude() + "&long=" + location.getLongitude();
	}
}
