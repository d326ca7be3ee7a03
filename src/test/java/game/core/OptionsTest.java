/*
 * Checks the options screen, id 4: the sound and show-next toggles with their stored preferences,
 * the new-game and exit alerts, the OK and Load buttons, and a count of alternating taps at the
 * top. open taps the board's Options point and waits for the screen, and press taps an option
 * button by id. Every tap waits for GameContext.touchInput.handled, so no assertion runs before
 * the loop has taken it. Preference checks restart the Host to show the values survive.
 */
package game.core;

import static game.core.GameOverTest.CANCEL;
import static game.core.GameOverTest.OK;
import static game.core.GameOverTest.click;
import static game.core.GameOverTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import app.odometer.Button;
import app.odometer.GameUtils;

import com.evrilia.line.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    static OptionScreen open(Host host) {
        // (145, 1165) is the board screen's Options point, and PlayingTest uses the same point.
        host.tap(145, 1165);
        screen(host, 4);
        return GameContext.screenManager.optionScreen;
    }

    /** A tap, then the wait for the game loop to take it. */
    static void tap(Host host, float x, float y) {
        host.tap(x, y);
        host.waitFor(() -> GameContext.touchInput.handled, 2000);
    }

    static void press(Host host, int id) {
        Button b = GameContext.screenManager.optionScreen.buttons.get(id);
        tap(host, b.anchorX, b.anchorY);
    }

    /** The image of the first preview ball on the board. */
    static Bitmap firstPreview() {
        // Flattens the board to 81 cells and cuts it at the first letter, so the length left is
        // that cell's index: index 13 gives row 1, column 4.
        int i = Host.board().replace("\n", "").replaceAll("[a-g].*", "").length();
        return GameContext.tiles[i / 9][i % 9].sprite.bitmap;
    }

    @Test
    public void soundToggleIsStoredAndHoldsAfterARestart() {
        Host host = Host.start();
        OptionScreen screen = open(host);
        assertSame(screen.optionLayout.checkboxOnBitmap, screen.soundToggle.normalImage);
        press(host, 4);
        assertFalse(GameContext.soundEnabled);
        // Sound off is stored as 2, and it is stored as 1 once turned back on.
        assertEquals(2, GameUtils.getInt("PREF_SOUND_BOOL"));
        assertSame(screen.optionLayout.checkboxOffBitmap, screen.soundToggle.normalImage);
        host.stop();
        host = Host.start();
        screen = open(host);
        assertSame(screen.optionLayout.checkboxOffBitmap, screen.soundToggle.normalImage);
        press(host, 4);
        assertTrue(GameContext.soundEnabled);
        assertEquals(1, GameUtils.getInt("PREF_SOUND_BOOL"));
        host.stop();
    }

    @Test
    public void showNextBallHidesThePreviewBallsAtOnceAndHoldsAfterARestart() {
        Host host = Host.start();
        assertEquals(1, GameUtils.getInt("PREF_SHOW_NEXT"));
        // Shown previews use a ball image and hidden ones the plain background bitmap, with no
        // restart needed.
        assertNotEquals(GameContext.ballImages.background, firstPreview());
        OptionScreen screen = open(host);
        press(host, 5);
        assertEquals(0, GameUtils.getInt("PREF_SHOW_NEXT"));
        assertSame(GameContext.ballImages.background, firstPreview());
        host.stop();
        host = Host.start();
        assertSame(GameContext.ballImages.background, firstPreview());
        screen = open(host);
        assertSame(screen.optionLayout.checkboxOffBitmap, screen.nextBallToggle.normalImage);
        press(host, 5);
        assertEquals(1, GameUtils.getInt("PREF_SHOW_NEXT"));
        assertNotEquals(GameContext.ballImages.background, firstPreview());
        host.stop();
    }

    @Test
    public void newGameAsksThenCancelKeepsAndOkStartsANewGame() {
        Host host = Host.start();
        GameContext.gameSession.score = 500;
        String board = Host.board();
        open(host);
        press(host, 0);
        // The first press is cancelled, and the same alert object is reused for the second press
        // and OK.
        AlertDialog alert = click(host, GameContext.newGameAction.dialog, CANCEL);
        assertEquals(GameUtils.getString(R.string.STR_ALERT_NEW_GAME_TITLE), shadowOf(alert).getTitle());
        assertEquals(board, Host.board());
        press(host, 0);
        click(host, alert, OK);
        screen(host, 1);
        assertEquals(0, GameContext.gameSession.score);
        assertNotEquals(board, Host.board());
        host.stop();
    }

    @Test
    public void okReturnsToTheGameAsItWasAndLoadOpensTheLoadScreen() {
        Host host = Host.start();
        String board = Host.board();
        open(host);
        // Option 6 is OK, which returns to the unchanged board, and option 1 opens the load
        // screen, id 3.
        press(host, 6);
        screen(host, 1);
        assertEquals(board, Host.board());
        open(host);
        press(host, 1);
        screen(host, 3);
        host.stop();
    }

    @Test
    public void exitAsksThenCancelStaysAndOkFinishes() {
        Host host = Host.start();
        open(host);
        press(host, 3);
        AlertDialog alert = click(host, GameContext.exitGameAction.dialog, CANCEL);
        assertEquals(GameUtils.getString(R.string.STR_ALERT_SAVE_AND_QUIT_TITLE), shadowOf(alert).getTitle());
        assertFalse(host.activity.isFinishing());
        press(host, 3);
        click(host, alert, OK);
        // OK dismisses the alert and finishes the activity, where Cancel did neither.
        assertFalse(alert.isShowing());
        assertTrue(host.activity.isFinishing());
        host.stop();
    }

    @Test
    public void tenAlternatingTapsAtTheTopFlipTheHiddenSwitch() {
        Host host = Host.start();
        open(host);
        tap(host, 50, 1100); // below the top quarter: the count starts again
        for (int i = 0; i < 20; i++) {
            // Taps alternate between x = 100 and x = 620 at y = 100. The tenth tap sets the switch
            // to 1 and the twentieth sets it back to 0.
            assertEquals(i / 10, GameUtils.getInt("DoNotUseMyDevices"));
            tap(host, i % 2 == 0 ? 100 : 620, 100);
        }
        assertEquals(0, GameUtils.getInt("DoNotUseMyDevices"));
        // One tap at the top and then one lower down bring tapCounter back to 0.
        tap(host, 100, 100);
        tap(host, 50, 1100);
        assertEquals(0, GameUtils.tapCounter);
        tap(host, 100, 100);
        // Two taps in a row on the same side also reset tapCounter to 0.
        tap(host, 100, 100); // out of turn
        assertEquals(0, GameUtils.tapCounter);
        host.stop();
    }
}
