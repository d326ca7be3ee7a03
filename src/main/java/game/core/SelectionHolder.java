/*
 * Holds a list of balls and a cursor ball. select(n) moves the cursor to the nth ball, so n must
 * be a valid index.
 */
package game.core;

import java.util.ArrayList;

public class SelectionHolder {
	public ArrayList<Ball> items;
	public int length;
	public Ball cursor;
	public int count;
	public float time;
	public static float stepTime;
	public boolean reverse;
	public boolean running;
	public boolean finished;
	
	public final void select(int n)
	{
		Ball ball = items.get(n);
		cursor.x = ball.x;
		cursor.y = ball.y;
		cursor.sprite.setPosition(cursor.x, cursor.y);
	}

}
