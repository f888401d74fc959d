/*
 * Data holder for one menu entry: title, icon resource, subtitle, enabled state and click
 * listener, all fixed at construction and read back through getters.
 */
package it.zalledor.freetomove.business;

import android.view.View;

public class MenuButton {
	private String title;
	private int iconRes;
	private String subtitle;
	private boolean enabled;
	private View.OnClickListener clickListener;
	private int flags;
	
	public MenuButton(String title, int iconRes, String subtitle, boolean enabled, View.OnClickListener clickListener) {
		
		this.title = title;
		this.iconRes = iconRes;
		this.subtitle = subtitle;
		this.enabled = enabled;
		this.clickListener = clickListener;
		this.flags = 0;
	}
	
	/**
	 * Without a title the entry gets an empty string rather than null, so getTitle returns "" for
	 * buttons built here.
	 */
	public MenuButton(int iconRes, String subtitle, boolean enabled, View.OnClickListener clickListener) {
		
		this.title = "";
		this.iconRes = iconRes;
		this.subtitle = subtitle;
		this.enabled = enabled;
		this.clickListener = clickListener;
		this.flags = 0;
	}
	
	public String getTitle() {
		return title;
	}
	public int getIconRes() {
		return iconRes;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public View.OnClickListener getClickListener() {
		return clickListener;
	}
}
