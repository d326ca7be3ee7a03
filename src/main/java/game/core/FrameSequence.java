/*
 * Plays a ten-frame animation on a set of balls. load() wraps each ball in a BallSprite, reused
 * from BoardUtils.spritePool when one is free, and shows frame 0. update() picks each frame from
 * the total elapsed time. After the last frame, clear() hides the balls and the session moves on
 * to its next step.
 */
package game.core;

import java.util.ArrayList;

import game.util.BoardUtils;

public class FrameSequence {
	public ArrayList<BallSprite> items;
	public boolean active;
	public boolean finished;
	public int step;
	public float elapsed;
	public static float period;
	
	public void clear() {
		for (int i = 0; i < items.size(); i++) {
			BallSprite item = items.get(i);
			item.ball.setActive(false);
			item.sprite = null;
		}
		items.clear();
		active = false;
		finished = false;
	}
	
	public void load(ArrayList<Ball> list) {
		for (int i = 0; i < list.size(); i++) {
			Ball ball = list.get(i);
			// reuse a pooled sprite when one is available
			int size = BoardUtils.spritePool.size();
			BallSprite item;
			if (size > 0) {
				size--;
				item = BoardUtils.spritePool.get(size);
				BoardUtils.spritePool.remove(size);
			} else {
				item = new BallSprite();
			}
			item.ball = ball;
			item.colorIndex = ball.colorIndex;
			item.sprite = ball.sprite;
			item.sprite.setBitmap(BallSprite.frames[item.colorIndex][0]);
			items.add(item);
		}
		elapsed = 0;
		step = 0;
		active = true;
	}
	
	public void update() {
		// Advances by GameContext.frameDelta on every update, so the animation speed depends on both that
		// value and period.
		elapsed = elapsed + GameContext.frameDelta;
		if (elapsed > period) {
			// step comes from the total elapsed time, so a slow update can skip frames: with
			// period 0.1 and elapsed 0.35, step is 3 and frames 1 and 2 are never shown.
			step = (int)(elapsed / period);
			if (step < 10) {
				for (int i = 0; i < items.size(); i++) {
					BallSprite item = items.get(i);
					item.sprite.bitmap = BallSprite.frames[item.colorIndex][step];
					if (item.sprite.options == null) throw new NullPointerException();
				}
			} else {
				// finished animation
				clear();
				finished = true;
				GameController session = GameContext.gameSession;
				// Unless the game is over, the target's preview ball is shown again, and new balls
				// are picked only if a refresh was requested.
				if (session.gameOver == false) {
					if (session.targetHadPreview) {
						session.target.setState(session.targetPreviewColor, false);
						session.target.setActive(true);
					}
					if (session.needsRefresh) {
						session.pickNextBalls();
						session.needsRefresh = false;
					} else {
						session.picked = null;
						session.target = null;
					}
						
				}
			}
		}
	}
}
