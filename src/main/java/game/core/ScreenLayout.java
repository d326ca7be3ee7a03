/*
 * Derives screen-shape tests and vertical sizes from GameContext values and the stored paddings.
 */
package game.core;

public class ScreenLayout {
	public int titleTextSize;
	public int squareButtonSize;
	public int topPad;
	public int bottomPad;
	public int gap;
	public int heightUnit;
	public int buttonHeight;
	public boolean showAds;

	public static boolean isTall()
	{
		// Ratios between 1.35 and 1.65 count as neither tall nor wide.
		return GameContext.aspectRatio >= 1.65;
	}
	
	public static boolean isWide()
	{
		return GameContext.aspectRatio <= 1.35;
	}
	
	public int freeHeight()
	{
		// Example: screenHeight 800, topPad 60, bottomPad 40 and gap 20 leave 680.
		return GameContext.screenHeight - topPad - bottomPad - gap;
	}
	
	/**
	 * With screenHeight 800 and gap 20, this gives 790.
	 */
	public int bottomY()
	{
		return GameContext.screenHeight - (gap / 2);
	}
	
	public int topSize() {
		return topPad + bottomPad;
	}
}
