package game.core;

import java.util.ArrayList;

import app.odometer.GameUtils;
import app.odometer.SharedLayoutBox;
import game.board.navigation.BoardNavigator;
import game.util.BoardUtils;

public class GameController {
	public GameState gfx;
	public BallMover ballMover;
	public BoardState hud;
	public int score;
	public BoardGrid2 board;
	public AnimationGroup animation;
	public LineFinder evaluator;
	public int pointsHolder;
	public PlayingScreen graphics;
	public FrameSequence sequence;
	public Ball selected;
	public Ball hovered;
	public boolean gameOver;
	public FrameGroup scheduler;
	public Preview preview;
	public SelectionHolder selection;
	public boolean over;
	public boolean needsRefresh;
	public CellState randomizer;
	
	/**
	 * True while any of these runs.
	 */
	public boolean isBusy()
	{
		return selection.locked || preview.visible || sequence.active || animation.isAnimating();
	}
	
	public void endGame() {
		gameOver = true;
		if (GameContext.debugMode)
			GameUtils.logDebug("GamePlay","$$$$$$$$$$ GAME IS OVER $$$$$$$$$$");
		
		ScreenManager bc = GameContext.boardController;
		// The requested screen is cleared only if a request was still pending.
		if (bc.screenRequested) {
			bc.screenRequested = false;
			bc.requestedScreen = 0;
		}
		PlayingScreen player = graphics;
		player.option = false;
		player.save = false;
		GameUtils.sendEvent(GameContext.gameOverAction.requestCode);
		GameUtils.logScreenName("AlertGameOver");
	}
	
	public void restart() {
		needsRefresh = false;
		over = false;
		
		score = 0;
		// Score is zeroed first, so updateLevel() sets col back to 6.
		updateLevel();
		
		CellState state = randomizer;
		
		state.row = 0;
		state.selected = false;
		
		BoardGrid2 board = this.board;
		int i;
		int j;
		Ball floatBall;
		
		gameOver = false;
		
		
		// Animations are reset before the cells they reference are emptied.
		animation.reset();
		
		if (board == null) throw new NullPointerException();
		
		// Empties all 81 cells, leaving color 0, the selected image flag and inactive.
		for (i = 0; i < 9; i++)
			for (j = 0; j < 9; j++) {
				floatBall = board.cells[i][j];
				floatBall.colorIndex = 0;
				floatBall.selected = true;
				floatBall.setActive(false);
			}
			
		BoardGrid2 grid = this.board;
		// initialize balls
		if (grid == null) throw new NullPointerException();
		for (i = 0; i < 5; i++) {
			// takeBall() may return null, in which case that ball is skipped and fewer balls are
			// placed.
			floatBall = BoardUtils.takeBall();
			if (floatBall != null) {
				int typeNum = BoardGrid2.randomIndex(); 
				floatBall.setState(typeNum, true);
				floatBall.setActive(true);
			}
		}
		// These three are placed with the normal image, while the five above use the selected
		// image.
		for (i = 0; i < 3; i++) {
			floatBall = BoardUtils.takeBall();
			if (floatBall != null) {
				int typeNum = BoardGrid2.randomIndex(); 
				floatBall.setState(typeNum, false);
				floatBall.setActive(true);
			}
		}
		
		// preview
		grid.refillTray();
		
		hud.flag = false;
		
		PlayingScreen player = graphics;
		player.refreshUndoButton();
		
		
		if (GameContext.debugMode)
			GameUtils.logDebug("GamePlay","$$$$$$$$$$ GAME IS RESTARTED $$$$$$$$$$");
	}
	
	/**
	 * col is how many tray slots are filled at random between scored picks in computeMove(). A
	 * score of 1000 gives 7, and 45000 gives (25000 / 20000) + 9 = 10. A score of exactly 20000
	 * matches no branch, so col keeps its old value.
	 */
	public void updateLevel() {
		PlayingScreen player = graphics;		
		player.controls.menu.setValue(score);
		CellState state = randomizer;
		int value = score;
		if (state == null) throw new NullPointerException();
		if (value < 600) {
	        state.col = 6;
	    } else if (value < 1500) {
	        state.col = 7;
	    } else if (value < 2500) {
	        state.col = 8;
	    } else if (value < 5000) {
	        state.col = 9;
	    } else if (value < 20000) {
	        state.col = 8;
	    } else if (value > 20000) {
	        state.col = (value - 20000 ) / 20000 + 9;
	    }
	}
	
	public void clearSelection() {
		// hovered is cleared here only when a move was in progress.
		if (ballMover.moving) {
			ballMover.stop();
			hovered = null;
		}
	}
	
	public void resetState() {
		clearSelection();
		hovered = null;
		SelectionHolder holder = selection;
		holder.cursor.setActive(false);
		holder.items.clear();
		holder.dirty = false;
		holder.locked = false;
		holder.hidden = false;
		Preview pv = preview;
		pv.visible = false;
		pv.timer.reset();
		animation.reset();
		sequence.clear();
		hud.flag = false;
		// return running score animations to the pool
		FrameGroup group = scheduler;
		// Walks backwards so that remove(i) does not skip any entry.
		for (int i = group.frames.size() - 1; i >= 0; i--) {
			FrameAnimation anim = group.frames.get(i);
			anim.visible = true;
			anim.checkSprites();
			group.frames.remove(i);
			BoardUtils.animPool.add(anim);
		}
	}
	
	public void moveBalls(LineFinder finder) {
		FrameGroup group = scheduler;
		ArrayList<Ball> matched = finder.matchedCells;
		if (group == null) throw new NullPointerException();
		int count = matched.size();
		// Five cells give 2 * 1 * 5 = 10, six give 3 * 2 * 6 = 36, and seven give 4 * 3 * 7 = 84.
		int gain = ((count - 5) + 2) * (((count - 5) + 1) * count); // points
		// matched must not be empty. The last cell positions the points popup.
		Ball b = matched.get(count - 1);
		int colorIndex = b.colorIndex;
		int x = b.x;
		int y = b.y;
		int i;
		FrameAnimation anim = null;
		boolean find = false;
		// A pooled animation is reused only when its frameType equals the color. Otherwise a new
		// one is built.
		if (BoardUtils.animPool.size() > 0) {
			for (i = 0; i < BoardUtils.animPool.size(); i++) {
				anim = BoardUtils.animPool.get(i);
				if (anim.frameType == colorIndex) {
					find = true;
					BoardUtils.animPool.remove(i);
					break;
				}
			}
		}
		if (!find)
		{
			anim = new FrameAnimation();
			anim.setFrameType(colorIndex);
		}
			
		anim.sprites.setValue(gain);
		
		anim.offsetX = x;
		anim.offsetY = y;
		
		anim.sprites.setAnchor((float)x, (float)y);
		anim.visible = false;
		anim.scale = 600f;
		anim.sprites.attach(group.screen);
		group.frames.add(anim);
		
		GameController controller = group.input;
		
		int newScore = controller.score + gain;
		// The score is capped at 2,000,000,000.
		if(newScore < 2000000000) {
			controller.score = newScore;
		}
		else {
			controller.score = 2000000000;
		}
		updateLevel();
		sequence.load(matched);
		
		SoundManager sound = GameContext.soundManager;
		if (sound == null) throw new NullPointerException();
		if (GameContext.soundEnabled) 
			sound.playSound(sound.destroySoundId);
	}
	
	/**
	 * Fills the three tray slots. A slot gets a random color unless the randomizer is flagged, in
	 * which case lines are scored to choose the color.
	 */
	public void computeMove ()
	{
		int r = -1;
		BoardGrid2 grid = this.board;
		
		int i = 0;
		
		CellState state = GameContext.gameSession.randomizer;
		
		if (grid == null) throw new NullPointerException();
		CellState current = state;
		while (true) {
			if (i >= 3) break;
			if (!current.selected) {
				r = BoardGrid2.randomIndex();
			} else {
				StageSet stages = current.ball;
				if (stages == null) throw new NullPointerException();
				// try all comb and find which can achieve max score
				for (int j = 0; j < 7; ++j) {
					BallQueue st = stages.panels[j];
					// -10000 sits below any real line score, so the first scored line replaces it.
					st.bonusCount = -10000;
					st.items.clear();
				}
				for (int y = 0; y < 9; y++) {
					for (int x = 0; x < 9; x++) {
						for (int direction = 0; direction < 4; direction++) {
							// collect up to 5 cells starting here in this direction
							ArrayList<Ball> boardLevel1 = new ArrayList<Ball>();
							Ball ball = GameContext.tiles[y][x];
							while (ball != null) {
								boardLevel1.add(ball);
								ball = BoardNavigator.nextInDirection(ball, direction);
								if (boardLevel1.size() == 5) { // line = 5 blocks
									break;
								}
							}
							BallQueue systemSetting = null;
							if (boardLevel1.size() == 5) {
								// add to candidate layer
								BallQueue queue = new BallQueue();
								queue.items = new ArrayList<Ball>();
								for (int j = 0; j < 5; ++j) {
									ball = boardLevel1.get(j);
									queue.items.add(ball);
								}
								// maxCombo holds the direction here. Directions 0 and 1 add 5
								// points below.
								queue.maxCombo = direction;
								systemSetting = queue;
							}
							if (systemSetting != null) {
								// score this line for every color
								for (int j = 0; j < 7; ++j) {
									BallQueue p = systemSetting;
									p.comboCount = j;
									
									int ballVertical = p.maxCombo;
									boolean fiveVertical = false;
									if (ballVertical == 0 || ballVertical == 1)
										fiveVertical = true;
									ArrayList<Ball> list = p.items;
									int nLinked = 0;
									int i1 = 0;
									for (; i1 < list.size(); ++i1) {
										ball = list.get(i1);
										if (ball.hasColor(j)) {
											nLinked += 1;	
										}
									}
									int nBall = 0; 
									for (i1 = 0; i1 < list.size(); ++i1) {
										ball = list.get(i1);
										if (ball.isInactive() && ball.colorIndex != j)
											nBall += 1;
									}
									// Four selected balls of color j plus one inactive empty cell,
									// in direction 2, score 40 - 9 + 50 = 81.
									int nVal = 0;
									for (i1 = 0; i1 < list.size(); ++i1) {
										ball = list.get(i1);
										int _x = ball.row;
										int _y = ball.column;
										if (ball.active) {
											if (ball.colorIndex == j) {
												nVal += 10;
											} else if (BoardUtils.isEmpty(_x, _y) == false) {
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
											if (BoardUtils.isEmpty(_x, _y))
												nVal -= 9;
										}
									}
								
									if (nLinked >= 4) 
										nVal += 50;
									if (nBall == 1) 
										nVal += 3;
									if (fiveVertical)
										nVal += 5;
									
									p.bonusCount = nVal;
									StageSet set = stages;
									int ii = j;
									
									// keep the best line found for this color
									if (nVal > set.panels[ii].bonusCount)
									{
										BallQueue best = set.panels[ii];
										best.bonusCount = -10000;
										best.items.clear();
										best.bonusCount = p.bonusCount;
										best.comboCount = p.comboCount;
										best.maxCombo = p.maxCombo;
										best.items.clear();
										for (int ll = 0; ll < p.items.size(); ll++) {
											ball = p.items.get(ll);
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
					BallQueue panel = current.ball.panels[j];
					if (panel.bonusCount > 0) {
						int t = panel.comboCount;
						// The buffer takes at most 5000 entries.
						if (SharedLayoutBox.count < 5000) {
							SharedLayoutBox.buffer[SharedLayoutBox.count++] = t; // add this color in random list
						}
					}
				}
				nRandom = SharedLayoutBox.count;
				if (nRandom > 0) {
					if (nRandom > 0) {
						int randomIndex = GameUtils.randomInt(nRandom);
						String message = GameUtils.format("NRandom = %d, randomIndex=%d", SharedLayoutBox.count , randomIndex );
						
						boolean valid = randomIndex >= 0 ? true : false;
						if (!valid) {
							GameUtils.assertTrue("assertTrue:%s", new Object[]{message});
							GameUtils.fail();
						} 
						r = SharedLayoutBox.buffer[randomIndex];
						// Swap-removes the chosen entry by moving the last entry into its place.
						SharedLayoutBox.buffer[randomIndex] =  SharedLayoutBox.buffer[SharedLayoutBox.count - 1];
						SharedLayoutBox.count--;
					} else {
						r = -1;
					}
				} else {
					// With no candidate, color 0 is used.
					r = 0;
				}
				
				// The next slot goes back to a random pick.
				current.selected = false;
			}
			grid.tray[i] = grid.takeFromDeck(r);
			// go to next
			if (++current.row >= current.col) {
				current.selected = true;
				current.row = 0;
			}
			i++;
		}

		hovered = null;
		selected = null;
		// The game ends when isCleared() reports true after the tray is filled.
		if (grid.isCleared()) {
			endGame();
		}
	}
}
