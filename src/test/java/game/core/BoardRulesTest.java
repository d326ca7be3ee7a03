/*
 * Checks path search, line clearing and scoring, the save file and the score-to-interval table on
 * a game that Host starts. Balls are laid out with setBoard and moved by tapping cells. Each test
 * gets a fresh Host in start and stops it in stop, and every move waits for the score it expects
 * before asserting.
 */
package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board rules the game's jobs rest on, played through taps on a started game. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    private static final String EMPTY = ".........\n".repeat(9);
    private Host host;
    private GameController game;

    @Before
    public void start() {
        host = Host.start();
        game = GameContext.gameSession;
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Selects the ball at (r0, c0), taps (r1, c1) and waits until the board is at rest. */
    private void move(int r0, int c0, int r1, int c1, int score) {
        host.tapCell(r0, c0);
        host.tapCell(r1, c1);
        // Waiting on the exact total score keeps the assertions from running between the clear and
        // the score update. A wrong expected score shows up as a timeout.
        host.waitFor(() -> game.score == score && !game.isBusy() && game.picked == null, 20000);
    }

    private static char at(int row, int col) {
        // Each rendered row is nine cells plus a newline, so a row starts every ten characters:
        // (2, 3) is character 23.
        return Host.board().charAt(row * 10 + col);
    }

    @Test
    public void pathSearchGoesAroundBallsButNotThroughAWall() {
        // Column 1 holds balls in rows 0 to 7, so the only way from (0, 0) to (0, 2) runs down
        // column 0, through (8, 1) and up column 2.
        String[] rows = {"01.......", ".2.......", ".3.......", ".4.......", ".5.......", ".6.......",
            ".1.......", ".2.......", "........."};
        host.setBoard(rows);
        move(0, 0, 0, 2, 0);
        assertEquals('0', at(0, 2));
        assertNotEquals('0', at(0, 0));

        // Filling (8, 1) closes that gap, so the tap on (0, 2) must leave the board unchanged and
        // (0, 0) still picked.
        rows[8] = ".3.......";
        host.setBoard(rows);
        String before = Host.board();
        host.tapCell(0, 0);
        host.tapCell(0, 2);
        host.waitFor(() -> GameContext.touchInput.handled, 5000);
        host.idle(300);
        assertEquals(before, Host.board());
        assertSame(GameContext.tiles[0][0], game.picked);
    }

    @Test
    public void linesOfFiveInFourDirectionsAndACrossCountedOnce() {
        // Each move completes one line of five, each worth 10: row 0, column 8, the diagonal from
        // (4, 0) down to (8, 4), and the diagonal from (3, 6) down to (7, 2).
        host.setBoard("0000....1", "........1", "........1", "......3.1", "2....3...", ".2..3....",
            "..23.....", "...2.....", "01.....23");
        move(8, 0, 0, 4, 10);
        move(8, 1, 4, 8, 20);
        move(8, 7, 8, 4, 30);
        move(8, 8, 7, 2, 40);
        assertEquals(EMPTY, Host.board());

        // two diagonals crossing at (4, 4): nine balls, 6 * 5 * 9 = 270 points (ten would be 420)
        host.setBoard(".........", ".........", "..4...4..", "...4.4...", ".........", "...4.4...",
            "..4...4..", ".........", "4........");
        // The moved ball lands on (4, 4), the shared centre, so the total is 40 + 270 = 310.
        move(8, 0, 4, 4, 310);
        assertEquals(EMPTY, Host.board());
    }

    @Test
    public void saveFormatRoundTripsColourActiveAndSelected() throws Exception {
        host.setBoard("0123456..", ".........", ".........", ".........", "....a...6", ".........",
            ".........", ".b.......", "..c....5.");
        String saved = Host.board();
        game.score = 1234;
        GameContext.gameSetup.mapStore.save(3);
        // The assertions read the file as one byte per cell, row by row from offset 0, so offset 6
        // is (0, 6) and offset 74 is (8, 2).
        byte[] bytes = Files.readAllBytes(host.activity.getFileStreamPath("map_slot3.dat").toPath());
        // colour in the low bits, 8 = full ball, 0x10 = on the board
        assertEquals(0x1E, bytes[6]);
        // The 'c' at (8, 2) is a preview of colour 2, 0x10 | 2 = 0x12.
        assertEquals(0x12, bytes[8 * 9 + 2]);
        // The empty cell (1, 0) stores 0.
        assertEquals(0, bytes[9]);

        host.setBoard(".........", ".........", ".........", ".........", "....3....", ".........",
            ".........", ".........", ".........");
        game.score = 0;
        GameContext.gameSetup.mapStore.load(3);
        assertEquals(saved, Host.board());
        assertEquals(1234, game.score);
    }

    @Test
    public void updateLevelFollowsTheScoreBands() {
        // Each pair is a score and the pickInterval expected for it. The rows run in order on one
        // game, so the last row expects 11 at 20000 right after 60000 has set 11.
        int[][] bands = {{0, 6}, {599, 6}, {600, 7}, {1499, 7}, {1500, 8}, {2499, 8}, {2500, 9}, {4999, 9},
            {5000, 8}, {19999, 8}, {20001, 9}, {45000, 10}, {60000, 11}, {20000, 11}};
        for (int[] band : bands) {
            game.score = band[0];
            game.updateLevel();
            assertEquals("score " + band[0], band[1], game.randomizer.pickInterval);
        }
    }
}
