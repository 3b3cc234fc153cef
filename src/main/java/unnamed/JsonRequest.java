/*
 * Fetches a URL and parses the whole response body as one JSON array.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;

public class JsonRequest {
	public static final String TAG = JsonRequest.class.getSimpleName();

	/**
	 * Returns the JSON array that the request answers, or null when it can't be read.
	 */
	public static JSONArray read(String request) {

		try {
			InputStream input = new URL(request).openStream();
			try {
				// The \\A delimiter makes next() return the whole stream as one token. An empty
				// body throws, and like a body that is not an array, the method then returns null.
				return new JSONArray(new Scanner(input, "UTF-8").useDelimiter("\\A").next());
			} finally {
				input.close();
			}
		} catch (Exception e) {
			Logger.log(TAG, "request failed: " + e);
			return null;
		}
	}
}
