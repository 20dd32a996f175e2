package com.dallalix.teldatro.module.video.state;

/**
 * Holds two independent flags, each false unless passed to the constructor; nothing ties checked
 * to expanded.
 */
public class ToggleState {
	private boolean checked = false;
	private boolean expanded = false;
	
	public ToggleState(boolean checked, boolean expanded) {
		super();
		this.checked = checked;
		this.expanded = expanded;
	}

	/**
	 * @return the checked
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * @param checked the checked to set
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * @return the expanded
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * @param expanded the expanded to set
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
