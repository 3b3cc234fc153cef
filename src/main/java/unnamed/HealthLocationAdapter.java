/*
 * Binds HealthLocation results to rows that show name, address, latest score, a coloured grade and
 * an italic distance. setItems swaps in a new list and redraws, but ignores null. The grade colour
 * follows its letter, but a latest score of 0 replaces the grade with a black "NA". The distance
 * line is hidden when the stored distance equals 1.0E8f. Otherwise the distance is formatted
 * according to the unit name that DistanceUnits returns for the context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.modernappsolutions.whatthehealth.R;

import java.util.ArrayList;
import java.util.Locale;

// Adapter for the health location list
public class HealthLocationAdapter extends BaseAdapter implements InfoItems {
    public static final String TAG = HealthLocationAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<HealthLocation> items;
    private Typeface titleTypeface;
    private Typeface contentTypeface;

    public HealthLocationAdapter(Context context,
                                 ArrayList<HealthLocation> items, Typeface titleTypeface,
                                 Typeface contentTypeface) {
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
            convertView = inflater.inflate(R.layout.item_health_location, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_location);

        holder.summaryView = (TextView) convertView.findViewById(R.id.tv_sumary);

        holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);

        holder.gradeView = (TextView) convertView.findViewById(R.id.tv_grade);

        holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);

        // Every text, colour and typeface is set on each bind, so nothing from a recycled row's
        // earlier item stays visible.
        final HealthLocation item = items.get(i);
        holder.nameView.setTypeface(titleTypeface);
        holder.summaryView.setTypeface(contentTypeface);
        holder.distanceView.setTypeface(contentTypeface);
        holder.gradeView.setTypeface(titleTypeface);
        holder.scoreView.setTypeface(titleTypeface);

        holder.nameView.setText(item.getName());
        holder.summaryView.setText(item.getAddress());
        holder.gradeView.setText(item.getGrade());
        // The score is shown even when it is 0. Only the grade is changed to "NA" below.
        holder.scoreView.setText(String.valueOf(item.getLatestScore()));
        String grade = item.getGrade();

        // The colour rule is case-sensitive: "A" green, "B" yellow, "C" orange, any other
        // non-empty grade red, and a null or empty grade black.
        if (!StringUtils.isEmpty(grade)) {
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

        // This check runs after the colour step, so it takes priority. Grade "A" with score 0
        // shows a black "NA", not a green A.
        if (item.getLatestScore() == 0) {
            holder.gradeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.gradeView.setText("NA");
        }

        String distance;
        float distanceValue = item.getDistance();
        // This is an exact float comparison. Any other value, including 0, makes the distance
        // visible.
        if (distanceValue != 1.0E8f) {
            holder.distanceView.setVisibility(View.VISIBLE);
            // The raw float text, for example "3.5" for 3.5, is the default. It stays in place if
            // the unit name is neither "Kilometers" nor "Miles".
            distance = String.valueOf(distanceValue);

            if (!StringUtils.isEmpty(distance)){
                String units = DistanceUnits.getUnitName(context);
                if (units.equals("Kilometers")) {
                    // For kilometres the stored value is kept and rounded to two places, for
                    // example 3.14159 becomes "3.14", and passed as a string to the km format.
                    distance = String.format(context.getString(R.string.info_distance_km_format), String.valueOf(roundToTwoDecimals(item.getDistance())));
                } else if (units.equals("Miles")) {
                    // For miles the stored value is divided by 1.60934, so it is treated as
                    // kilometres: 16.0934 gives 10.0. The float itself goes to the miles format,
                    // whose pattern decides the rounding.
                    float miles = item.getDistance() / 1.60934f;
                    distance = String.format(context.getString(R.string.info_distance_miles_format), miles);
                }
            }
            holder.distanceView.setText(distance);
            // This replaces the plain text just set with an italic span of the same string.
            setItalicText(holder.distanceView, distance);
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Rounds by formatting with two decimals in Locale.US, which uses '.' as the separator, and
     * parsing the text back. For example, 1.006f becomes "1.01" and then 1.01f. If parsing fails,
     * the input is returned unchanged.
     */
    public static float roundToTwoDecimals(float d) {
        String formatted = String.format(Locale.US, "%.2f", d);
        try {
            return Float.parseFloat(formatted.replace(",", "."));
        } catch (Exception e) {
            e.printStackTrace();
            return d;
        }
    }

    /**
     * A null argument keeps the old list. A non-null list is stored by reference, so the caller's
     * later changes to it appear after the next redraw.
     */
    public void setItems(ArrayList<HealthLocation> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setItalicText(TextView tvValue, String value) {
        // A null or empty value leaves the view's current text as it is. Otherwise the italic span
        // covers the whole string.
        if (value != null && !value.equals("")) {
            SpannableString spannableString = new SpannableString(value);
            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), 0);
            tvValue.setText(spannableString);
        }
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView summaryView;
        public TextView distanceView;
        public TextView gradeView;
        public TextView scoreView;

        private ViewHolder() {}
    }
}
