/*
 * Runs a LoadCallback as an AsyncTask, with each override forwarding to the matching callback
 * step. No value passes between steps, so callbacks share results through their own fields.
 */
package unnamed;

import android.os.AsyncTask;

public class LoadTask extends AsyncTask<Void, Void, Void> {

	final LoadCallback callback;

	public LoadTask(LoadCallback callback) {

		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {

		callback.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		callback.doInBackground();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		callback.onPostExecute();
	}

}
