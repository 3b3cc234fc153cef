/*
 * Builds the inspection panel shown inside the map fragment's sliding pane, from the
 * HealthLocation given to newInstance and that facility's InspectionDetail. Its buttons hand the
 * facility to AddressSearchAction or to MainActivity's favorites.
 */
package com.modernappsolutions.whatthehealth.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.modernappsolutions.whatthehealth.MainActivity;
import com.modernappsolutions.whatthehealth.R;

import unnamed.AddressSearchAction;
import unnamed.HealthLocation;
import unnamed.InspectionDetail;

/**
 * The facility's inspection: name, address, grade, score, date, phone and violations.
 */
public class FragmentLocationDetailInfomation extends Fragment {
	public static final String TAG = FragmentLocationDetailInfomation.class.getSimpleName();

	/**
	 * Set only by newInstance; it is not kept in the fragment's arguments.
	 */
	private HealthLocation facility;

	public static FragmentLocationDetailInfomation newInstance(HealthLocation facility) {

		FragmentLocationDetailInfomation infomation = new FragmentLocationDetailInfomation();
		infomation.facility = facility;
		return infomation;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_location_detail_infomation, container, false);
		// facility.getDetail() must be set before this view is built; with a null detail, reading
		// the violations throws.
		InspectionDetail detail = facility.getDetail();
		StringBuilder violations = new StringBuilder();
		// Each violation goes on its own line after a dash: violations A and B give "\n- A\n- B",
		// passed as the last format argument.
		for (String violation : detail.getViolations()) {
			violations.append("\n- ").append(violation);
		}
		((TextView) view.findViewById(R.id.tv_name)).setText(facility.getName());
		((TextView) view.findViewById(R.id.tv_content)).setText(getString(R.string.info_format_detail,
				facility.getAddress(), facility.getCity(), facility.getZip(), facility.getGrade(),
				facility.getLatestScore(), detail.getDate(), detail.getPhone(), violations));
		view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AddressSearchAction(FragmentLocationDetailInfomation.this, facility).searchAddressOnMap();
			}
		});
		// addFavorite ignores a facility whose id is already saved, so repeated taps store it
		// once; the host activity must be MainActivity.
		view.findViewById(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).addFavorite(facility);
			}
		});
		return view;
	}
}
