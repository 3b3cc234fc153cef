/*
 * Holds one About us row's title, description text and icon resource id, as MainActivity.onCreate
 * builds them.
 */
package unnamed;

public class AboutUsItem {
	private String title;
	private String content;
	private int iconResId;

	public AboutUsItem(String title, String content, int iconResId) {

		this.title = title;
		this.content = content;
		this.iconResId = iconResId;
	}

	public String getTitle() {

		return title;
	}

	public String getContent() {

		return content;
	}

	public int getIconResId() {

		return iconResId;
	}
}
