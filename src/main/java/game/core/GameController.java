/*
 * Runs one game session. restart() clears and seeds the board. scoreLines() adds points for a
 * matched line, starts a score animation and the disappear sequence. pickNextBalls() fills three
 * tray slots, each at random except for a periodic scored pick that chooses among colors able to
 * make a good five-cell line. updateLevel() sets how often scored picks happen from the score, and
 * when the disappear sequence ends FrameSequence calls pickNextBalls if needsRefresh is set.
 */
package game.core;

import java.util.ArrayList;

import app.odometer.GameUtils;
import app.odometer.SharedLayoutBox;
import game.board.navigation.BoardNavigator;
import game.util.BoardUtils;

public class GameController {
	public GameState pathSearch;
	public BallMover ballMover;
	public BoardState undo;
	public int score;
	public GameBoard board;
	public AnimationGroup animation;
	public LineFinder evaluator;
	public int targetPreviewColor;
	public PlayingScreen playingScreen;
	public FrameSequence sequence;
	public Ball target;
	public Ball picked;
	public boolean gameOver;
	public FrameGroup scheduler;
	public Preview preview;
	public SelectionHolder selection;
	public boolean targetHadPreview;
	public boolean needsRefresh;
	public CellState randomizer;
	
	public boolean isBusy()
	{
		// Busy while the selection runs, the preview is visible, the sequence is active or the
		// animation group is not at stage 0.
		return selection.running || preview.visible || sequence.active || animation.isAnimating();
	}
	
	public void endGame() {
		gameOver = true;
		if (GameContext.debugMode)
			GameUtils.logDebug("GamePlay","$$$$$$$$$$ GAME IS OVER $$$$$$$$$$");
		
		ScreenManager screenManager = GameContext.screenManager;
		// The requested screen is cleared only if a request was still pending.
		if (screenManager.screenRequested) {
			screenManager.screenRequested = false;
			screenManager.requestedScreen = 0;
		}
		playingScreen.optionPending = false;
		playingScreen.savePending = false;
		GameUtils.sendEvent(GameContext.gameOverAction.requestCode);
		GameUtils.logScreenName("AlertGameOver");
	}
	
	public void restart() {
		needsRefresh = false;
		targetHadPreview = false;
		
		score = 0;
		// With score 0, updateLevel shows 0 on the counter and sets pickInterval to 6.
		updateLevel();
		
		randomizer.pickCount = 0;
		randomizer.scoredPickNext = false;
		
		int i;
		int j;
		Ball ball;
		
		gameOver = false;
		
		
		animation.reset();
		
		if (board == null) throw new NullPointerException();
		
		// All 81 cells are deactivated and reset to color 0 with the selected image before new
		// balls are placed.
		for (i = 0; i < 9; i++)
			for (j = 0; j < 9; j++) {
				ball = board.cells[i][j];
				ball.colorIndex = 0;
				ball.selected = true;
				ball.setActive(false);
			}
			
		// initialize balls
		if (board == null) throw new NullPointerException();
		// Five balls of random colors are placed with the selected image, then three with the
		// normal image as previews; when takeBall returns null, that ball is skipped.
		for (i = 0; i < 5; i++) {
			ball = BoardUtils.takeBall();
			if (ball != null) {
				ball.setState(GameBoard.randomIndex(), true);
				ball.setActive(true);
			}
		}
		for (i = 0; i < 3; i++) {
			ball = BoardUtils.takeBall();
			if (ball != null) {
				ball.setState(GameBoard.randomIndex(), false);
				ball.setActive(true);
			}
		}
		
		// preview
		board.refillTray();
		
		undo.canUndo = false;
		
		playingScreen.refreshUndoButton();
		
		
		if (GameContext.debugMode)
			GameUtils.logDebug("GamePlay","$$$$$$$$$$ GAME IS RESTARTED $$$$$$$$$$");
	}
	
	/**
	 * pickInterval is how many tray slots are filled at random between scored picks in pickNextBalls(). A
	 * score of 1000 gives 7, and 45000 gives (25000 / 20000) + 9 = 10. A score of exactly 20000
	 * matches no branch, so pickInterval keeps its old value.
	 */
	public void updateLevel() {
		playingScreen.controls.scoreCounter.setValue(score);
		CellState state = randomizer;
		int value = score;
		if (state == null) throw new NullPointerException();
		// For example, score 3000 gives 9, while 10000 falls back to 8.
		if (value < 600) {
	        state.pickInterval = 6;
	    } else if (value < 1500) {
	        state.pickInterval = 7;
	    } else if (value < 2500) {
	        state.pickInterval = 8;
	    } else if (value < 5000) {
	        state.pickInterval = 9;
	    } else if (value < 20000) {
	        state.pickInterval = 8;
	    } else if (value > 20000) {
	        state.pickInterval = (value - 20000 ) / 20000 + 9;
	    }
	}
	
	public void clearSelection() {
		// picked is cleared here only when a move was in progress.
		if (ballMover.moving) {
			ballMover.stop();
			picked = null;
		}
	}
	
	public void resetState() {
		clearSelection();
		picked = null;
		SelectionHolder holder = selection;
		holder.cursor.setActive(false);
		holder.items.clear();
		holder.reverse = false;
		holder.running = false;
		holder.finished = false;
		preview.visible = false;
		preview.timer.reset();
		animation.reset();
		sequence.clear();
		undo.canUndo = false;
		// return running score animations to the pool
		FrameGroup group = scheduler;
		// Walking from the end lets remove(i) run without shifting entries that are still to be
		// visited.
		for (int i = group.frames.size() - 1; i >= 0; i--) {
			FrameAnimation anim = group.frames.get(i);
			anim.finished = true;
			anim.checkSprites();
			group.frames.remove(i);
			BoardUtils.animPool.add(anim);
		}
	}
	
	public void scoreLines(LineFinder finder) {
		FrameGroup group = scheduler;
		ArrayList<Ball> matched = finder.matchedCells;
		if (group == null) throw new NullPointerException();
		int count = matched.size();
		// gain equals (count - 3) * (count - 4) * count, so 5 balls give 2 * 1 * 5 = 10, 6 give 36
		// and 7 give 84; matched must hold at least one ball, since its last entry is read next.
		int gain = ((count - 5) + 2) * (((count - 5) + 1) * count); // points
		// The last matched ball sets the score animation's color and position.
		Ball b = matched.get(count - 1);
		int colorIndex = b.colorIndex;
		int x = b.x;
		int y = b.y;
		int i;
		FrameAnimation anim = null;
		boolean found = false;
		// A pooled animation is reused only if its frameType equals this color; otherwise a new
		// one is built for the color.
		if (BoardUtils.animPool.size() > 0) {
			for (i = 0; i < BoardUtils.animPool.size(); i++) {
				anim = BoardUtils.animPool.get(i);
				if (anim.frameType == colorIndex) {
					found = true;
					BoardUtils.animPool.remove(i);
					break;
				}
			}
		}
		if (!found)
		{
			anim = new FrameAnimation();
			anim.setFrameType(colorIndex);
		}
			
		anim.sprites.setValue(gain);
		
		anim.offsetX = x;
		anim.offsetY = y;
		
		anim.sprites.setAnchor((float)x, (float)y);
		anim.finished = false;
		anim.fadeAlpha = 600f;
		anim.sprites.attach(group.screen);
		group.frames.add(anim);
		
		GameController controller = group.game;
		
		// The score is capped at 2000000000; any sum that reaches it stores the cap.
		int newScore = controller.score + gain;
		if(newScore < 2000000000) {
			controller.score = newScore;
		}
		else {
			controller.score = 2000000000;
		}
		updateLevel();
		// The matched balls start their disappear animation; when it ends, FrameSequence.update
		// continues the turn.
		sequence.load(matched);
		
		SoundManager sound = GameContext.soundManager;
		if (sound == null) throw new NullPointerException();
		if (GameContext.soundEnabled) 
			sound.playSound(sound.destroySoundId);
	}
	
	public void pickNextBalls ()
	{
		int colorIndex = -1;
		GameBoard grid = this.board;
		
		int i = 0;
		
		CellState state = GameContext.gameSession.randomizer;
		
		if (grid == null) throw new NullPointerException();
		while (true) {
			if (i >= 3) break;
			// Outside a scored pick, the color comes straight from GameBoard.randomIndex.
			if (!state.scoredPickNext) {
				colorIndex = GameBoard.randomIndex();
			} else {
				StageSet bestLines = state.bestLines;
				if (bestLines == null) throw new NullPointerException();
				// try all comb and find which can achieve max score
				for (int j = 0; j < 7; ++j) {
					BallQueue best = bestLines.byColor[j];
					// -10000 is far below any line score this loop can reach (at least -100), so
					// each color's first line replaces it.
					best.score = -10000;
					best.items.clear();
				}
				for (int y = 0; y < 9; y++) {
					for (int x = 0; x < 9; x++) {
						for (int direction = 0; direction < 4; direction++) {
							// collect up to 5 cells starting here in this direction
							ArrayList<Ball> lineBalls = new ArrayList<Ball>();
							// From each start cell, the walk follows nextInDirection until it has
							// five balls or gets null; shorter walks near an edge are dropped.
							Ball ball = GameContext.tiles[y][x];
							while (ball != null) {
								lineBalls.add(ball);
								ball = BoardNavigator.nextInDirection(ball, direction);
								if (lineBalls.size() == 5) { // line = 5 blocks
									break;
								}
							}
							BallQueue candidate = null;
							if (lineBalls.size() == 5) {
								// add to candidate layer
								BallQueue queue = new BallQueue();
								queue.items = new ArrayList<Ball>();
								for (int j = 0; j < 5; ++j) {
									ball = lineBalls.get(j);
									queue.items.add(ball);
								}
								// Directions 0 and 1 add 5 points below.
								queue.direction = direction;
								candidate = queue;
							}
							if (candidate != null) {
								// score this line for every color
								for (int j = 0; j < 7; ++j) {
									candidate.colorIndex = j;
									
									int lineDirection = candidate.direction;
									boolean straight = false;
									if (lineDirection == 0 || lineDirection == 1)
										straight = true;
									ArrayList<Ball> list = candidate.items;
									int nLinked = 0;
									int k = 0;
									for (; k < list.size(); ++k) {
										ball = list.get(k);
										if (ball.hasColor(j)) {
											nLinked += 1;	
										}
									}
									int nBall = 0; 
									for (k = 0; k < list.size(); ++k) {
										ball = list.get(k);
										if (ball.isPreview() && ball.colorIndex != j)
											nBall += 1;
									}
									int nVal = 0;
									for (k = 0; k < list.size(); ++k) {
										ball = list.get(k);
										int row = ball.row;
										int column = ball.column;
										// For each cell, an active ball of color j adds 10.
										// Another active ball subtracts 10 if selected or 8 if a
										// preview when isEmpty reports the cell not empty, and 20
										// or 18 otherwise. An inactive cell subtracts 9 only when
										// isEmpty reports it empty.
										if (ball.active) {
											if (ball.colorIndex == j) {
												nVal += 10;
											} else if (BoardUtils.isEmpty(row, column) == false) {
												if (ball.selected)
													nVal -= 10;
												else
													nVal -= 8;
											} else {
												if (ball.selected)
													nVal -= 20;
												else
													nVal -= 18;
											}
										} else {
											if (BoardUtils.isEmpty(row, column))
												nVal -= 9;
										}
									}
								
									// Example: four placed balls of color j and one inactive cell
									// that isEmpty reports empty score 40 - 9 + 50 = 81, and 86 in
									// directions 0 or 1.
									if (nLinked >= 4) 
										nVal += 50;
									if (nBall == 1) 
										nVal += 3;
									if (straight)
										nVal += 5;
									
									candidate.score = nVal;
									
									// keep the best line found for this color
									if (nVal > bestLines.byColor[j].score)
									{
										// The test is strictly greater, so on a tie the earlier
										// line in scan order (row, then column, then direction) is
										// kept.
										BallQueue best = bestLines.byColor[j];
										best.score = -10000;
										best.items.clear();
										best.score = candidate.score;
										best.colorIndex = candidate.colorIndex;
										best.direction = candidate.direction;
										best.items.clear();
										for (int n = 0; n < candidate.items.size(); n++) {
											ball = candidate.items.get(n);
											best.items.add(ball);
										}
									}
								}
							}
						}
					}
				}

				int nRandom = 0;
				SharedLayoutBox.count = 0;
				// Every colour whose best line has a positive score becomes a candidate.
				for (int j = 0; j < 7; ++j) {
					BallQueue best = state.bestLines.byColor[j];
					if (best.score > 0) {
						if (SharedLayoutBox.count < 5000) {
							SharedLayoutBox.buffer[SharedLayoutBox.count++] = best.colorIndex; // add this color in random list
						}
					}
				}
				nRandom = SharedLayoutBox.count;
				if (nRandom > 0) {
					if (nRandom > 0) {
						int randomIndex = GameUtils.randomInt(nRandom);
						String message = GameUtils.format("NRandom = %d, randomIndex=%d", SharedLayoutBox.count , randomIndex );
						
						boolean valid = randomIndex >= 0;
						if (!valid) {
							GameUtils.assertTrue("assertTrue:%s", new Object[]{message});
							GameUtils.fail();
						} 
						colorIndex = SharedLayoutBox.buffer[randomIndex];
						// The chosen entry is overwritten by the last one and count shrinks, so it
						// is removed without shifting.
						SharedLayoutBox.buffer[randomIndex] =  SharedLayoutBox.buffer[SharedLayoutBox.count - 1];
						SharedLayoutBox.count--;
					} else {
						colorIndex = -1;
					}
				} else {
					// When no color has a positive line, color 0 goes to takeFromDeck.
					colorIndex = 0;
				}
				
				state.scoredPickNext = false;
			}
			// pickCount counts every pick; when it reaches pickInterval the next pick is scored
			// and the count restarts, so with interval 6 picks 1 to 6 are random, pick 7 is
			// scored, and then every sixth pick after it.
			grid.tray[i] = grid.takeFromDeck(colorIndex);
			// go to next
			if (++state.pickCount >= state.pickInterval) {
				state.scoredPickNext = true;
				state.pickCount = 0;
			}
			i++;
		}

		picked = null;
		target = null;
		// Once all three slots are filled, a board that reports isCleared() ends the game.
		if (grid.isCleared()) {
			endGame();
		}
	}
}
