package unnamed;

import android.location.Location;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the inspection service, on the localhost port of the app's service URL.
 * GET ?lat=&long= answers the facilities of stubs/service/facilities.json within 50 km of that
 * point, and those without coordinates; a missing or bad parameter gives 400.
 */
public class InspectionService implements HttpHandler {

	private final JSONArray facilities;
	private final HttpServer server;

	public InspectionService(String serviceUrl) throws Exception {

		facilities = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/service/facilities.json")), "UTF-8"));
		URI uri = URI.create(serviceUrl);
		server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
		server.createContext(uri.getPath(), this);
		server.start();
	}

	public void stop() {

		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {

		int status = 200;
		String body;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			for (String param : exchange.getRequestURI().getQuery().split("&")) {
				String[] pair = param.split("=", 2);
				params.put(pair[0], pair.length > 1 ? pair[1] : "");
			}
			double latitude = Double.parseDouble(params.get("lat"));
			double longitude = Double.parseDouble(params.get("long"));
			JSONArray near = new JSONArray();
			float[] meters = new float[1];
			for (int i = 0; i < facilities.length(); i++) {
				JSONObject facility = facilities.getJSONObject(i);
				Location.distanceBetween(latitude, longitude, facility.getDouble("lat"), facility.getDouble("long"), meters);
				if (facility.getDouble("lat") == 0 || facility.getDouble("long") == 0 || meters[0] <= 50000) {
					near.put(facility);
				}
			}
			body = near.toString();
		} catch (Exception e) {
			status = 400;
			body = "bad request: " + e;
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream output = exchange.getResponseBody();
		output.write(bytes);
		output.close();
	}
}
