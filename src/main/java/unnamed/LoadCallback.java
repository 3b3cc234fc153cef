/*
 * Lets callers supply all three steps of a LoadTask as one object.
 */
package unnamed;

/**
 * The three steps of a LoadTask: doInBackground runs off the main thread, the others on it.
 */
public interface LoadCallback {

	void onPreExecute();

	void doInBackground();

	void onPostExecute();
}
