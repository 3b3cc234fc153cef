/*
 * Removes its row's facility from the favorites when clicked, through the adapter's context, which
 * must be MainActivity; saveFavorites then redraws the list.
 */
package unnamed;

import android.view.View;

import com.modernappsolutions.whatthehealth.MainActivity;

public class DeleteFavoriteClickListener implements View.OnClickListener {

	final FavoriteLocationAdapter adapter;
	final HealthLocation location;

	public DeleteFavoriteClickListener(FavoriteLocationAdapter adapter, HealthLocation location) {

		this.adapter = adapter;
		this.location = location;
	}

	@Override
	public void onClick(View view) {

		((MainActivity) adapter.context).removeFavorite(location);
	}

}
