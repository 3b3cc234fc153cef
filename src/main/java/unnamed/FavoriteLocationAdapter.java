/*
 * Lists saved HealthLocation entries, showing the name, the address and a grade coloured by its
 * letter, with a delete button on each row. Each bind attaches a new DeleteFavoriteClickListener
 * that holds this adapter and the row's item, so the delete action acts on the item that was bound
 * and not on a position. Rows reuse inflated views through a holder kept in the row's tag, and
 * every view is looked up again on each bind.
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

public class FavoriteLocationAdapter  extends BaseAdapter implements InfoItems {
    public static final String TAG = FavoriteLocationAdapter.class.getSimpleName();
    /**
     * The context is used both to inflate rows and to read the grade colours.
     */
    Context context;
    private ArrayList<HealthLocation> items;
    private Typeface titleTypeface;
    private Typeface contentTypeface;

    public FavoriteLocationAdapter(Context context, ArrayList<HealthLocation> items,
                                    Typeface titleTypeface, Typeface contentTypeface) {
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
            convertView = inflater.inflate(R.layout.item_favorite_location, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_location);

        holder.summaryView = (TextView) convertView.findViewById(R.id.tv_sumary);

        holder.gradeView = (TextView) convertView.findViewById(R.id.tv_grade);

        holder.deleteView = (ImageView) convertView.findViewById(R.id.btn_delete);

        // The item is final because the click listener created below captures it.
        final HealthLocation item = items.get(i);
        holder.nameView.setTypeface(titleTypeface);
        holder.summaryView.setTypeface(contentTypeface);
        holder.gradeView.setTypeface(titleTypeface);

        holder.nameView.setText(item.getName());
        holder.summaryView.setText(item.getAddress());
        // A null grade shows as empty text.
        holder.gradeView.setText(item.getGrade());
        // A fresh listener on each bind replaces the one left by the row's previous item, so a
        // recycled row's button acts on the item now shown.
        holder.deleteView.setOnClickListener(new DeleteFavoriteClickListener(this, item));

        String grade = item.getGrade();
        // A null or empty grade is black, whatever color the recycled row had.
        if (!StringUtils.isEmpty(grade)) {
            // The comparison is case-sensitive. "A" gives green, "B" yellow and "C" orange. Any
            // other non-empty text, such as "Z" or a lower-case "a", gives red.
            if (grade.equals("A")) {
                holder.gradeView.setTextColor(context.getResources().getColor(R.color.green));
            } else if (grade.equals("B")) {
                holder.gradeView.setTextColor(context.getResources().getColor(R.color.yellow));
            } else if (grade.equals("C")) {
                holder.gradeView.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                holder.gradeView.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else {
            holder.gradeView.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView summaryView;
        public TextView gradeView;
        public ImageView deleteView;

        private ViewHolder() {}
    }
}
