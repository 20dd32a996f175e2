package com.dallalix.teldatro.module.video.state;

/**
 * Holds one channel's playback state; enabled and paused default to false unless a constructor
 * sets them, and position starts at 0.
 */
public class PlaybackSettings {
	private int channel;
	private boolean enabled = false;
	private boolean paused = false;
	private int     position;
	private String  url;

	/**
	 * Leaves paused false and position 0; url is taken as given, null included.
	 */
	public PlaybackSettings(int channel, String url, boolean enabled) {
		super();
		this.channel = channel;
		this.url = url;
		this.enabled = enabled;
	}

	/**
	 * Leaves url null, so callers of getUrl must handle a missing address.
	 */
	public PlaybackSettings(int channel, boolean enabled) {
		super();
		this.channel = channel;
		this.enabled = enabled;
	}

	/**
	 * Leaves url null and position 0.
	 */
	public PlaybackSettings(int channel, boolean paused, boolean enabled) {
		super();
		this.channel = channel;
		this.paused = paused;
		this.enabled = enabled;
	}

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @return the channel
	 */
	public int getChannel() {
		return channel;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(int channel) {
		this.channel = channel;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the paused
	 */
	public boolean isPaused() {
		return paused;
	}

	/**
	 * @param paused the paused to set
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
