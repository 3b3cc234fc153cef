/*
 * Passes the expand state of the search menu item on to MainActivity. Collapsing the action_search
 * item passes true to MainActivity.setSearchCollapsed and expanding it passes false. Other items
 * are only logged. Both callbacks return true, which lets the menu item go ahead with the collapse
 * or expand.
 */
package unnamed;

import android.util.Log;
import android.view.MenuItem;

import com.modernappsolutions.whatthehealth.MainActivity;
import com.modernappsolutions.whatthehealth.R;

public class SearchExpandListener implements MenuItem.OnActionExpandListener {

    final MainActivity activity;

    public SearchExpandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Logs under MainActivity's tag, so these entries appear together with that activity's own
        // log lines.
        Log.i(MainActivity.TAG, "onMenuItemActionCollapse " + item.getItemId());
        switch (item.getItemId()) {
            case R.id.action_search: {
                MainActivity.setSearchCollapsed(activity, true);
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Log.i(MainActivity.TAG, "onMenuItemActionExpand " + item.getItemId());
        switch (item.getItemId()) {
            case R.id.action_search: {
                MainActivity.setSearchCollapsed(activity, false);
                break;
            }
            default:
                break;
        }
        return true;
    }
}
