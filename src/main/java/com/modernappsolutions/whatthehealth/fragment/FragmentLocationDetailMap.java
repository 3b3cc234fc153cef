/*
 * Shows one facility as a single marker on a MarkerMap, with a sliding pane below it that the
 * toggle button opens and closes. onCreateView wires the map, pane and button, then starts two
 * LoadTasks: one reverse-geocodes the facility's Location and one loads its inspection, and both
 * handlers receive this fragment. Those handlers reach the private state only through the static
 * accessors, which read or set the address line, the inspection detail, the geocoder and the
 * button. updateMapView redraws the marker from the current address line, and showDetails swaps
 * the information fragment into the pane and expands it.
 */
package com.modernappsolutions.whatthehealth.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.modernappsolutions.whatthehealth.MainActivity;
import com.modernappsolutions.whatthehealth.R;
import com.modernappsolutions.whatthehealth.slidinguppanel.SlidingUpPanelLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.GeocodeHandler;
import unnamed.GeocoderHelper;
import unnamed.HealthLocation;
import unnamed.InspectionDetail;
import unnamed.JsonRequest;
import unnamed.LoadResultHandler;
import unnamed.LoadTask;
import unnamed.MapInfoWindowAdapter;
import unnamed.MapPanelSlideListener;
import unnamed.MarkerMap;

/**
 * One facility on the map, with its inspection details in the sliding panel below it.
 */
public class FragmentLocationDetailMap extends Fragment {
	public static final String TAG = FragmentLocationDetailMap.class.getSimpleName();

	/**
	 * Set only by newInstance; the accessors and both tasks read it.
	 */
	private HealthLocation facility;
	private InspectionDetail inspectionDetail;
	private GeocoderHelper geocoder;
	private String addressLine;
	private MarkerMap markerMap;
	private SlidingUpPanelLayout panelLayout;
	private ImageButton toggleButton;

	public static FragmentLocationDetailMap newInstance(HealthLocation facility) {

		FragmentLocationDetailMap map = new FragmentLocationDetailMap();
		map.facility = facility;
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_location_detail_map, container, false);
		markerMap = (MarkerMap) view.findViewById(R.id.map);
		markerMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));
		// The layout's root must be the SlidingUpPanelLayout, because the inflated root view
		// itself is cast.
		panelLayout = (SlidingUpPanelLayout) view;
		panelLayout.setPanelSlideListener(new MapPanelSlideListener(this));
		toggleButton = (ImageButton) view.findViewById(R.id.btn_toggle);
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the layout's own expanded flag, so the button and showDetails stay in
				// step.
				if (panelLayout.isExpanded()) {
					panelLayout.collapsePane();
				} else {
					panelLayout.expandPane();
				}
			}
		});
		// Created before the tasks start, since their handlers can fetch it through getGeocoder.
		geocoder = new GeocoderHelper(getActivity());
		new LoadTask(new GeocodeHandler(this, facility.getLocation())).execute();
		new LoadTask(new LoadResultHandler(this)).execute();
		return view;
	}

	public void updateMapView() {

		// Clearing first keeps exactly one marker when this runs again after the address arrives.
		// addressLine stays null until setAddressText runs.
		markerMap.clear();
		markerMap.addMarker(facility.getLatitude(), facility.getLongitude(), facility.getName(), addressLine).showInfoWindow();
	}

	/**
	 * The cast requires the host activity to be MainActivity.
	 */
	public static MainActivity getHostActivity(FragmentLocationDetailMap map) {

		return (MainActivity) map.getActivity();
	}

	public static HealthLocation getFacility(FragmentLocationDetailMap map) {

		return map.facility;
	}

	/**
	 * Keeps the detail of the answer's entry with the facility's id; none leaves it null.
	 */
	public static void executeRequest(FragmentLocationDetailMap map, String request) {

		// Reset first, so a failed read also ends with null rather than an earlier detail; when
		// several entries share the id, the last one wins.
		map.inspectionDetail = null;
		JSONArray entries = JsonRequest.read(request);
		for (int i = 0; entries != null && i < entries.length(); i++) {
			JSONObject entry = entries.optJSONObject(i);
			if (map.facility.getId().equals(entry.optString("id"))) {
				HealthLocation found = HealthLocation.fromJson(entry);
				// The phone comes from the raw entry and is empty when the key is missing, while
				// date and violations go through fromJson.
				map.inspectionDetail = new InspectionDetail(found.getDate(), entry.optString("phone"), found.getViolations());
			}
		}
	}

	public static InspectionDetail getInspectionDetail(FragmentLocationDetailMap map) {

		return map.inspectionDetail;
	}

	/**
	 * The information fragment reads facility.getDetail(), not inspectionDetail, so the facility's
	 * detail must be set before this runs. The replace is not added to the back stack.
	 */
	public static void showDetails(FragmentLocationDetailMap map) {

		map.getFragmentManager().beginTransaction()
				.replace(R.id.panel_content, FragmentLocationDetailInfomation.newInstance(map.facility))
				.commit();
		map.panelLayout.expandPane();
	}

	public static GeocoderHelper getGeocoder(FragmentLocationDetailMap map) {

		return map.geocoder;
	}

	/**
	 * Only stores the line; updateMapView must run afterwards for the marker to show it.
	 */
	public static void setAddressText(FragmentLocationDetailMap map, String addressLine) {

		map.addressLine = addressLine;
	}

	public static String getAddressLine(FragmentLocationDetailMap map) {

		return map.addressLine;
	}

	public static ImageButton getToggleButton(FragmentLocationDetailMap map) {

		return map.toggleButton;
	}
}
