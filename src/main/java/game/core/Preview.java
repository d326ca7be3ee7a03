/*
 * Holds three ball slots, a visibility flag, a start scale and a timer.
 */
package game.core;

import app.odometer.BallPalette;

public class Preview {
	public BallSlot[] slots;
	public boolean visible;
	public float startScale;
	public BallPalette timer;
	
	public Preview()
	{
		slots = new BallSlot[3];
	}
}
