/*
 * Process-wide static registry for screen sizes, layout units, sound, input, screens, the game
 * session, setup, the alert actions and shared byte buffers. Classes read these fields directly
 * instead of passing references to each other. Only tiles, saveBuffer and ioBuffer are allocated
 * here. Every other field stays null, zero or false until some other code assigns it.
 */
package game.core;

import app.ads.RewardHandler;
import app.ads.TrackingConfig;
import app.odometer.Animator;
import app.odometer.GameList;
import app.odometer.TouchInput;

public class GameContext {
    public static boolean debugMode;
    public static boolean largeScreen;

    public static Bounds ballSizes;
    public static ButtonImages buttonImages;
    public static Animator animator;
    public static int screenWidth;
    public static float aspectRatio;
    public static float frameDelta;
    public static long startTime;

    public static int screenHeight;
    public static boolean soundEnabled;
    public static SoundManager soundManager;
    public static boolean hintEnabled;
    public static BitmapSet ballImages;

    /**
     * This 9x9 grid matches the board size used by BoardState and by the save-slot previews.
     */
    public static Ball[][] tiles = new Ball[9][9];
    public static ScreenLayout screenMetrics;
    public static TouchInput touchInput;
    public static LevelBackdrop boardLayout;
    public static GameList displayList;
    public static GameList spareDisplayList;
    public static ExitGameAction exitGameAction;
    public static ScreenManager screenManager;
    /**
     * The game-over, high-score and new-game alerts dereference this field in confirm, so it must
     * be set before any of them is confirmed.
     */
    public static GameController gameSession;
    public static GameModeSetup gameSetup;

    public static float cellSize;
    public static int sizeUnit;
    public static int moveCount;
    public static RewardHandler rewardHandler;
    public static TrackingConfig trackingConfig;
    /**
     * These fixed-size buffers are shared by every caller. Their sizes are not checked against the
     * data written into them here.
     */
    public static byte[] saveBuffer = new byte[800000];
    public static byte[] ioBuffer = new byte[500];

    public static GameOverAction gameOverAction;
    public static HighScoreAction highScoreAction;
    public static NewGameAction newGameAction;

    public static DeleteSaveGameAction deleteSaveAction;

    public GameContext() {
    }
}
