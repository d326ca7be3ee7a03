/*
 * Runs the game loop on its own thread behind a SurfaceView. Each pass first computes a clamped
 * frame delta and applies any pending screen switch. On the playing screen it then advances the
 * game session's animations: the bouncing mover, the selection run, the end-of-game row reveal,
 * preview growth and floating frames. It restarts the game when it is over and the board is empty,
 * and then draws. On any other screen it only updates and draws that screen. Every pass then ticks
 * the animator timers and copies the shared off-screen frame buffer to the surface.
 */
package game.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.odometer.Animator;
import app.odometer.BallPalette;
import app.odometer.BallPhysics;
import app.odometer.GameScreen;
import app.odometer.GameUtils;
import app.odometer.ScreenSize;
import app.odometer.Sprite;
import app.odometer.TouchInput;

import com.evrilia.line.global_platform;

import game.util.BoardUtils;

public class GameView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    /**
     * The loop thread, replaced by a new Thread each time startThread runs.
     */
    public Thread gameThread;
    public SurfaceHolder surfaceHolder;
    /**
     * Volatile because the UI thread writes it in startThread while the loop thread reads it.
     * Clearing it ends run's while loop.
     */
    public volatile boolean running;
    /**
     * Off-screen bitmap the size of the screen, wrapped by global_platform.canvas and copied whole
     * to the surface at the end of each pass.
     */
    public Bitmap frameBuffer;

    /**
     * Stops any running loop and waits for its thread to end before starting a new one, so two
     * loops never run at once. Any exception from join, such as an interruption, is swallowed.
     */
    public void startThread() {
        if (this.running) {
            Log.e("Thread", "Thread STOPPED");
            this.running = false;
            try {
                gameThread.join();
            } catch (Exception e) {
            }
        }
        Log.e("Thread", "Thread STARTED");
        // After the stop block running is always false, so this branch always starts a fresh
        // thread.
        if (!this.running) {
            this.running = true;
            gameThread = new Thread(this);
            gameThread.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Coordinates are truncated to whole pixels.
        int touchX = (int) motionEvent.getX();
        int touchY = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        int phase = 0;
        // Down maps to phase 0, up to phase 1 and move to phase 2. Every other action, including
        // cancel and multi-touch codes carrying pointer bits, is treated as a down.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    phase = 2;
                }
            } else {
                phase = 1;
            }
        }
        // The event is written into the shared GameContext.touchInput, and handled is reset to
        // false for each new event.
        TouchInput touchInput = GameContext.touchInput;
        touchInput.x = touchX;
        touchInput.y = touchY;
        touchInput.action = phase;
        touchInput.handled = false;
        // The down position is set only for phase 0. For up and move events it keeps the position
        // from the last phase-0 event.
        if (phase == 0) {
            touchInput.downX = touchX;
            touchInput.downY = touchY;
        }
        // A touch restarts the loop if it is stopped or its thread has died. Both returns give
        // true, so every event is consumed.
        if (!this.running || this.gameThread == null || !gameThread.isAlive()) {
            startThread();
            return true;
        }
        return true;
    }

    @Override
    public void run() {
        // Set once at each thread start, before the first frame.
        GameContext.startTime = System.nanoTime();
        while (this.running) {
            // While the surface is invalid the pass does nothing and the while loop simply
            // repeats.
            if (surfaceHolder.getSurface().isValid()) {
                long nowTime = System.nanoTime();
                // Frame delta in seconds, stored in GameContext.frameDelta. Every timer below reads
                // it.
                float elapsedSeconds = (nowTime - GameUtils.lastFrameTime) / 1.0E9f;
                GameContext.frameDelta = elapsedSeconds;
                GameUtils.lastFrameTime = nowTime;
                // The delta is capped at 0.05 s so a stall, such as the first frame after a
                // restart, cannot advance the timers by a large step. A 0.2 s gap counts as 0.05;
                // only the stored delta is clamped.
                if (elapsedSeconds > 0.05) {
                    GameContext.frameDelta = 0.05f;
                }
                // A pending screen request is applied at the start of the frame, before any update
                // or draw.
                ScreenManager screenMgr = GameContext.screenManager;
                if (screenMgr.screenRequested) {
                    // The ids follow the log names: 1 playing, 2 save, 3 load, 4 options, 5 high
                    // scores.
                    switch (screenMgr.requestedScreen) {
                        // Id 1 builds and sets no screen object; it only logs in debug mode, and
                        // currentScreen keeps its previous value.
                        case 1:
                            if (GameContext.debugMode) {
                                GameUtils.logDebug("SCREEN", "############## PLAYING SCREEN NOW ##############");
                                break;
                            }
                            break;
                        case 2:
                            // Screens are created and set up on first request and then reused.
                            // Save and load share one SaveLoadScreen that differs only by
                            // setSaveMode.
                            if (screenMgr.saveLoadScreen == null) {
                                screenMgr.saveLoadScreen = new SaveLoadScreen();
                                screenMgr.saveLoadScreen.setup();
                            }
                            if (GameContext.gameSession.gameOver) {
                                GameUtils.logEvent("", "");
                            }
                            SaveLoadScreen currentScreen = screenMgr.saveLoadScreen;
                            screenMgr.currentScreen = currentScreen;
                            currentScreen.setSaveMode(true);
                            GameUtils.logScreenName("SAVE SCREEN");
                            break;
                        case 3:
                            // Same lazy construction as case 2, reusing the shared save and load
                            // screen.
                            if (screenMgr.saveLoadScreen == null) {
                                screenMgr.saveLoadScreen = new SaveLoadScreen();
                                screenMgr.saveLoadScreen.setup();
                            }
                            if (GameContext.gameSession.gameOver) {
                                GameUtils.logEvent("", "");
                            }
                            screenMgr.saveLoadScreen.setSaveMode(false);
                            screenMgr.currentScreen = screenMgr.saveLoadScreen;
                            GameUtils.logScreenName("LOAD SCREEN");
                            break;
                        case 4:
                            // The options screen is likewise built on first use and kept in
                            // screenMgr.
                            if (screenMgr.optionScreen == null) {
                                screenMgr.optionScreen = new OptionScreen();
                                screenMgr.optionScreen.setup();
                            }
                            if (GameContext.gameSession.gameOver) {
                                GameUtils.logEvent("", "");
                            }
                            screenMgr.currentScreen = screenMgr.optionScreen;
                            GameUtils.logScreenName("OPTION SCREEN");
                            break;
                        case 5:
                            // Built once with setup, like the other screens.
                            if (screenMgr.highScoreScreen == null) {
                                screenMgr.highScoreScreen = new HighScoreScreen();
                                screenMgr.highScoreScreen.setup();
                            }
                            screenMgr.currentScreen = screenMgr.highScoreScreen;
                            GameUtils.logScreenName("HIGHSCORE SCREEN");
                            break;
                        default:
                            GameUtils.logEvent("", "");
                            screenMgr.currentScreen = null;
                            break;
                    }
                    // The playing screen is not shown through the generic screen entry
                    if (screenMgr.requestedScreen != 1) {
                        screenMgr.currentScreen.show();
                    }
                    // The request is consumed here, so a switch takes effect exactly once and a
                    // later request can be queued.
                    screenMgr.currentScreenId = screenMgr.requestedScreen;
                    screenMgr.screenRequested = false;
                    screenMgr.requestedScreen = 0;
                }
                // Id 1 runs the whole playing step below; any other id only updates and draws
                // currentScreen.
                if (screenMgr.currentScreenId == 1) {
                    GameController game = GameContext.gameSession;
                    if (game != null) {
                        // The playing screen updates before any animation step in this frame.
                        game.playingScreen.update();
                        BallMover mover = game.ballMover;
                        if (mover.moving) {
                            // Only y animates; x snaps to the target every frame.
                            mover.currentX = mover.targetX;
                            // stepCarry is static and keeps the fractional pixels between frames,
                            // so slow speeds still move. With bounceSpeed 30 and a delta of 0.016,
                            // frames add 0.48, 0.96 and 1.44, so the third frame moves 1 pixel and
                            // carries 0.44.
                            float pendingSteps = BallMover.stepCarry + (BallMover.bounceSpeed * GameContext.frameDelta);
                            BallMover.stepCarry = pendingSteps;
                            int steps = (int) pendingSteps;
                            if (steps > 0) {
                                // Only the fraction below one pixel is kept for the next frame.
                                BallMover.stepCarry = pendingSteps - steps;
                                // The sprite bounces between targetY - bounceHeight and targetY +
                                // bounceHeight. At each end it is clamped to the bound and
                                // reverses.
                                if (mover.rising) {
                                    mover.currentY -= steps;
                                    float topY = mover.targetY - BallMover.bounceHeight;
                                    if (mover.currentY <= topY) {
                                        mover.rising = false;
                                        // The cast truncates the float bound to an int before it
                                        // becomes the new y.
                                        mover.currentY = (int) topY;
                                    }
                                } else {
                                    mover.currentY += steps;
                                    float bottomY = mover.targetY + BallMover.bounceHeight;
                                    if (mover.currentY >= bottomY) {
                                        mover.rising = true;
                                        mover.currentY = (int) bottomY;
                                    }
                                }
                            }
                            // The sprite widens and flattens as it moves away from targetY. With
                            // baseSize 40 and a distance of 10 it becomes 50 wide and 35 high.
                            int diff = (int) Math.abs((float) (mover.currentY - mover.targetY));
                            mover.width = BallMover.baseSize + diff;
                            // The abs keeps the height non-negative when diff exceeds twice
                            // baseSize. With baseSize 40 and diff 100, the height is |40 - 50| =
                            // 10.
                            mover.height = (int) Math.abs((float) (BallMover.baseSize - (diff / 2)));
                            Sprite moverSprite = mover.sprite;
                            moverSprite.setPosition(mover.currentX, mover.currentY);
                            moverSprite.width = mover.width;
                            moverSprite.height = mover.height;
                            // The sprite is refreshed only after position and size have both
                            // changed.
                            moverSprite.refresh();
                        }
                        SelectionHolder selection = game.selection;
                        // The selection runs once per lock. Forward mode counts up through the
                        // entries and reverse mode counts down; running is cleared when the run
                        // ends.
                        if (selection.running) {
                            if (!selection.reverse) {
                                selection.time += GameContext.frameDelta;
                                // The index is elapsed time over stepTime. With stepTime 0.05 and
                                // time 0.12 it is 2, and the run finishes once the index reaches
                                // length.
                                int index = (int) (selection.time / SelectionHolder.stepTime);
                                selection.count = index;
                                if (index <= selection.length - 1) {
                                    selection.select(index);
                                } else {
                                    selection.finished = true;
                                }
                            } else {
                                selection.time += GameContext.frameDelta;
                                if (SelectionHolder.stepTime > 0.0f) {
                                    // Reverse mode counts down from the last entry. With length 6,
                                    // stepTime 0.05 and time 0.12, count is 5 - 2 = 3. When
                                    // stepTime is 0, count keeps its previous value.
                                    selection.count = (selection.length - 1) - ((int) (selection.time / SelectionHolder.stepTime));
                                }
                                int index = selection.count;
                                // Reverse mode ends once count reaches 0, so entry 0 is not passed
                                // to select here.
                                if (index > 0) {
                                    selection.select(index);
                                } else {
                                    selection.finished = true;
                                }
                            }
                            if (selection.finished) {
                                Ball cursor = selection.cursor;
                                // The cursor is deactivated at the end of a run in both
                                // directions.
                                cursor.setActive(false);
                                // Forward end: the target ball takes the picked ball's colour,
                                // and its lines are checked from its own cell. Five or more
                                // matches clear them; otherwise the preview runs.
                                if (!selection.reverse) {
                                    GameController controller = GameContext.gameSession;
                                    // The target takes the picked ball's colour index before the
                                    // line check, so findLines sees the moved colour.
                                    controller.target.setState(controller.picked.colorIndex, true);
                                    controller.target.setActive(true);
                                    // The list is cleared first so only lines through this move's
                                    // target are counted.
                                    controller.evaluator.matchedCells.clear();
                                    controller.evaluator.findLines(controller.target.row, controller.target.column);
                                    if (controller.evaluator.matchedCells.size() >= 5) {
                                        controller.scoreLines(controller.evaluator);
                                    } else {
                                        // If the target cell held a preview ball, any tray entry
                                        // that is that ball is replaced by takeFromDeck using the
                                        // saved preview colour.
                                        if (controller.targetHadPreview) {
                                            GameBoard board = controller.board;
                                            Ball ball = controller.target;
                                            int colorIndex = controller.targetPreviewColor;
                                            for (int i = 0; i < 3; i++) {
                                                if (board.tray[i] == ball) {
                                                    board.tray[i] = board.takeFromDeck(colorIndex);
                                                }
                                            }
                                            controller.targetHadPreview = false;
                                        }
                                        // This defers pickNextBalls until the preview finishes
                                        // growing.
                                        controller.needsRefresh = true;
                                        Preview preview = controller.preview;
                                        GameBoard board = controller.board;
                                        // Non-null tray balls and their sprites are copied into
                                        // the preview slots, so the growth step below resizes
                                        // them.
                                        for (int i = 0; i < 3; i++) {
                                            Ball queueBall = board.tray[i];
                                            if (queueBall != null) {
                                                BallSlot ballSlot = preview.slots[i];
                                                ballSlot.ball = queueBall;
                                                ballSlot.sprite = queueBall.sprite;
                                            }
                                        }
                                        // Resetting and starting the timer begins growth from
                                        // startScale, and the preview becomes visible.
                                        BallPalette pulseTimer = preview.timer;
                                        pulseTimer.reset();
                                        pulseTimer.running = true;
                                        preview.visible = true;
                                    }
                                    // Undo is enabled after every completed forward move, whether
                                    // or not lines were scored.
                                    controller.undo.canUndo = true;
                                    controller.playingScreen.refreshUndoButton();
                                } else {
                                    // Reverse end: the moved ball becomes the picked ball
                                    // again, and the mover restarts on it.
                                    GameController controller = GameContext.gameSession;
                                    controller.picked = controller.undo.movedBall;
                                    controller.picked.setActive(true);
                                    // The mover restarts on the restored ball so it bounces again.
                                    controller.ballMover.start(controller.picked);
                                }
                                // Clearing running stops this block until a new selection run
                                // starts.
                                selection.running = false;
                            }
                        }
                        // The ripple sequence advances itself only while active.
                        FrameSequence rippleAnim = game.sequence;
                        if (rippleAnim.active) {
                            rippleAnim.update();
                        }
                        // Stage 1 reveals rows on a timer, stage 2 waits for the lanes, stage 3
                        // waits on a timer, and stage 4 opens the high-score screen.
                        if (game.animation.isAnimating()) {
                            AnimationGroup group = game.animation;
                            int stage = group.stage;
                            if (stage == 1) {
                                // rowTimer adds the frame delta and fires when elapsed reaches
                                // interval, keeping the remainder so the cadence does not drift.
                                // With interval 0.1 and elapsed 0.09, a 0.02 delta fires it and
                                // leaves 0.01.
                                BallPhysics physics = group.rowTimer;
                                if (physics.enabled) {
                                    if (physics.running) {
                                        float elapsed = physics.elapsed + GameContext.frameDelta;
                                        physics.elapsed = elapsed;
                                        float interval = physics.interval;
                                        if (elapsed >= interval) {
                                            physics.fired = true;
                                            physics.elapsed = elapsed - interval;
                                        }
                                    }
                                    if (physics.fired) {
                                        physics.fired = false;
                                        // revealRow is decremented before use, so a start value of
                                        // 9 loads rows 8 down to 0. Going below 0 moves the group
                                        // to stage 2.
                                        group.revealRow--;
                                        int rowIndex = group.revealRow;
                                        if (rowIndex < 0 || rowIndex >= 9) {
                                            if (rowIndex < 0) {
                                                group.stage = 2;
                                                group.rowTimer.reset();
                                            }
                                        } else {
                                            // balls is reused as a scratch list holding the nine
                                            // tiles of the row, which its lane loads.
                                            group.balls.clear();
                                            for (int column = 0; column < 9; column++) {
                                                group.balls.add(GameContext.tiles[rowIndex][column]);
                                            }
                                            group.lanes[group.revealRow].load(group.balls);
                                        }
                                    }
                                }
                                // The lanes update on every stage-1 frame, even when no row fired.
                                group.updateLanes();
                            } else if (stage != 2) {
                                if (stage != 3) {
                                    // Stage 4 calls openScreen(5), the high-score id handled by
                                    // the switch above.
                                    if (stage == 4) {
                                        screenMgr.openScreen(5);
                                        group.stage = 4;
                                    }
                                } else {
                                    // Stage 3 waits for group.timer to finish, then resets it and
                                    // moves to stage 4.
                                    group.timer.tick();
                                    BallPalette timer = group.timer;
                                    if (timer.finished) {
                                        timer.reset();
                                        group.stage = 4;
                                    }
                                }
                            } else {
                                // Stage 2 keeps updating the lanes until lane 0, the last row
                                // loaded, finishes. Then the timer is restarted and stage 3
                                // begins.
                                group.updateLanes();
                                if (group.lanes[0].finished) {
                                    group.stage = 3;
                                    BallPalette pop = group.timer;
                                    pop.reset();
                                    pop.running = true;
                                }
                            }
                        }
                        Preview preview = game.preview;
                        // The preview timer ticks on every playing frame, whether or not the
                        // preview is visible.
                        preview.timer.tick();
                        BallPalette previewTimer = preview.timer;
                        float pulse = previewTimer.elapsed;
                        float duration = previewTimer.duration;
                        // Progress runs from 0 to 1 and is held at 1 once elapsed reaches
                        // duration. A zero duration gives 1 at once.
                        float progress = pulse < duration ? pulse / duration : 1.0f;
                        // The scale rises from startScale to 1. With a startScale of 0.5 and
                        // progress 0.25 it is 0.625, so slots are drawn at 62.5% of slotSize.
                        float scale = preview.startScale + (progress * (1.0f - preview.startScale));
                        if (scale <= 1.0f) {
                            for (int i = 0; i < 3; i++) {
                                BallSlot slot = preview.slots[i];
                                if (slot.ball != null) {
                                    // Slots without a ball are skipped, and each sprite is kept
                                    // square.
                                    int size = (int) (scale * BallSlot.slotSize);
                                    Sprite slotSprite = slot.sprite;
                                    slotSprite.width = size;
                                    slotSprite.height = size;
                                    slotSprite.refresh();
                                }
                            }
                            // At full size the slots are emptied, the preview is hidden and its
                            // timer reset.
                            if (scale >= 1.0f) {
                                for (int i = 0; i < 3; i++) {
                                    BallSlot slot = preview.slots[i];
                                    slot.ball = null;
                                    slot.sprite = null;
                                }
                                preview.visible = false;
                                preview.timer.reset();
                                GameController controller = GameContext.gameSession;
                                GameBoard board = controller.board;
                                for (int i = 0; i < 3; i++) {
                                    if (board.tray[i] != null) {
                                        Ball trayBall = board.tray[i];
                                        // Each tray ball is marked selected and shown with the
                                        // selected bitmap for its colour index.
                                        trayBall.selected = true;
                                        trayBall.sprite.setBitmap(Ball.selectedImages[trayBall.colorIndex]);
                                    }
                                }
                                // The list is cleared once and then gathers matches from every
                                // non-null tray ball. Their combined count is compared with 5.
                                controller.evaluator.matchedCells.clear();
                                for (int i = 0; i < 3; i++) {
                                    Ball trayBall = board.tray[i];
                                    if (trayBall != null) {
                                        controller.evaluator.findLines(trayBall.row, trayBall.column);
                                    }
                                }
                                if (controller.evaluator.matchedCells.size() >= 5) {
                                    controller.scoreLines(controller.evaluator);
                                } else if (controller.needsRefresh) {
                                    controller.pickNextBalls();
                                    controller.needsRefresh = false;
                                }
                            }
                        }
                        FrameGroup frameGroup = game.scheduler;
                        // Each unfinished frame rises by riseSpeed times the delta and fades by
                        // fadeSpeed times the delta. A fadeAlpha above 255 stays fully opaque:
                        // starting at 355 with fadeSpeed 200, it holds for 0.5 s and then fades
                        // over 1.275 s.
                        int frameIndex = frameGroup.frames.size() - 1;
                        while (frameIndex >= 0) {
                            FrameAnimation currentFrame = frameGroup.frames.get(frameIndex);
                            if (!currentFrame.finished) {
                                float delta = GameContext.frameDelta;
                                currentFrame.offsetY = currentFrame.offsetY - (FrameAnimation.riseSpeed * delta);
                                float alphaTick = currentFrame.fadeAlpha - (FrameAnimation.fadeSpeed * delta);
                                currentFrame.fadeAlpha = alphaTick;
                                if (alphaTick < 255.0f) {
                                    if (alphaTick >= 0.0f) {
                                        currentFrame.setAlpha((int) alphaTick);
                                    } else {
                                        // Once alpha drops below 0 the frame is marked finished
                                        // without a final setAlpha, and the loop below removes it.
                                        currentFrame.finished = true;
                                    }
                                } else {
                                    currentFrame.setAlpha(255);
                                }
                                currentFrame.sprites.setAnchor(currentFrame.offsetX, currentFrame.offsetY);
                            }
                            frameIndex--;
                        }
                        // Finished frames are removed back to front so removals do not shift
                        // indices still to be visited. Each is then checked with checkSprites and
                        // added to BoardUtils.animPool.
                        for (int i = frameGroup.frames.size() - 1; i >= 0; i--) {
                            FrameAnimation finished = frameGroup.frames.get(i);
                            if (finished.finished) {
                                frameGroup.frames.remove(i);
                                finished.checkSprites();
                                BoardUtils.animPool.add(finished);
                            }
                        }
                        // A restart waits until animations end and no tile holds a placed ball.
                        if (game.gameOver && !game.animation.isAnimating()) {
                            // Counts placed balls over the 9x9 tiles. The check repeats every
                            // frame until none remain.
                            int placedCount = 0;
                            for (int row = 0; row < 9; row++) {
                                for (int col = 0; col < 9; col++) {
                                    if (GameContext.tiles[row][col].isPlaced()) {
                                        placedCount++;
                                    }
                                }
                            }
                            if (placedCount == 0) {
                                game.restart();
                            }
                        }
                        // Drawing comes after every update, so the frame shows this pass's state.
                        GameContext.gameSession.playingScreen.draw();
                    }
                } else {
                    // Non-playing screens get a plain update then draw, with no game animations.
                    GameScreen current = screenMgr.currentScreen;
                    current.update();
                    current.draw();
                }
                // The animator timers run on every screen, playing or not.
                Animator animator = GameContext.animator;
                if (animator.active) {
                    // While showing, the animator hides after showDuration. Otherwise retryDelay
                    // counts down, and at zero or below event 803 is sent and the wait is re-armed
                    // to 20 s.
                    if (animator.showing) {
                        animator.showTime += GameContext.frameDelta;
                        if (animator.showTime > animator.showDuration) {
                            animator.hide();
                        }
                    } else {
                        float delay = animator.retryDelay;
                        if (delay > 0.0f) {
                            animator.retryDelay = delay - GameContext.frameDelta;
                        } else {
                            GameUtils.sendEvent(803);
                            animator.retryDelay = 20.0f;
                        }
                    }
                }
                // playTime accumulates over all frames. active is recomputed after the block
                // above, so that block always sees the previous frame's value.
                float playTime = animator.playTime + GameContext.frameDelta;
                animator.playTime = playTime;
                animator.active = animator.enabled && playTime > animator.startDelay;
                // Unless suppressed, once past startDelay, event 804 is sent whenever repeatDelay
                // has run out, and repeatDelay is re-armed to repeatInterval. An interval of 60
                // sends it about once per minute of play.
                if (!animator.suppressed && playTime > animator.startDelay) {
                    float latchTime = animator.repeatDelay;
                    if (latchTime <= 0.0f) {
                        GameUtils.sendEvent(804);
                        animator.repeatDelay = animator.repeatInterval;
                    } else {
                        animator.repeatDelay = latchTime - GameContext.frameDelta;
                    }
                }
                // lockCanvas can return null, and then this frame's copy is skipped.
                Canvas canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.drawBitmap(frameBuffer, 0.0f, 0.0f, null);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * Registers itself for surface callbacks, so the loop starts in surfaceCreated rather than
     * here.
     */
    public GameView(Context context) {
        super(context);
        this.surfaceHolder = getHolder();
        this.surfaceHolder.addCallback(this);
        this.running = false;
        this.gameThread = null;
        // The frame buffer is sized once from the screen size, truncated to ints.
        ScreenSize resolution = GameUtils.getScreenSize();
        int w = (int) resolution.width;
        int h = (int) resolution.height;
        this.frameBuffer = GameUtils.createBitmap(w, h);
        // All rendering goes through this canvas on the frame buffer, and run copies the buffer to
        // the surface.
        global_platform.canvas = new Canvas(this.frameBuffer);
    }

    /**
     * Size changes are ignored; the frame buffer keeps its constructor size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts the loop, replacing any loop already running.
        startThread();
    }

    /**
     * Nothing is stopped here; the loop keeps running, and the isValid check makes each pass do
     * nothing while there is no surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
