/*
 * Opens a web search for one health facility in whatever activity handles a view intent, started
 * from the detail fragment. The query joins the facility's name, street address, city, a fixed
 * state name and zip code.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.modernappsolutions.whatthehealth.fragment.FragmentLocationDetailInfomation;

import java.net.URLEncoder;

public class AddressSearchAction implements SearchAction {

	final FragmentLocationDetailInfomation fragment;
	final HealthLocation facility;

	public AddressSearchAction(FragmentLocationDetailInfomation fragment, HealthLocation facility) {

		this.fragment = fragment;
		this.facility = facility;
	}

	@Override
	public void searchAddressOnMap() {

		String address = facility.getName() + " " + facility.getAddress() + " " + facility.getCity() + ", Georgia " + facility.getZip();
		try {
			// If encoding throws, the empty catch keeps the raw text, so spaces and commas go to
			// Uri.parse unencoded.
			address = URLEncoder.encode(address, "UTF-8");
		} catch (Exception e) {
		}
		Uri googleMapUri = Uri.parse("http://www.google.com/#q=" + address);

		Intent intent = new Intent(Intent.ACTION_VIEW, googleMapUri);
		fragment.startActivity(intent);
	}

}
