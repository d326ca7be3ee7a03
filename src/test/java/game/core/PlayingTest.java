/*
 * Plays single turns through taps and checks what the board, score box, sounds and Undo button
 * show afterwards. It covers selection, the path a moved ball takes, a blocked move, clearing a
 * line, previews growing, undo, and an options tap during a move. Each test gets a fresh Host.
 * board lays out a position and resets score and level, and move taps two cells and waits until no
 * animation or selection run is left. Sound ids are set in start so that played can tell the four
 * sounds apart in the pool's record of playbacks.
 */
package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.odometer.Button;
import app.odometer.DigitOdometer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Playing with taps on the board: select, move, blocked move, clear lines, next balls, undo, busy board. */
@RunWith(RobolectricTestRunner.class)
public class PlayingTest {
    Host host;
    GameController game;

    @Before
    public void start() {
        host = Host.start();
        game = GameContext.gameSession;
        // Robolectric's SoundPool gives every asset the id 0; a device gives 1 to 4 in load order.
        SoundManager sound = GameContext.soundManager;
        sound.selectSoundId = 1;
        sound.cantMoveSoundId = 2;
        sound.destroySoundId = 3;
        sound.moveSoundId = 4;
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Lays out the board, zeroes the score and plays it. */
    void board(String... rows) {
        host.setBoard(rows);
        game.score = 0;
        // Calling updateLevel after zeroing the score makes the level match score 0 before the
        // first move.
        game.updateLevel();
    }

    /** Taps the ball, then the target, and waits for the board to come to rest. */
    void move(int r0, int c0, int r1, int c1) {
        host.tapCell(r0, c0);
        host.tapCell(r1, c1);
        // Also waits for the selection run to end, which BoardRulesTest.move does not do.
        host.waitFor(() -> !game.isBusy() && !game.selection.running && game.picked == null, 10000);
    }

    /** The number the score box shows. */
    static int scoreBox() {
        DigitOdometer box = GameContext.gameSession.playingScreen.controls.scoreCounter;
        int value = 0;
        // digits[digitCount - 1] is the highest place: with four digits {6, 3, 0, 0} the loop
        // builds 0, 0, 3 and then 36.
        for (int i = box.digitCount - 1; i >= 0; i--) {
            value = value * 10 + box.digits[i];
        }
        return value;
    }

    /** Whether the Undo button (id 0) is disabled. */
    static boolean undoDisabled() {
        for (Button b : GameContext.gameSession.playingScreen.buttons) {
            if (b.id == 0) {
                return b.disabled;
            }
        }
        throw new AssertionError("no Undo button");
    }

    static boolean played(int soundId) {
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        // playedSounds is a private field of the shadow, so it is read by reflection.
        List<?> playbacks = ReflectionHelpers.getField(pool, "playedSounds");
        for (Object p : playbacks) {
            if (((ShadowSoundPool.Playback) p).soundId == soundId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tapsSelectDeselectAndReselect() {
        board(".........", ".........", ".........", ".........", "....0.1..",
                ".........", ".........", ".........", ".........");
        Ball first = GameContext.tiles[4][4];
        host.tapCell(4, 4);
        // A selected ball bounces, so ballMover's y moves away from the cell's y.
        host.waitFor(() -> game.picked == first && game.ballMover.currentY != first.y, 3000);
        host.tapCell(4, 4);
        host.waitFor(() -> game.picked == null, 3000);
        assertFalse(game.ballMover.moving);
        // Deselecting stops the bounce and puts the sprite back on its cell.
        assertEquals(first.y, (int) first.sprite.anchorY);
        host.tapCell(4, 4);
        host.tapCell(4, 6);
        host.waitFor(() -> game.picked == GameContext.tiles[4][6], 3000);
        // Tapping another ball while one is picked selects it instead of moving there.
        assertSame(GameContext.tiles[4][6], game.ballMover.ball);
    }

    @Test
    public void moveRunsAlongThePathOfEmptyCells() {
        // the target holds a preview ball of colour 2, which goes to another empty cell and grows
        board("01c......", ".2.......", ".1.......", ".2.......", ".1.......",
                ".2.......", ".1.......", ".2.......", ".........");
        host.tapCell(0, 0);
        host.tapCell(0, 2);
        host.waitFor(() -> !game.isBusy() && game.picked == null, 10000);
        // new preview balls may land anywhere empty
        String after = Host.board().replaceAll("[a-g]", ".");
        assertEquals('.', after.charAt(0));
        assertEquals('0', after.charAt(2));
        // down column 0, along row 8 and up column 2: 19 cells, each next to the one before
        ArrayList<Ball> path = game.selection.items;
        // 9 cells down to (8, 0), 2 along to (8, 2) and 8 up to (0, 2) make 19.
        assertEquals(19, path.size());
        assertSame(GameContext.tiles[0][0], path.get(0));
        assertSame(GameContext.tiles[0][2], path.get(18));
        for (int i = 1; i < path.size(); i++) {
            Ball a = path.get(i - 1), b = path.get(i);
            assertEquals(1, Math.abs(a.row - b.row) + Math.abs(a.column - b.column));
        }
        // Four 2s in column 1 plus the grown preview make five.
        assertEquals(5, after.replaceAll("[^2]", "").length());
        assertTrue(played(GameContext.soundManager.moveSoundId));
        assertEquals(0, game.score);
    }

    @Test
    public void blockedMoveLeavesTheBoard() {
        board("01.......", "21.......", ".........", ".........", ".........",
                ".........", ".........", ".........", "........a");
        String before = Host.board();
        host.tapCell(0, 0);
        host.tapCell(5, 5);
        // The 1s at (0, 1) and (1, 1) and the 2 at (1, 0) box (0, 0) in, so no path exists.
        host.waitFor(() -> played(GameContext.soundManager.cantMoveSoundId), 3000);
        host.idle(300);
        assertEquals(before, Host.board());
        // A move that never happens leaves nothing to undo.
        assertFalse(game.undo.canUndo);
        assertFalse(played(GameContext.soundManager.moveSoundId));
    }

    @Test
    public void sixInARowAreClearedAndScored() {
        board("...0.....", ".........", "..b......", ".........", ".........",
                ".........", ".........", ".........", "000.00...");
        host.tapCell(0, 3);
        // (8, 3) fills the gap in row 8's 000.00, making six of colour 0.
        host.tapCell(8, 3);
        // the explosion frames, then the points label rising in the line's colour
        host.waitFor(() -> game.sequence.active && game.sequence.items.size() == 6, 5000);
        BallSprite item = game.sequence.items.get(0);
        host.waitFor(() -> item.sprite != null && item.sprite.bitmap == BallSprite.frames[0][5], 5000);
        host.waitFor(() -> !game.scheduler.frames.isEmpty(), 5000);
        FrameAnimation label = game.scheduler.frames.get(0);
        assertEquals(0, label.frameType);
        float y = label.offsetY;
        host.waitFor(() -> label.offsetY < y, 3000);
        host.waitFor(() -> !game.isBusy() && game.picked == null, 10000);
        // no new balls that turn
        assertEquals(".........\n.........\n..b......\n.........\n.........\n"
                + ".........\n.........\n.........\n.........\n", Host.board());
        // Six balls score 36 here, where five scored 10 in the moves above.
        assertEquals(36, game.score);
        assertEquals(36, scoreBox());
    }

    @Test
    public void previewBallsGrowClearTheirLinesAndThreeNewCome() {
        board("........b", "........c", ".........", ".........", "....2....",
                ".........", ".........", ".........", "0000a....");
        // Moving the 2 to (4, 5) clears nothing, and then the previews grow. 'a' at (8, 4)
        // completes row 8's four 0s for 10 points, and 'b' and 'c' become 1 and 2.
        move(4, 4, 4, 5);
        String after = Host.board();
        assertEquals("........1\n........2\n.........\n.........\n.....2...\n.........\n.........\n.........\n.........\n",
                after.replaceAll("[a-g]", "."));
        assertEquals(3, after.replaceAll("[^a-g]", "").length());
        assertEquals(10, game.score);
        assertEquals(10, scoreBox());

        // when the level's turn comes, the first new ball takes the colour whose line scores best
        board("5555.....", ".........", ".........", ".........", ".........",
                ".........", ".........", ".........", "1........");
        // Setting scoredPickNext makes this turn use the scored choice. A 5 at (0, 4) would
        // complete 5555, so tray[0] takes colour 5.
        game.randomizer.scoredPickNext = true;
        move(8, 0, 8, 8);
        assertEquals(5, game.board.tray[0].colorIndex);
    }

    @Test
    public void undoPutsBackTheLastMoveOnce() {
        board("....0....", ".........", "..b......", ".........", ".........",
                ".........", ".........", ".........", "0000.....");
        assertTrue(undoDisabled());
        String before = Host.board();
        // The 0 from (0, 4) completes row 8's 0000 and clears it for 10, and no new balls come.
        // Undo must therefore restore both the row and the moved ball.
        move(0, 4, 8, 4);
        assertEquals(10, scoreBox());
        assertFalse(undoDisabled());
        // (360, 1165) is the Undo button's screen point.
        host.tap(360, 1165);
        // the ball goes back along its path (reverse: the undo run) and is selected again
        host.waitFor(() -> !game.selection.running && game.picked == GameContext.tiles[0][4], 5000);
        assertTrue(game.selection.reverse);
        assertEquals(before, Host.board());
        assertEquals(0, game.score);
        assertEquals(0, scoreBox());
        assertTrue(undoDisabled());
        // A second undo changes nothing, because only the last move can be taken back.
        host.tap(360, 1165);
        host.idle(300);
        assertEquals(before, Host.board());
    }

    @Test
    public void optionTappedWhileBallsMoveOpensAtRest() {
        board("01.......", ".2.......", ".1.......", ".2.......", ".1.......",
                ".2.......", ".1.......", ".2.......", ".........");
        host.tapCell(0, 0);
        host.tapCell(0, 2);
        // Options is tapped while the ball is still on its way.
        host.tap(145, 1165);
        // kept for later while the ball moves
        host.waitFor(() -> game.playingScreen.optionPending, 3000);
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 4, 10000);
        assertFalse(game.isBusy());
        // The move finished before the options screen opened, so the 0 is at (0, 2).
        assertEquals('0', Host.board().charAt(2));
    }
}
