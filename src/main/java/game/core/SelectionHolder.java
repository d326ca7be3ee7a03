package game.core;

import java.util.ArrayList;

public class SelectionHolder {
	public ArrayList<Ball> items;
	public int index;
	public Ball cursor;
	public int count;
	public float time;
	public static float speed;
	public boolean dirty;
	public boolean locked;
	public boolean hidden;
	
	/**
	 * n must be a valid index into items. The cursor takes that ball's position.
	 */
	public final void select(int n)
	{
		Ball ball = items.get(n);
		cursor.x = ball.x;
		cursor.y = ball.y;
		cursor.sprite.setPosition(cursor.x, cursor.y);
	}

}
