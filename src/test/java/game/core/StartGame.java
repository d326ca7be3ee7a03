/*
 * Runs the game under Robolectric as a manual tool rather than a check. It lays out an optional
 * board and idles, then works through each tap in turn. After every tap it idles again, saves a
 * numbered screenshot and prints the score, screen id and board. A final screenshot follows.
 */
package game.core;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game as the host would and writes the screen to target/start/.
 * mvn -q test -Dtest=StartGame [-Dboard="row0/row1/.../row8"] [-Dtaps="x,y r4c5 ..."] [-Dwait=ms]
 * A tap is a screen point "x,y" or a board cell "r<row>c<column>" (0 to 8). board lays out the
 * board first, nine rows as Host.setBoard takes them, joined by '/'. surefire's default
 * includes do not match this class, so mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        long wait = Long.parseLong(System.getProperty("wait", "1500"));
        Host host = Host.start();
        String board = System.getProperty("board", "");
        if (!board.isEmpty()) {
            host.setBoard(board.split("/"));
        }
        host.idle(wait);
        int n = 0;
        // An unset taps property splits into one empty entry, which the loop skips.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.startsWith("r")) {
                // For r4c5 the 'c' is at index 2, giving row 4 from the text before it and column
                // 5 from the rest.
                int c = tap.indexOf('c');
                host.tapCell(Integer.parseInt(tap.substring(1, c)), Integer.parseInt(tap.substring(c + 1)));
            } else {
                String[] xy = tap.split(",");
                host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
            host.idle(wait);
            // Screenshots are tap-01.png, tap-02.png and so on, counted from 1.
            host.screenshot(new File(dir, String.format("tap-%02d.png", ++n)));
            System.out.println("tap " + n + " " + tap + ": score " + GameContext.gameSession.score + ", screen " + GameContext.screenManager.currentScreenId);
            System.out.print(Host.board());
        }
        host.screenshot(new File(dir, "screen.png"));
        System.out.println("screen written to " + new File(dir, "screen.png"));
        host.stop();
    }
}
