/*
 * Robolectric tests that start the whole game through Host and check engine behaviour from the
 * outside: preference defaults and values kept across restarts, sliced ball and score frames,
 * which touches reach a button, hidden views leaving the background visible, and frame timer
 * timing. near and shows compare pixels with expected colours within a tolerance. touch and
 * notDispatched drive and check GameView input. Each test starts its own Host and stops it at the
 * end.
 */
package app.odometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import game.core.BitmapSet;
import game.core.FrameAnimation;
import game.core.GameContext;
import game.core.Host;
import game.core.ShadowGameSurface;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the engine classes, checked inside a started game. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
    /** Ball colours 0-6 of the placeholder assets (balls_*, explosion%d, line_new_score%d). */
    private static final int[] COLOURS = {0xDC2828, 0x28AA3C, 0x285AE6, 0xF0D21E, 0xC83CC8, 0x28C8D2, 0xF0821E};
    /**
     * Expected screen colour at a point once the views over it are hidden.
     */
    private static final int BACKGROUND = 0x1E3C50;

    private static boolean near(int pixel, int rgb) {
        // d becomes the largest per-channel difference over the three colour bytes (shifts 0, 8
        // and 16), and alpha is ignored. For example, 0xFF1E3C5A against 0x1E3C50 differs by 10 in
        // the low byte only, so it counts as near.
        int d = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            d = Math.max(d, Math.abs((pixel >> shift & 255) - (rgb >> shift & 255)));
        }
        return d <= 10;
    }

    private static boolean shows(Bitmap bmp, int rgb) {
        // Returns at the first matching pixel, so one pixel of the colour is enough.
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                if (near(bmp.getPixel(x, y), rgb)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void highScores(Host host) {
        // openScreen only requests the switch; waitFor polls until screen 5 is current, for up to
        // 20 seconds.
        GameContext.screenManager.openScreen(5);
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 5, 20000);
    }

    @Test
    public void prefsReadDefaultsAndFirstRunSeedsKeepStoredValues() {
        Host host = Host.start();
        // Missing keys read as 0 and as the empty string.
        assertEquals(0, GameUtils.getInt("absent"));
        assertEquals("", GameUtils.getString("absent"));
        assertTrue(GameContext.soundEnabled && GameContext.hintEnabled);
        highScores(host);
        // The first run seeds 10000 as the rank 0 high score.
        assertEquals(10000, GameUtils.getInt("highscore_score_0"));

        // After the restart both flags must be false, so 2 for sound and 0 for the hint both read
        // as off.
        GameUtils.putInt("PREF_SOUND_BOOL", 2);
        GameUtils.putInt("PREF_SHOW_NEXT", 0);
        // A stored score must survive the seeding on the second start, which shows that seeding
        // leaves existing values alone.
        GameUtils.putInt("highscore_score_0", 12345);
        // Committed before stop so the next start reads these values.
        GameUtils.editor.commit();
        host.stop();
        host = Host.start();
        assertFalse(GameContext.soundEnabled || GameContext.hintEnabled);
        highScores(host);
        assertEquals(12345, GameContext.screenManager.highScoreScreen.scoreTable.scores[0]);
        host.stop();
    }

    @Test
    public void slicedFramesKeepTheirCountSizeAndColour() {
        Host host = Host.start();
        BitmapSet set = GameContext.ballImages;
        // For each of the seven colours: the ball has the configured size and a matching centre
        // pixel, the first explosion frame's centre matches, and frame 9 differs from frame 0.
        for (int i = 0; i < 7; i++) {
            Bitmap ball = set.ballsNormal[i];
            assertEquals(GameContext.ballSizes.ballSize, ball.getWidth());
            assertTrue("ball " + i, near(ball.getPixel(ball.getWidth() / 2, ball.getHeight() / 2), COLOURS[i]));
            Bitmap blast = set.ballFrames[i][0];
            assertTrue("explosion " + i, near(blast.getPixel(blast.getWidth() / 2, blast.getHeight() / 2), COLOURS[i]));
            assertFalse(blast.sameAs(set.ballFrames[i][9]));
        }
        ArrayList<Bitmap> digits = FrameAnimation.scoreFrames4;
        // Ten digit frames, each different from the next; digit 8 has the frame height and
        // contains colour 4.
        assertEquals(10, digits.size());
        for (int d = 0; d < 9; d++) {
            assertFalse("digit " + d, digits.get(d).sameAs(digits.get(d + 1)));
        }
        assertEquals(FrameAnimation.frameSize, digits.get(8).getHeight());
        assertTrue(shows(digits.get(8), COLOURS[4]));
        host.stop();
    }

    private static void touch(Host host, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal, and 145, 1165 is the point the tests use for the
        // Options button.
        host.activity.gameView.onTouchEvent(MotionEvent.obtain(t, t, action, 145, 1165, 0));
    }

    /** The touch was taken, and no screen was asked for. */
    private static void notDispatched(Host host) {
        // Waits until the game thread marks the touch handled, then idles 100 ms more so a
        // dispatch would have had time to request a screen; screen 1 must still be current.
        host.waitFor(() -> GameContext.touchInput.handled, 5000);
        host.idle(100);
        assertFalse(GameContext.screenManager.screenRequested);
        assertEquals(1, GameContext.screenManager.currentScreenId);
    }

    @Test
    public void onlyAReleasedTouchOnAShownEnabledButtonIsDispatched() {
        Host host = Host.start();
        Button options = GameContext.gameSession.playingScreen.optionButton;
        // Three cases must not dispatch: a hidden button, a disabled button and a press with no
        // release.
        options.setHidden(true);
        host.tap(145, 1165);
        notDispatched(host);
        options.setHidden(false);
        options.disabled = true;
        host.tap(145, 1165);
        notDispatched(host);
        options.disabled = false;
        touch(host, MotionEvent.ACTION_DOWN);
        notDispatched(host);
        // Only this release, at the same point as the press, opens screen 4.
        touch(host, MotionEvent.ACTION_UP);
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 4, 5000);
        host.stop();
    }

    @Test
    public void hiddenViewsAreNotDrawn() {
        Host host = Host.start();
        Digit board = GameContext.gameSession.playingScreen.boardSprite;
        Button options = GameContext.gameSession.playingScreen.optionButton;
        // a board cell's corner (no ball there) and the left end of the Options button
        int[][] points = {{GameContext.tiles[4][4].x - 32, GameContext.tiles[4][4].y - 32}, {60, 1165}};
        for (int[] p : points) {
            // Before hiding, neither point shows the background.
            assertFalse(near(ShadowGameSurface.screen.getPixel(p[0], p[1]), BACKGROUND));
        }
        board.setHidden(true);
        options.setHidden(true);
        for (int[] p : points) {
            // Hiding takes effect on a later drawn frame, so each point is polled for up to 5
            // seconds.
            host.waitFor(() -> near(ShadowGameSurface.screen.getPixel(p[0], p[1]), BACKGROUND), 5000);
        }
        host.stop();
    }

    @Test
    public void frameTimersFireAfterTheirDuration() {
        Host host = Host.start();
        // the game-over reveal: BallPhysics clears a row at each interval, then the one-second
        // BallPalette opens the high scores
        GameContext.gameOverAction.confirm();
        // 30 seconds leaves time to clear all nine rows and for the one-second timer.
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 5, 30000);
        // Every cell is empty: nine rows of nine dots.
        assertEquals(".........\n".repeat(9), Host.board());
        host.stop();

        // the game thread has stopped, so the frame time is ours
        BallPalette timer = GameContext.gameSession.animation.timer;
        // At 1/16 s per tick, 16 ticks make exactly one second.
        GameContext.frameDelta = 0.0625f;
        timer.reset();
        timer.tick();
        // A reset timer that is not running does not advance, so elapsed stays 0.
        assertEquals(0f, timer.elapsed, 0f);
        timer.running = true;
        // 15 ticks reach 0.9375 s, still short of one second; the 16th reaches 1.0, which finishes
        // the timer and stops it running.
        for (int i = 0; i < 15; i++) {
            timer.tick();
        }
        assertFalse(timer.finished);
        timer.tick();
        assertTrue(timer.finished && !timer.running);
    }
}
