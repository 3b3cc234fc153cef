/*
 * Holds a drawer row's title plus a selected flag, which starts false and is set through the
 * drawer adapter.
 */
package unnamed;

public class DrawerItem {
	private String title;
	private boolean selected;

	public DrawerItem(String title) {

		this.title = title;
	}

	public String getTitle() {

		return title;
	}

	public boolean isSelected() {

		return selected;
	}

	public void setSelected(boolean selected) {

		this.selected = selected;
	}
}
