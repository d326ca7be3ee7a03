/*
 * Only public int fields with no logic. Each value is zero until GameModeSetup assigns it, so
 * reading before setup gives zero sizes and positions. The board edges and width are kept
 * separately, and each button group holds centre x, centre y, width and height.
 */
package game.core;

/**
 * Board and playing-screen geometry in pixels, filled by GameModeSetup from the screen shape: the
 * board square, the score box at the top-right, and the bottom row of three buttons (Option,
 * Undo and Save), each as x/y centre, width and height.
 */
public class Backdrop {
    public int boardWidth;
    public int bottomMargin;
    public int topMargin;
    public int boardTop;
    public int boardLeft;
    public int boardBottom;
    public int boardRight;
    public int scoreX;
    public int hudY;
    public int scoreBoxWidth;
    public int scoreBoxHeight;
    public int optionButtonX;
    public int optionButtonY;
    public int optionButtonWidth;
    public int optionButtonHeight;
    public int undoButtonX;
    public int undoButtonY;
    public int undoButtonWidth;
    public int undoButtonHeight;
    public int saveButtonX;
    public int saveButtonY;
    public int saveButtonWidth;
    public int saveButtonHeight;
}
