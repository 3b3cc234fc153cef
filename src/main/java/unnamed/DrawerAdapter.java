/*
 * Backs a navigation list of DrawerItem rows in which one item can be marked as selected.
 * selectItem clears every flag, sets the chosen item's flag and asks the list to redraw. getView
 * then shows the selected title in the title typeface and the others in the content typeface. Rows
 * are inflated once and reused through a holder kept in the row's tag, and the last row hides its
 * divider.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.modernappsolutions.whatthehealth.R;

import java.util.ArrayList;

public class DrawerAdapter  extends BaseAdapter implements InfoItems {
    public static final String TAG = DrawerAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<DrawerItem> items;
    private Typeface titleTypeface;
    private Typeface contentTypeface;

    public DrawerAdapter(Context context, ArrayList<DrawerItem> items, Typeface titleTypeface, Typeface contentTypeface) {
        this.context = context;
        this.items = items;
        this.titleTypeface = titleTypeface;
        this.contentTypeface = contentTypeface;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_drawer, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The view is looked up again on each bind, so a recycled row always points at its own
        // text view.
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_setting);

        holder.dividerView = convertView.findViewById(R.id.devider);

        DrawerItem item = items.get(i);
        holder.nameView.setText(item.getTitle());
        // Both branches set a typeface, so a recycled row that was drawn as selected does not keep
        // that look for an unselected item.
        if (item.isSelected()) {
            holder.nameView.setTypeface(titleTypeface);
        } else {
            holder.nameView.setTypeface(contentTypeface);
        }

        // Only the last row hides its divider. With 4 items, only position 3 gets GONE.
        holder.dividerView.setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    public void selectItem(int i) {
        // An index of -1 or items.size() returns at once and leaves every current flag untouched.
        if (i < 0 || i >= items.size()) {
            return;
        }

        // Every flag is cleared before one is set, so after a valid call exactly one item is
        // selected.
        for (DrawerItem item : items) {
            item.setSelected(false);
        }

        items.get(i).setSelected(true);

        // The redraw runs getView again for the visible rows, so their typefaces follow the new
        // flags.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView nameView;
        public View dividerView;

        private ViewHolder() {}
    }

}
