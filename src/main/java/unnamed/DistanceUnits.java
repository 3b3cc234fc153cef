/*
 * getUnitName returns whatever string the units dialog last stored under KEY, or "Kilometers"
 * before any choice is made.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The unit chosen in the drawer, "Kilometers" or "Miles", kept in the default SharedPreferences.
 */
public class DistanceUnits {

	public static final String KEY = "distance_units";

	public static String getUnitName(Context context) {

		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "Kilometers");
	}
}
