/*
 * Holds the date, phone and violation list of a facility's inspection, as executeRequest builds it
 * and the information panel shows it.
 */
package unnamed;

import java.util.ArrayList;

public class InspectionDetail {
	private String date;
	private String phone;
	private ArrayList<String> violations;

	public InspectionDetail(String date, String phone, ArrayList<String> violations) {

		this.date = date;
		this.phone = phone;
		this.violations = violations;
	}

	public String getDate() {

		return date;
	}

	public String getPhone() {

		return phone;
	}

	public ArrayList<String> getViolations() {

		return violations;
	}
}
