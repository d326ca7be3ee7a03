/*
 * Robolectric tests of the save slots: saving board and score to a slot file and the s1
 * preferences, deleting through a confirm dialog, loading after a restart, the autosave in slot
 * 999, and converting old map files and high score lists. Boards are nine strings of nine
 * characters. From them, bytes builds the expected file contents and text builds what Host.board
 * prints, so files and restored boards compare exactly. Helpers tap and then wait on the screen id
 * or slot state, because the game reacts after the tap returns.
 */
package game.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.odometer.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
    /**
     * Balls of colours 0 to 5 on the diagonal, with previews a, b and c between them.
     */
    static final String[] A = {"0........", ".a.......", "..1......", "...b.....", "....2....", ".....c...", "......3..", ".......4.", "........5"};
    /**
     * Three colour-6 balls down column 0 and previews b, c and d in row 3.
     */
    static final String[] B = {"6........", "6........", "6........", "b.c.d....", ".........", ".........", ".........", ".........", "........."};

    /** The 81 bytes GameSaver.save writes: colour, 0x10 active, 8 full. */
    static byte[] bytes(String[] rows) {
        byte[] out = new byte[81];
        for (int i = 0; i < 81; i++) {
            // Cell i is row i / 9, column i % 9: i = 12 is row 1, column 3.
            char ch = rows[i / 9].charAt(i % 9);
            // Digits are placed balls and letters previews, told apart because '6' sorts below
            // 'a': '2' gives 0x18 | 2 = 0x1A, 'b' gives 0x10 | 1 = 0x11, '.' gives 0.
            out[i] = (byte) (ch == '.' ? 0 : ch <= '6' ? 0x18 | (ch - '0') : 0x10 | (ch - 'a'));
        }
        return out;
    }

    static String text(String[] rows) {
        // Each row on its own line with a final newline, the shape Host.board returns.
        return String.join("\n", rows) + "\n";
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("s1", 0);
    }

    static File slotFile(int slot) {
        // Slot n is map_slot<n>.dat among the app's private files; the pause test uses 999.
        return app().getFileStreamPath("map_slot" + slot + ".dat");
    }

    static SaveLoadScreen screen() {
        return GameContext.screenManager.saveLoadScreen;
    }

    static void tap(Host host, Button b) {
        host.tap(b.anchorX, b.anchorY);
    }

    static void select(Host host, int slot) {
        BallCell cell = screen().slots[slot];
        host.tap(cell.originX, cell.originY);
        // The wait covers the game handling the tap after host.tap returns.
        host.waitFor(() -> SaveLoadScreen.selectedCell == cell, 5000);
    }

    static void open(Host host, float x, float y, int screenId) {
        host.tap(x, y);
        host.waitFor(() -> GameContext.screenManager.currentScreenId == screenId, 5000);
    }

    /** Playing screen to the Save screen, slot selected, Save tapped. */
    static void saveTo(Host host, int slot) {
        open(host, 575, 1165, 2);
        select(host, slot);
        tap(host, screen().saveButton);
        // The slot turns active once the save is written.
        host.waitFor(() -> screen().slots[slot].active, 5000);
    }

    @Test
    public void saveWritesBoardAndScoreToTheSelectedSlotAndItsPicture() throws Exception {
        Host host = Host.start();
        host.setBoard(A);
        GameContext.gameSession.score = 120;
        saveTo(host, 1);
        assertTrue(screen().slots[1].highlighted);
        assertArrayEquals(bytes(A), readBytes(slotFile(1)));
        // The score is kept beside the file under GAME_SCORE plus the slot number.
        assertEquals(120, prefs().getInt("GAME_SCORE1", -1));
        BallCell cell = screen().slots[1];
        assertFalse(cell.cells[0][0].visible);
        assertTrue(cell.cells[0][1].visible);
        // 120 fills three digit views.
        assertEquals(3, cell.label.digitCount);
        assertFalse(cell.label.digitViews[0].visible);
        // The score lies inside the slot.
        float half = BallCell.boardSize / 2;
        assertTrue(Math.abs(cell.label.digitViews[0].anchorX - cell.originX) < half);
        assertTrue(Math.abs(cell.label.digitViews[0].anchorY - cell.originY) < half);
        // The left footer button returns to screen 1, where the board is still A.
        open(host, screen().layout.leftButtonX, screen().layout.footerY, 1);
        assertEquals(text(A), Host.board());
        host.stop();
    }

    @Test
    public void deleteAsksThenOkEmptiesTheSlotAndCancelKeepsIt() {
        Host host = Host.start();
        saveTo(host, 0);
        select(host, 0);
        host.waitFor(() -> !screen().deleteButton.visible, 5000);
        // The dialog is read before Delete is tapped; both tries use the same dialog.
        AlertDialog alert = (AlertDialog) GameContext.deleteSaveAction.dialog;
        tap(host, screen().deleteButton);
        host.waitFor(alert::isShowing, 5000);
        // Cancel keeps the file and the slot's active state.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.idle(200);
        assertTrue(slotFile(0).exists());
        assertTrue(screen().slots[0].active);
        tap(host, screen().deleteButton);
        host.waitFor(alert::isShowing, 5000);
        // OK removes the file and marks the slot empty.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.waitFor(() -> !screen().slots[0].active, 5000);
        assertFalse(slotFile(0).exists());
        host.stop();
    }

    @Test
    public void loadPutsASavedBoardInPlayAfterARestartAndAnEmptySlotDoesNothing() {
        Host host = Host.start();
        host.setBoard(A);
        GameContext.gameSession.score = 55;
        // A is saved to slot 2 and the host restarted, so the load reads what was kept across
        // runs.
        saveTo(host, 2);
        host.stop();
        host = Host.start();
        host.setBoard(B);
        GameContext.gameSession.score = 7;
        // A move (Undo enabled), then a ball selected in the earlier game
        GameController game = GameContext.gameSession;
        // Moving (0,0) to (0,8) makes a move that Undo could reverse.
        host.tapCell(0, 0);
        host.tapCell(0, 8);
        host.waitFor(() -> !game.isBusy() && game.picked == null, 10000);
        // Then the ball at (1,0) is left selected.
        host.tapCell(1, 0);
        host.waitFor(() -> game.picked == GameContext.tiles[1][0], 5000);
        String before = Host.board();
        // 145,1165 opens screen 4 and 360,470 there opens screen 3, where loading happens.
        open(host, 145, 1165, 4);
        open(host, 360, 470, 3);
        // Slot 3 was never saved, so Load must stay on screen 3 and leave the board untouched.
        select(host, 3);
        tap(host, screen().loadButton);
        host.idle(300);
        assertEquals(3, GameContext.screenManager.currentScreenId);
        assertEquals(before, Host.board());
        select(host, 2);
        tap(host, screen().loadButton);
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 1, 5000);
        assertEquals(text(A), Host.board());
        assertEquals(55, GameContext.gameSession.score);
        assertTrue(game.playingScreen.undoButton.disabled);
        // Neither the earlier selection nor its Undo step acts on the loaded board
        host.tapCell(0, 5);
        host.tap(360, 1165);
        host.idle(300);
        assertEquals(text(A), Host.board());
        // A new pick and move on the loaded board still work: (0,0) moves to (0,5).
        host.tapCell(0, 0);
        host.tapCell(0, 5);
        host.waitFor(() -> GameContext.tiles[0][5].isPlaced() && !GameContext.tiles[0][0].isPlaced(), 10000);
        host.stop();
    }

    @Test
    public void pauseSavesAGameInPlayToSlot999AndEmptiesItAfterGameOver() {
        Host host = Host.start();
        host.setBoard(A);
        GameContext.gameSession.score = 42;
        // Stopping the host with a game in play writes the board to slot 999.
        host.stop();
        assertArrayEquals(bytes(A), readBytes(slotFile(999)));
        host = Host.start();
        assertEquals(text(A), Host.board());
        assertEquals(42, GameContext.gameSession.score);
        // A board with no line anywhere, three previews in row 0 and no empty cell: moving the
        // ball below the first preview onto it fills the board.
        String[] full = new String[9];
        for (int r = 0; r < 9; r++) {
            StringBuilder row = new StringBuilder();
            for (int c = 0; c < 9; c++) {
                // Colour is (r + 2c) mod 7: neighbours across differ by 2, down by 1 and
                // diagonally by 3 or 6, so no two touching cells match. Row 0 gets previews a, c
                // and e, and (1,0) holds colour 1.
                row.append((char) ((r == 0 && c < 3 ? 'a' : '0') + (r + 2 * c) % 7));
            }
            full[r] = row.toString();
        }
        host.setBoard(full);
        host.tapCell(1, 0);
        host.waitFor(() -> GameContext.gameSession.picked != null, 5000);
        host.tapCell(0, 0);
        host.waitFor(() -> GameContext.gameSession.gameOver, 10000);
        host.stop();
        // After game over, stopping removes slot 999 rather than saving.
        assertFalse(slotFile(999).exists());
        host = Host.start();
        assertEquals(0, GameContext.gameSession.score);
        // With no autosave the next start is a new game; digits count placed balls only, so five.
        assertEquals(5, Host.board().chars().filter(ch -> ch >= '0' && ch <= '6').count());
        host.stop();
    }

    @Test
    public void oldMapsAndTheOldHighScoreTableAreConvertedOnce() throws Exception {
        String[] old999 = B;
        // Old files are map<id>.dat: a 4-byte score followed by the 81 board bytes.
        writeLegacy(0, 300, A);
        writeLegacy(999, 77, old999);
        SharedPreferences.Editor e = prefs().edit();
        for (int i = 0; i < 10; i++) {
            e.putString("classic_name" + i, "C" + i).putInt("classic_score" + i, 100 * (i + 1));
            // A table with a player's entry, a seeded default entry (7000) and low ones
            e.putString("highscore_name_" + i, i == 0 ? "Ann" : i == 2 ? "163368bd-3632-4f6f-9ee5-5fd5034e469f" : "X" + i);
            e.putInt("highscore_score_" + i, i == 0 ? 950 : i == 2 ? 7000 : 50);
        }
        e.commit();
        // This first start converts map0 into slot 0 with its score, deletes both old files and
        // resumes the old 999 board.
        Host host = Host.start();
        assertArrayEquals(bytes(A), readBytes(slotFile(0)));
        assertEquals(300, prefs().getInt("GAME_SCORE0", -1));
        assertFalse(app().getFileStreamPath("map0.dat").exists());
        assertFalse(app().getFileStreamPath("map999.dat").exists());
        // The old autosave is resumed.
        assertEquals(text(old999), Host.board());
        assertEquals(77, GameContext.gameSession.score);
        // Classic 1000..100 merged with Ann 950; the seeded default entry is left out.
        assertEquals("C9", prefs().getString("highscore_name_0", ""));
        assertEquals("Ann", prefs().getString("highscore_name_1", ""));
        assertEquals(950, prefs().getInt("highscore_score_1", 0));
        assertEquals("C1", prefs().getString("highscore_name_9", ""));
        assertEquals(200, prefs().getInt("highscore_score_9", 0));
        host.stop();
        // A fresh legacy map0 and a 99999 classic score change nothing on the second start, since
        // conversion already ran.
        writeLegacy(0, 5, B);
        prefs().edit().putInt("classic_score0", 99999).commit();
        host = Host.start();
        assertEquals(300, prefs().getInt("GAME_SCORE0", -1));
        assertArrayEquals(bytes(A), readBytes(slotFile(0)));
        assertEquals(1000, prefs().getInt("highscore_score_0", 0));
        host.stop();
    }

    static byte[] readBytes(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception ex) {
            // IO failures become AssertionError so callers need no throws clause and the test
            // fails at the read.
            throw new AssertionError(ex);
        }
    }

    static void writeLegacy(int id, int score, String[] rows) throws Exception {
        try (FileOutputStream out = app().openFileOutput("map" + id + ".dat", 0)) {
            // ByteBuffer writes the int big-endian, four bytes ahead of the board.
            out.write(ByteBuffer.allocate(4).putInt(score).array());
            out.write(bytes(rows));
        }
    }
}
