/*
 * Declares operations to start, stop and reset a wave effect and to set its enabled state, text,
 * duration, speed, radii and colors.
 */
package com.oblaria.wave;

public  interface WaveController {

	void start();

	public void stop();

	public void reset();

	public void setEnabled(boolean enabled);

	public void setText(String text);

	public void setDuration(long newDuration);

	public void setSpeed(int newSpeed);

	public void setInitialRadius(float radius);

	public void setMaxRadius(float radius);

	public void setMaxRadiusRate(float maxRadiusRate);

	public void setColor(int color);

	public void setCircleColor(int color);
	
	public void setButtonColor(int color);
	
	public void setTextColor(int color);
}
