/*
 * Holds four parallel constant arrays, six entries each. Position n in icons, titles, descriptions
 * and urls describes the same info entry, so the four arrays must keep the same order and length.
 * The last url carries a %1$s placeholder meant for String.format. The second url entry is the
 * word "Email", not a link.
 */
package unnamed;

import com.modernappsolutions.whatthehealth.R;

public interface InfoItems {

    int[] icons = {R.drawable.help_icon, R.drawable.icon_email,
            R.drawable.icon_website, R.drawable.icon_facebook,
            R.drawable.icon_gplus, R.drawable.icon_rate_me};

    int[] titles = {R.string.title_help, R.string.title_contact_us,
            R.string.title_website, R.string.title_facebook,
            R.string.title_google_plus, R.string.title_rate_us};

    int[] descriptions = {R.string.info_help, R.string.info_contact_us,
            R.string.info_website, R.string.info_facebook,
            R.string.info_google_plus, R.string.info_rate_us};

    String[] urls = {"http://app.example/faq", "Email",
            "http://app.example/georgia/", "https://www.facebook.com/0000000000000000",
            "https://plus.google.com/000000000000000000000",
            "https://play.google.com/store/apps/details?id=%1$s"};
}
