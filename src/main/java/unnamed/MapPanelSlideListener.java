/*
 * Listener for the map fragment's sliding panel that logs each panel event. On expand and collapse
 * it also swaps the toggle button's icon, so the icon follows the panel's state.
 */
package unnamed;

import android.view.View;

import com.modernappsolutions.whatthehealth.R;
import com.modernappsolutions.whatthehealth.fragment.FragmentLocationDetailMap;
import com.modernappsolutions.whatthehealth.slidinguppanel.SlidingUpPanelLayout;

public class MapPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

	final FragmentLocationDetailMap map;

	public MapPanelSlideListener(FragmentLocationDetailMap map) {

		this.map = map;
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {

		Logger.log(FragmentLocationDetailMap.TAG, "onPanelSlide, offset " + slideOffset);
	}

	@Override
	public void onPanelExpanded(View panel) {

		Logger.log(FragmentLocationDetailMap.TAG, "onPanelExpanded");
		// Expanded shows the expand icon and collapsed the collapse icon; sliding and anchoring
		// leave the icon as it was.
		FragmentLocationDetailMap.getToggleButton(map).setImageResource(R.drawable.ic_action_expand);
	}

	@Override
	public void onPanelCollapsed(View panel) {

		Logger.log(FragmentLocationDetailMap.TAG, "onPanelCollapsed");
		FragmentLocationDetailMap.getToggleButton(map).setImageResource(R.drawable.ic_action_collapse);
	}

	@Override
	public void onPanelAnchored(View panel) {

		Logger.log(FragmentLocationDetailMap.TAG, "onPanelAnchored");
	}

}
