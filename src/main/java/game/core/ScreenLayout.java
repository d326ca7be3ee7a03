package game.core;

public class ScreenLayout {
	public int screenWidth;
	public int screenHeight;
	public int topPad;
	public int bottomPad;
	public int gap;
	public int offsetX;
	public int offsetY;
	public boolean flag;

	/**
	 * Density 1.65 or higher counts as tall and 1.35 or lower as wide. Values in between are
	 * neither.
	 */
	public static boolean isTall()
	{
		return GameContext.density >= 1.65;
	}
	
	public static boolean isWide()
	{
		return GameContext.density <= 1.35;
	}
	
	public int freeHeight()
	{
		return GameContext.sizeLimit - topPad - bottomPad - gap;
	}
	
	/**
	 * With sizeLimit 800 and gap 20, this gives 790.
	 */
	public int bottomY()
	{
		return GameContext.sizeLimit - (gap / 2);
	}
	
	public int topSize() {
		return topPad + bottomPad;
	}
}
