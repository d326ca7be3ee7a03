/*
 * Checks that a fresh Host start deals the opening position by counting every tile in
 * GameContext.tiles: five placed balls, three previews and score 0.
 */
package game.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void aFreshStartShowsFiveBallsThreePreviewsAndScoreZero() {
        Host host = Host.start();
        int full = 0;
        int preview = 0;
        for (Ball[] row : GameContext.tiles) {
            for (Ball ball : row) {
                full += ball.isPlaced() ? 1 : 0;
                preview += ball.isPreview() ? 1 : 0;
            }
        }
        assertEquals(5, full);
        assertEquals(3, preview);
        assertEquals(0, GameContext.gameSession.score);
        host.stop();
    }
}
