/*
 * Feeds a list view with one row per AboutUsItem. getCount and getItem read the shared list, and
 * getView inflates or reuses a row, fills its title, body text and icon, and hides the divider
 * under the final row. A null list reports zero rows, so getView is not asked for any row. The two
 * typefaces given to the constructor are applied again on every bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.modernappsolutions.whatthehealth.R;

import java.util.ArrayList;

public class AboutUsAdapter extends BaseAdapter implements InfoItems {
    public static final String TAG = AboutUsAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<AboutUsItem> items;
    private Typeface titleTypeface;
    private Typeface contentTypeface;

    public AboutUsAdapter(Context context, ArrayList<AboutUsItem> items, Typeface titleTypeface, Typeface contentTypeface) {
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
        // A null list gives null here, but an index outside the list still throws from
        // ArrayList.get.
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout's own root layout_* attributes are not resolved against
            // a parent.
            convertView = inflater.inflate(R.layout.item_about_us, null);

            // The holder is stored as the row's tag so that a recycled row can be recognised in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The child views are looked up again on every bind, recycled or not, so the holder only
        // carries them within this call.
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

        holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);

        holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);

        holder.dividerView = convertView.findViewById(R.id.devider);

        AboutUsItem item = items.get(i);
        holder.nameView.setText(item.getTitle());
        holder.nameView.setTypeface(titleTypeface);

        holder.contentView.setText(item.getContent());
        holder.contentView.setTypeface(contentTypeface);

        holder.iconView.setImageResource(item.getIconResId());

        // Only the final row hides its divider. With 3 items, position 2 gets GONE and positions 0
        // and 1 get VISIBLE. VISIBLE is set explicitly because a recycled row may still carry GONE
        // from an earlier bind.
        holder.dividerView.setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView contentView;
        public ImageView iconView;
        public View dividerView;

        private ViewHolder() {}
    }

}
