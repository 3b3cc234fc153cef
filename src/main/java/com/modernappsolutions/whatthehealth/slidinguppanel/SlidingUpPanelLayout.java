/*
 * Provides a vertical layout whose panel switches between showing only its first child and showing
 * every child, and tells a listener after each switch.
 */
package com.modernappsolutions.whatthehealth.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose last child is the panel. Collapsed, only the panel's first child shows;
 * expanded, all of it. The panel opens and closes by expand and collapse, not by dragging.
 */
public class SlidingUpPanelLayout extends LinearLayout {

	public interface PanelSlideListener {

		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		void onPanelAnchored(View panel);
	}

	private PanelSlideListener panelSlideListener;
	/**
	 * Starts false, but the panel's children keep their XML visibility until the first expand or
	 * collapse.
	 */
	private boolean expanded;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {

		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setPanelSlideListener(PanelSlideListener panelSlideListener) {

		this.panelSlideListener = panelSlideListener;
	}

	public boolean isExpanded() {

		return expanded;
	}

	public void expandPane() {

		setExpanded(true);
	}

	public void collapsePane() {

		setExpanded(false);
	}

	private void setExpanded(boolean expanded) {

		this.expanded = expanded;
		// The last child must be a ViewGroup. Its child 0 is never hidden, so it stays on screen
		// as the header.
		ViewGroup panel = (ViewGroup) getChildAt(getChildCount() - 1);
		for (int i = 1; i < panel.getChildCount(); i++) {
			panel.getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
		}
		// Without a listener only the callbacks are skipped, because visibility has already
		// changed. onPanelSlide and onPanelAnchored are never called here.
		if (panelSlideListener == null) {
			return;
		}
		if (expanded) {
			panelSlideListener.onPanelExpanded(panel);
		} else {
			panelSlideListener.onPanelCollapsed(panel);
		}
	}
}
