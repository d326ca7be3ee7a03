/*
 * Drives the end of a game and the high-score table through the real alerts and screens. endGame
 * fills the board so that one move leaves no room, and the static helpers click alert buttons,
 * wait for screen ids and read table lines. OptionsTest reuses these helpers. Screen id 1 is the
 * board and 5 the high-score table. Each test starts and stops its own Host, and the restart test
 * starts two in turn to see what persists.
 */
package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import app.odometer.Button;
import app.odometer.GameUtils;

import com.evrilia.line.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    /**
     * Button ids of the alerts' OK and Cancel, also used by OptionsTest.
     */
    static final int OK = AlertDialog.BUTTON_POSITIVE, CANCEL = AlertDialog.BUTTON_NEGATIVE;

    /** Fills the board but for three preview balls, moves onto one and waits for the game-over alert. */
    static AlertDialog endGame(Host host, int score) {
        String[] rows = new String[9];
        for (int r = 0; r < 9; r++) {
            // Rows 6 to 8 begin with a preview ball of colour 0, 1 and 2 in column 0, and every
            // other cell is a full ball.
            StringBuilder b = new StringBuilder(r > 5 ? "" + (char) ('a' + r - 6) : "");
            for (int c = b.length(); c < 9; c++) {
                // Colour (r * 3 + c) % 7 changes by 1 along a row, by 3 down a column and by 4 or
                // 2 on the diagonals. So no two neighbours match and no line can form, and row 0
                // reads 012345601.
                b.append((char) ('0' + (r * 3 + c) % 7));
            }
            rows[r] = b.toString();
        }
        host.setBoard(rows);
        GameContext.gameSession.score = score;
        // Moving the ball at (8, 1) onto the preview at (8, 0) fills the last gap, and the
        // game-over alert is then awaited.
        host.tapCell(8, 1);
        host.tapCell(8, 0);
        return waitShown(host, GameContext.gameOverAction.dialog);
    }

    static AlertDialog waitShown(Host host, Object dialog) {
        AlertDialog alert = (AlertDialog) dialog;
        host.waitFor(alert::isShowing, 10000);
        return alert;
    }

    /** Waits for the alert, then clicks one of its buttons. */
    static AlertDialog click(Host host, Object dialog, int which) {
        AlertDialog alert = waitShown(host, dialog);
        // performClick runs the button's listener at once, and the short idle lets the looper run
        // whatever it posts.
        alert.getButton(which).performClick();
        host.idle(300);
        return alert;
    }

    /** OK on the game-over alert, then the wait for the high-score screen. */
    static void toTable(Host host, int score) {
        click(host, endGame(host, score), OK);
        screen(host, 5);
    }

    static void screen(Host host, int id) {
        host.waitFor(() -> GameContext.screenManager.currentScreenId == id, 10000);
    }

    static void okOnTable(Host host) {
        Button ok = GameContext.screenManager.highScoreScreen.okButton;
        // The table's OK is drawn by the game, not an Android view, so it is hit with a screen tap
        // at its anchor.
        host.tap(ok.anchorX, ok.anchorY);
        screen(host, 1);
    }

    static void tableFromOptions(Host host) {
        // Option button 2 opens the table outside a game over.
        OptionsTest.open(host);
        OptionsTest.press(host, 2);
        screen(host, 5);
    }

    static String row(int i) {
        HighScoreScreen s = GameContext.screenManager.highScoreScreen;
        // Rank, name and score of line i, as the table's labels show them, joined by spaces.
        return s.rankLabels[i].text + " " + s.nameLabels[i].text + " " + s.scoreLabels[i].text;
    }

    /** Waits for the new-record alert, types a name into it and gives back the name it showed. */
    static String type(Host host, String name) {
        waitShown(host, GameContext.highScoreAction.dialog);
        // The text is read before setText, so the caller sees the name the alert offered.
        String shown = GameContext.highScoreAction.nameField.getText().toString();
        GameContext.highScoreAction.nameField.setText(name);
        return shown;
    }

    @Test
    public void fullBoardAlertsThenOkClearsFromTheBottomAndOpensTheTable() {
        Host host = Host.start();
        AlertDialog alert = endGame(host, 100); // ties the tenth entry: no record
        assertEquals(GameUtils.getString(R.string.STR_ALERT_GAMEOVER_TITLE), shadowOf(alert).getTitle());
        assertEquals(GameUtils.getString(R.string.STR_ALERT_GAMEOVER_MESSAGE), shadowOf(alert).getMessage());
        assertEquals(View.GONE, alert.getButton(CANCEL).getVisibility());
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        pool.clearPlayed();
        alert.getButton(OK).performClick();
        // Row 0 still intact while row 8 is already empty shows the board being cleared from the
        // bottom up.
        host.waitFor(() -> Host.board().startsWith("012345601") && Host.board().endsWith(".........\n"), 5000);
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(pool, "playedSounds");
        assertTrue(played.stream().anyMatch(p -> p.soundId == GameContext.soundManager.destroySoundId));
        screen(host, 5);
        assertEquals(".........\n".repeat(9), Host.board());
        host.idle(500);
        // A score of 100 does not enter the table, so no name alert follows.
        assertFalse(GameContext.highScoreAction.dialog.isShowing());
        host.stop();
    }

    @Test
    public void aRecordIsNamedPlacedAndSavedAndCancelKeepsTheTable() {
        Host host = Host.start();
        toTable(host, 600);
        // The name alert starts empty the first time, and the 18-letter name is cut to its first
        // 14.
        assertEquals("", type(host, "ABCDEFGHIJKLMNOPQR"));
        click(host, GameContext.highScoreAction.dialog, OK);
        assertEquals("8 ABCDEFGHIJKLMN 600", row(7));
        assertEquals("9 Heidi 500", row(8));
        // The name is saved as the preferred name and under index 7, the eighth line.
        assertEquals("ABCDEFGHIJKLMN", GameUtils.getString("PREF_NAME_PREFERRED"));
        assertEquals("ABCDEFGHIJKLMN", GameUtils.getString("highscore_name_7"));

        okOnTable(host);
        toTable(host, 300);
        assertEquals("ABCDEFGHIJKLMN", type(host, "Bea"));
        click(host, GameContext.highScoreAction.dialog, CANCEL);
        // Cancel leaves the table as it was: 300 is not entered and the stored tenth score stays
        // 200.
        assertEquals("9 Heidi 500", row(8));
        assertEquals(200, GameUtils.getInt("highscore_score_9"));
        host.stop();
    }

    @Test
    public void okOnTheTableAfterGameOverStartsANewGame() {
        Host host = Host.start();
        toTable(host, 0);
        okOnTable(host);
        String board = Host.board();
        // A new game starts with five full balls and three previews.
        assertEquals(5, board.replaceAll("[^0-6]", "").length());
        assertEquals(3, board.replaceAll("[^a-g]", "").length());
        assertEquals(0, GameContext.gameSession.score);
        assertTrue(GameContext.gameSession.playingScreen.undoButton.disabled);
        host.stop();
    }

    @Test
    public void highScoresFromOptionsShowTheDefaultsAndOkReturnsToTheGame() {
        Host host = Host.start();
        String board = Host.board();
        tableFromOptions(host);
        // The default scores, matched in order against the STR_PLAYER_NAME strings.
        int[] scores = {10000, 8000, 7000, 6000, 5000, 2000, 1000, 500, 200, 100};
        for (int i = 0; i < 10; i++) {
            int id = GameUtils.resources.getIdentifier("STR_PLAYER_NAME" + i, "string", "com.evrilia.line");
            assertEquals((i + 1) + " " + GameUtils.getString(id) + " " + scores[i], row(i));
        }
        assertEquals("d48221de-8a2e-4b28-b783-50a3bc257fa5", GameUtils.getString("highscore_name_0"));
        okOnTable(host);
        assertEquals(board, Host.board());
        host.stop();
    }

    @Test
    public void theTableAndTheNameAreKeptAcrossARestart() {
        Host host = Host.start();
        toTable(host, 20000);
        type(host, "Zoe");
        click(host, GameContext.highScoreAction.dialog, OK);
        host.stop();
        host = Host.start();
        tableFromOptions(host);
        assertEquals("Zoe", GameContext.highScoreAction.nameField.getText().toString());
        // 20000 takes the first line and pushes the former first entry down to second.
        assertEquals("1 Zoe 20000", row(0));
        assertEquals("2 Alice 10000", row(1));
        host.stop();
    }
}
