/*
 * Boots the activity under Robolectric, gives its GameView a bitmap surface and starts the game
 * loop. Tests then drive the game by idling the main looper, tapping screen points or board cells,
 * and writing or reading the board as text. Game state is reached through GameContext statics.
 * start ends any loop that a failed test left running before it builds a new activity, and stop
 * tears the activity down.
 */
package game.core;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.odometer.GameUtils;

import com.evrilia.line.MA;

import game.util.BoardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MA as the host would, gives its GameView a surface and runs the game loop while the
 * main looper is idled, so that alerts and ad messages run.
 */
public class Host {
    public ActivityController<MA> controller;
    public MA activity;

    /**
     * The most recent host, kept so that the next start can end its loop.
     */
    private static Host last;

    public static Host start() {
        if (last != null && last.activity.gameView.running) {
            // A test that failed before stop() leaves its game loop running: end it first.
            last.activity.gameView.running = false;
            try {
                // Waits at most 2 s for the old thread to leave its loop before a new activity
                // starts.
                last.activity.gameView.gameThread.join(2000);
            } catch (InterruptedException ignored) {
            }
        }
        Host host = last = new Host();
        host.controller = Robolectric.buildActivity(MA.class).setup();
        host.activity = host.controller.get();
        GameView view = host.activity.gameView;
        // The shadow surface draws into a bitmap the size of the game's frame buffer, and
        // screenshot writes that bitmap out.
        ShadowGameSurface.screen = Bitmap.createBitmap(view.frameBuffer.getWidth(), view.frameBuffer.getHeight(), Bitmap.Config.ARGB_8888);
        view.surfaceCreated(view.getHolder());
        // Screen id 1 is the board, and the extra idle lets alerts and posted messages settle.
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 1, 20000);
        host.idle(300);
        return host;
    }

    /** Runs the main looper for about ms milliseconds of wall time. */
    public void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each pass advances the looper's clock by 16 ms and sleeps 5 ms of real time so the
            // game thread can run. The loop always runs at least once, even when ms is 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds; fails after timeoutMs. */
    public void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before each idle, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the game");
            }
            idle(20);
        }
    }

    /** A finger down and up at a screen point, then a pause for the game loop to take it. */
    public void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        activity.gameView.onTouchEvent(down);
        // The finger stays down for two game frames, so the loop sees the press before the up
        // event, which carries a time 60 ms later.
        idle(60);
        frames(2);
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0);
        activity.gameView.onTouchEvent(up);
        frames(2);
        idle(150);
    }

    /** Idles until the game loop has run n more frames (at most 5 s), however slow the machine. */
    private void frames(int n) {
        long end = System.currentTimeMillis() + 5000;
        // One 5 s budget covers all n frames, and on timeout the method returns without failing.
        for (int i = 0; i < n && System.currentTimeMillis() < end; i++) {
            long frame = GameUtils.lastFrameTime;
            while (GameUtils.lastFrameTime == frame && System.currentTimeMillis() < end) {
                idle(5);
            }
        }
    }

    /** Screen point of a board cell's centre. */
    public float[] cell(int row, int col) {
        Ball ball = GameContext.tiles[row][col];
        return new float[] {ball.x, ball.y};
    }

    public void tapCell(int row, int col) {
        float[] p = cell(row, col);
        tap(p[0], p[1]);
    }

    /**
     * Lays out the board as a game in play: nine rows of nine characters, '.' empty, '0' to '6' a
     * ball of that colour, 'a' to 'g' a preview ball of colour 0 to 6.
     */
    public void setBoard(String... rows) {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                char ch = rows[r].charAt(c);
                // '.' is 0, a digit d is 0x18 | d and a letter is 0x10 | (letter - 'a'), so '3' is
                // 0x1B and 'b' is 0x11.
                int v = ch == '.' ? 0 : ch <= '6' ? 0x18 | (ch - '0') : 0x10 | (ch - 'a');
                BoardUtils.decode(GameContext.tiles[r][c], (byte) v);
            }
        }
        // Called only after all 81 cells are written, so refillTray sees the finished layout.
        GameContext.gameSession.board.refillTray();
    }

    /** The board as setBoard writes it. */
    public static String board() {
        StringBuilder out = new StringBuilder();
        for (Ball[] row : GameContext.tiles) {
            for (Ball b : row) {
                // An active ball with selected set prints as its colour digit and one without as a
                // letter. setBoard's digits and letters come back the same way, and the round-trip
                // assertions rely on this.
                out.append(!b.active ? '.' : b.selected ? (char) ('0' + b.colorIndex) : (char) ('a' + b.colorIndex));
            }
            out.append('\n');
        }
        return out.toString();
    }

    public void screenshot(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Holds the ShadowGameSurface class lock while encoding, so code that takes the same
            // lock cannot change the bitmap mid-write.
            synchronized (ShadowGameSurface.class) {
                ShadowGameSurface.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    public void stop() {
        controller.pause().stop().destroy();
    }
}
