/*
 * Models one inspected facility read from the service's JSON or from saved favorites, and writes
 * it back in the same JSON shape. fromJson fills the constructor fields from the JSON keys, then
 * sets the date, the phone and a Location built from the coordinates, which MainActivity uses to
 * compute and sort distances. toJson writes the keys that fromJson reads, so favorites survive a
 * save and reload. Distance, detail and location are held only in memory and never written to
 * JSON.
 */
package unnamed;

import android.location.Location;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One inspected facility; date, distance, detail, location and phone are not constructor arguments
 * and are set later.
 */
public class HealthLocation {
	private String id;
	private String address;
	private String city;
	private String county;
	private String date;
	private String grade;
	private double latitude;
	private double longitude;
	private int latestScore;
	private String name;
	private String zip;
	/**
	 * Holds the caller's list itself, not a copy.
	 */
	private ArrayList<String> violations;
	/**
	 * Kilometers from the device, as MainActivity sets it; zero until setDistance runs.
	 */
	private float distance;
	private InspectionDetail detail;
	/**
	 * Built by fromJson from latitude and longitude; a facility made with the constructor alone
	 * has none until setLocation is called.
	 */
	private Location location;
	/**
	 * Read only by toJson; there is no getter.
	 */
	private String phone;

	public HealthLocation(String id,
			String address,
			String city,
			String county,
			String grade,
			double latitude,
			double longitude,
			int latestScore,
			String name,
			String zip,
			ArrayList<String> violations) {

		this.id = id;
		this.address = address;
		this.city = city;
		this.county = county;
		this.grade = grade;
		this.latitude = latitude;
		this.longitude = longitude;
		this.latestScore = latestScore;
		this.name = name;
		this.zip = zip;
		this.violations = violations;
	}

	public String getId() {

		return id;
	}

	public String getAddress() {

		return address;
	}

	public String getCity() {

		return city;
	}

	public String getCounty() {

		return county;
	}

	public String getGrade() {

		return grade;
	}

	public double getLatitude() {

		return latitude;
	}

	public double getLongitude() {

		return longitude;
	}

	public int getLatestScore() {

		return latestScore;
	}

	public String getName() {

		return name;
	}

	public String getZip() {

		return zip;
	}

	public ArrayList<String> getViolations() {

		return violations;
	}

	public String getDate() {

		return date;
	}

	public void setDate(String date) {

		this.date = date;
	}

	/**
	 * setLocation must be called first, or this throws on a null location. A zero in either
	 * coordinate alone counts as missing.
	 */
	public float getDistance() {

		// A location without coordinates sorts far away
		if (location.getLatitude() == 0 || location.getLongitude() == 0) {
			return 1.0E8f;
		}
		return distance;
	}

	public void setDistance(float distance) {

		this.distance = distance;
	}

	public InspectionDetail getDetail() {

		return detail;
	}

	public void setDetail(InspectionDetail detail) {

		this.detail = detail;
	}

	public Location getLocation() {

		return location;
	}

	public void setLocation(Location location) {

		this.location = location;
	}

	public void clearDetail() {

		this.detail = null;
	}

	public void setPhone(String phone) {

		this.phone = phone;
	}

	/**
	 * Keys are "lat" and "long", not the field names. org.json's put drops a key whose value is
	 * null, so a null date, zip or other string is left out.
	 */
	public JSONObject toJson() {

		try {
			JSONObject json = new JSONObject();
			json.put("address", address);
			json.put("city", city);
			json.put("county", county);
			// A null date is left out, so a facility saved without a date reloads with a null date
			// through optString's null fallback.
			json.put("date", date);
			json.put("grade", grade);
			json.put("id", id);
			json.put("lat", latitude);
			json.put("latest_score", latestScore);
			json.put("long", longitude);
			json.put("name", name);
			// Phone is always present, as an empty string when unset.
			json.put("phone", phone == null ? "" : phone);
			JSONArray violations = new JSONArray();
			// A null or empty list still yields an empty "violations" array.
			if (this.violations != null && this.violations.size() > 0)
				for (String v : this.violations)
					violations.put(v);
			json.put("violations", violations);
			json.put("zip", zip);
			return json;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when put throws, e.g. JSONException for a NaN or infinite coordinate; callers
		// must handle null.
		return null;
	}

	/**
	 * Reads the keys that toJson writes; the Location is built from "lat" and "long".
	 */
	public static HealthLocation fromJson(JSONObject json) {

		// Missing keys fall back: strings to empty, coordinates and score to 0, and violations to
		// an empty list. optString turns a non-string violation into its string form.
		ArrayList<String> violations = new ArrayList<String>();
		JSONArray array = json.optJSONArray("violations");
		for (int i = 0; array != null && i < array.length(); i++)
			violations.add(array.optString(i));
		HealthLocation facility = new HealthLocation(json.optString("id"), json.optString("address"), json.optString("city"),
				json.optString("county"), json.optString("grade"), json.optDouble("lat", 0), json.optDouble("long", 0),
				json.optInt("latest_score"), json.optString("name"), json.optString("zip"), violations);
		// Unlike the other strings, date and phone stay null when absent. toJson always writes a
		// phone, so a reloaded favorite gets an empty phone, not null.
		facility.setDate(json.optString("date", null));
		facility.setPhone(json.optString("phone", null));
		// Coordinates that defaulted to 0 make getDistance treat this location as missing.
		Location location = new Location("");
		location.setLatitude(facility.getLatitude());
		location.setLongitude(facility.getLongitude());
		facility.setLocation(location);
		return facility;
	}
}
