/*
 * Load callback that fetches inspection details for the map fragment's facility. It first sets a
 * status message naming the facility, then sends a request built from the host's service URL and
 * the facility's location. Once done, it copies the result into the host activity and the facility
 * and shows it, or shows a server-error toast.
 */
package unnamed;

import android.widget.Toast;

import com.modernappsolutions.whatthehealth.R;
import com.modernappsolutions.whatthehealth.fragment.FragmentLocationDetailMap;

public class LoadResultHandler implements LoadCallback {

	final FragmentLocationDetailMap map;

	public LoadResultHandler(FragmentLocationDetailMap map) {

		this.map = map;
	}

	@Override
	public void onPreExecute() {

		FragmentLocationDetailMap.getHostActivity(map).setStatusMessage(String.format(map.getString(R.string.info_format_process_detail_location), FragmentLocationDetailMap.getFacility(map).getName()));
	}

	@Override
	public void doInBackground() {

		FragmentLocationDetailMap.executeRequest(map, RequestBuilder.build(FragmentLocationDetailMap.getHostActivity(map), FragmentLocationDetailMap.getHostActivity(map).serviceUrl, FragmentLocationDetailMap.getFacility(map).getLocation()));
	}

	@Override
	public void onPostExecute() {

		FragmentLocationDetailMap.getHostActivity(map).hideProgress();
		// A null detail after the request counts as a server error; the early return leaves the
		// host and the facility unchanged.
		if (FragmentLocationDetailMap.getInspectionDetail(map) == null) {
			Toast.makeText(FragmentLocationDetailMap.getHostActivity(map), R.string.info_server_error, Toast.LENGTH_LONG).show();
			return;
		}

		// The host and the facility get the same detail object before showDetails reads it.
		FragmentLocationDetailMap.getHostActivity(map).detail = FragmentLocationDetailMap.getInspectionDetail(map);
		FragmentLocationDetailMap.getFacility(map).setDetail(FragmentLocationDetailMap.getInspectionDetail(map));
		FragmentLocationDetailMap.showDetails(map);
	}

}
