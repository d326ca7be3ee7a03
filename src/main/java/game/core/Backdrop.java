package game.core;

/**
 * Board and playing-screen geometry in pixels, filled by GameModeSetup from the screen shape: the
 * board square, the score box at the top-right, and the bottom row of three buttons (left tray,
 * centre cell, right tray), each as x/y centre, width and height.
 */
public class Backdrop {
    public int boardWidth;
    public int gridHeight;
    public int topMargin;
    public int boardTop;
    public int boardLeft;
    public int boardBottom;
    public int boardRight;
    public int scoreX;
    public int hudY;
    public int scoreBorder;
    public int scoreBorderSize;
    public int trayLeft;
    public int slotY;
    public int trayWidth;
    public int smallBall;
    public int centerX;
    public int queueY;
    public int cellSize;
    public int cellSizeAlt;
    public int trayRight;
    public int queueY2;
    public int queueWidth;
    public int smallBallSize;
}
