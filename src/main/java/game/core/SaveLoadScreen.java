/*
 * Lets the player save the running game into one of six slots, load a game from a slot or delete a
 * slot. Each slot shows a miniature 9x9 board. setup computes the layout from the screen size and
 * builds every slot's sprites and the buttons. handleTouch hit-tests the slots to choose the
 * shared selection and to place the delete button. onMenuItem runs save, load, delete or back on
 * that selection. setSaveMode switches between saving and loading and clears the selection.
 */
package game.core;

import com.evrilia.line.R;

import app.odometer.BitmapSlicer;
import app.odometer.Button;
import app.odometer.FontPaint;
import app.odometer.Digit;
import app.odometer.DigitOdometer;
import app.odometer.GameList;
import app.odometer.GameScreen;
import app.odometer.GameUtils;
import app.odometer.TouchInput;
import app.odometer.Vector2;
import game.util.BoardUtils;

import java.util.Objects;

/**
 * Six save slots laid out as 3 rows by 2 columns. Selection and save mode are static, so they
 * are shared across instances; DeleteSaveGameAction reads the selection.
 */
public class SaveLoadScreen extends GameScreen {

    /**
     * These ids are passed to createButton in setup and come back through onMenuItem.
     */
    private static final int MENU_BACK = 2;
    private static final int MENU_SAVE_GAME = 6;
    private static final int MENU_LOAD_GAME = 7;
    private static final int MENU_DELETE_GAME = 8;

    public Button loadButton;
    /**
     * Slots are stored row by row, and each index is also the storage slot number given to save,
     * load and delete.
     */
    public BallCell[] slots = new BallCell[6];

    /**
     * Null means no slot is selected. setSaveMode resets it to null.
     */
    public static BallCell selectedCell;
    public static boolean saveMode;

    public Digit backdrop;
    /**
     * Hidden unless save mode is on and the selected slot is active.
     */
    public Button deleteButton;
    public Button saveButton;
    public Digit loadGuideSprite;
    public Digit saveGuideSprite;
    public Digit titleSprite;
    public Digit hintSprite;
    public Layout layout;

    @Override
    public boolean onMenuItem(int item) {
        BallCell cell;
        switch (item) {
            case MENU_BACK: {
                GameUtils.logEvent("Back", "SaveLoadScreen");
                GameContext.screenManager.backToPlaying();
                break;
            }
            case MENU_SAVE_GAME: {
                GameUtils.logEvent("Save", "SaveLoadScreen");
                // Without a selection, save does nothing. After saving, the slot's preview is
                // refreshed to show the new save.
                cell = SaveLoadScreen.selectedCell;
                if (cell != null) {
                    int slot = cell.slot;
                    GameContext.gameSetup.mapStore.save(slot);
                    SaveLoadScreen.selectedCell.refresh();
                }
                break;
            }
            case MENU_LOAD_GAME: {
                GameUtils.logEvent("Load", "SaveLoadScreen");
                cell = SaveLoadScreen.selectedCell;
                if (cell != null) {
                    int slot = cell.slot;
                    // Load runs only when the slot holds a save. The order is: reset the session,
                    // load the slot, update the undo button for the loaded game and return to
                    // play.
                    if (BoardUtils.hasSave(slot)) {
                        GameContext.gameSession.resetState();
                        GameContext.gameSetup.mapStore.load(slot);
                        GameContext.gameSession.playingScreen.refreshUndoButton();
                        GameContext.screenManager.backToPlaying();
                    }
                }
                break;
            }
            case MENU_DELETE_GAME: {
                // Ignored outside save mode. The deletion itself happens in
                // DeleteSaveGameAction.confirm after the alert.
                if (SaveLoadScreen.saveMode) {
                    GameUtils.logEvent("Delete", "SaveLoadScreen");
                    GameUtils.sendEvent(GameContext.deleteSaveAction.requestCode);
                    GameUtils.logScreenName("AlertDeleteSaveGame");
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onEnter() {
        // Every entry re-reads all six previews, so they match storage after saves or deletes made
        // while the screen was away.
        for (int i = 0; i < 6; i++) {
            this.slots[i].refresh();
        }
    }

    @Override
    public void handleTouch() {
        // Buttons get the touch first. If dispatchTouch marks the input handled, slot hit-testing
        // is skipped.
        dispatchTouch();
        GameContext.animator.setDuration(300.0F);
        TouchInput input = GameContext.touchInput;
        if (!input.handled) {
            int x = (int) input.x;
            int y = (int) input.y;
            for (int i = 0; i < 6; i++) {
                GridBase cell = this.slots[i];
                // A slot is hit inside a square of side boardSize centred on its origin, with the
                // edges excluded. For example, with boardSize 200 and origin (206, 300), x must
                // lie strictly between 106 and 306.
                float dist = BallCell.boardSize / 2;
                boolean hit = false;
                if (x > cell.originX - dist && x < cell.originX + dist) {
                    if (y > cell.originY - dist && y < cell.originY + dist) {
                        hit = true;
                    }
                }
                if (hit) {
                    // Clearing the old highlight first keeps at most one slot highlighted.
                    BallCell previous = SaveLoadScreen.selectedCell;
                    if (previous != null) {
                        previous.setHighlight(false);
                    }

                    SaveLoadScreen.selectedCell = this.slots[i];
                    SaveLoadScreen.selectedCell.setHighlight(true);

                    // The loop stops at the first slot hit. Outside save mode, or for an inactive
                    // slot, the delete button is hidden.
                    if (SaveLoadScreen.saveMode) {
                        BallCell selected = SaveLoadScreen.selectedCell;
                        if (selected.active) {
                            // Place the delete button at the top-right corner of the selected slot
                            float half = BallCell.boardSize / 2;
                            deleteButton.anchorX = selected.originX + half;
                            deleteButton.anchorY = selected.originY - half;
                            deleteButton.setHidden(false);
                            break;
                        }
                        deleteButton.setHidden(true);
                        break;
                    }
                    deleteButton.setHidden(true);
                    break;
                }
            }
        }
        // The touch is consumed whether or not it landed on a slot.
        input.handled = true;
    }

    /**
     * Must run before handleTouch, onEnter or draw, because those read slots and layout.
     */
    public void setup() {
        super.setup();
        this.layout = new Layout();

        ScreenLayout metrics = GameContext.screenMetrics;
        double buttonHeight = metrics.buttonHeight;

        // For example, a buttonHeight of 100 gives a titleSize of 50 and a textSize of 35.
        layout.titleSize = (int) (buttonHeight * 0.5d);
        layout.textSize = (int) (layout.titleSize * 0.7d);
        layout.centerX = GameContext.screenWidth / 2;
        layout.topY = metrics.topSize();

        layout.rows = 3;
        layout.columns = 2;
        int screenWidth = GameContext.screenWidth;
        int freeHeight = metrics.freeHeight();

        int columns = layout.columns;
        // Width-limited cell size, with gaps of a quarter cell. With width 720 and 2 columns: 720 /
        // (2 + 0.75) = 261.
        int cellSize = (int) (screenWidth / ((columns + 1) * 0.25F + columns));
        int rows = layout.rows;
        // Height-limited cell size with gaps of 0.35 cell, and the smaller of the two limits wins.
        // For example, a freeHeight of 900 with 3 rows gives 900 / 4.4 = 204, so cellSize becomes
        // min(261, 204) = 204.
        int heightCellSize = (int) (freeHeight / ((rows + 1) * 0.35F + rows));
        if (cellSize > heightCellSize) {
            cellSize = heightCellSize;
        }
        layout.cellSize = cellSize;
        BallCell.loadBitmaps(layout.cellSize);

        // The leftover space is split into columns + 1 and rows + 1 equal gaps, so the edges get
        // gaps too. With 720 x 900 and cell 204: (720 - 408) / 3 = 104 and (900 - 612) / 4 = 72.
        int leftoverWidth = screenWidth - layout.columns * layout.cellSize;
        int leftoverHeight = freeHeight - layout.cellSize * layout.rows;
        int horizontalSpacing = leftoverWidth / (layout.columns + 1);
        int verticalSpacing = leftoverHeight / (layout.rows + 1);
        int topY = metrics.topSize();

        for (int row = 0; row < layout.rows; ++row)
            for (int col = 0; col < layout.columns; ++col) {
                layout.cellPositions[row][col] = new Vector2();
                // Each centre is one gap plus half a cell from the left, plus one cell and gap per
                // column. Continuing the example: column 0 is at 206 and column 1 at 514, which
                // leaves 206 on each side.
                layout.cellPositions[row][col].x = (layout.cellSize + horizontalSpacing) * col + (layout.cellSize / 2 + horizontalSpacing);
                layout.cellPositions[row][col].y = (layout.cellSize + verticalSpacing) * row + (topY + verticalSpacing + layout.cellSize / 2);
            }

        layout.footerBaseY = layout.footerY = metrics.bottomY();
        int buttonWidth = GameContext.buttonImages.blueButton.getWidth();

        // The left buttons sit at the first column's left edge plus 45% of the button width, and
        // the right buttons mirror them. For example, 206 - 102 + 90 = 194 on the left and 720 -
        // 194 = 526 on the right.
        layout.leftButtonX = (int) layout.cellPositions[0][0].x - layout.cellSize / 2;
        layout.leftButtonX += (int) (buttonWidth * 0.45d);
        layout.rightButtonX = GameContext.screenWidth - layout.leftButtonX;
        layout.saveText = BitmapSlicer.renderText(GameUtils.getString(R.string.STR_TEXT_GUIDE_SAVE), layout.textSize, 255, 255, 255, 2, 2);
        layout.loadText = BitmapSlicer.renderText(GameUtils.getString(R.string.STR_TEXT_GUIDE_LOAD), layout.textSize, 255, 255, 255, 2, 2);

        // The map-area asset is chosen by width: above 720 it is the 480 variant, from 480 to 720
        // the 120 variant, and below 480 the 60 variant.
        if (screenWidth > 720) {
            BitmapSlicer.load("map_area_480");
        } else if (screenWidth >= 480) {
            BitmapSlicer.load("map_area_120");
        } else {
            BitmapSlicer.load("map_area_60");
        }

        GameUtils.solidBitmap(0, 0, 0, layout.cellSize, layout.cellSize);
        // The outline is 5% larger than the cell on each side length.
        int outlineSize = (int) (layout.cellSize * 1.05D);
        GameUtils.solidBitmap(100, 100, 100, outlineSize, outlineSize);
        GameUtils.solidBitmap(255, 255, 255, outlineSize, outlineSize);

        ButtonImages buttonImages = GameContext.buttonImages;

        layout.backLabel = TextFactory.drawTextWithShadow(buttonImages.blueButton, GameUtils.getString(R.string.STR_BTN_BACK));
        layout.loadLabel = TextFactory.drawTextWithShadow(buttonImages.yellowButton, GameUtils.getString(R.string.STR_BTN_LOAD));
        layout.saveLabel = TextFactory.drawTextWithShadow(buttonImages.yellowButton, GameUtils.getString(R.string.STR_BTN_SAVE));

        // The delete icon is scaled to a height of 20% of a cell.
        layout.deleteButtonSize = (int) (layout.cellSize * 0.2d);
        layout.deleteImage = GameUtils.scaleToHeight(BitmapSlicer.load("btn_delete"), layout.deleteButtonSize);


        // ============================================== Element add ==============================================
        this.backdrop = GameUtils.createSprite(this, GameContext.buttonImages.menuBackground);
        this.titleSprite = GameUtils.createLabel(this, TextFactory.createTitleBitmap(GameUtils.getString(R.string.STR_TITLE_SCREEN_SAVE_GAME)));
        this.hintSprite = GameUtils.createLabel(this, TextFactory.createTitleBitmap(GameUtils.getString(R.string.STR_TITLE_SCREEN_SAVE_GAME)));

        // Both guide texts are placed at the same point under the title. setSaveMode sets which of
        // them is visible.
        Digit guideSprite = Digit.create(layout.saveText, layout.centerX, layout.topY);
        Objects.requireNonNull(guideSprite.sprite);
        this.saveGuideSprite = guideSprite;

        guideSprite = Digit.create(layout.loadText, layout.centerX, layout.topY);
        Objects.requireNonNull(guideSprite.sprite);
        this.loadGuideSprite = guideSprite;

        BallCell.loadBitmaps(layout.cellSize);
        for (int i = 0; i < 6; ++i) {
            // For example, slot 3 goes to row 1, column 1.
            int row = i / 2;
            int col = i % 2;
            this.slots[i] = new BallCell();
            this.slots[i].slot = i;
            GridBase cell = this.slots[i];
            // The shadow list collects the board sprite, the overlay and the 81 ball sprites in
            // that order.
            cell.shadow = new GameList();
            Digit sprite = new Digit();
            cell.sprite = sprite;
            sprite.setBitmap(BallCell.grayBitmap);
            cell.sprite.addTo(cell.shadow);

            sprite = new Digit();
            cell.overlay = sprite;
            sprite.setBitmap(BallCell.mapBitmap);
            cell.overlay.addTo(cell.shadow);
            // These board-relative anchors are replaced further down by absolute positions, once
            // the origin and the overlay width are known.
            float halfBoard = -BallCell.boardSize / 2;

            int cellRow, cellCol;
            for (cellRow = 0; cellRow < 9; ++cellRow)
                for (cellCol = 0; cellCol < 9; ++cellCol) {
                    Digit ballSprite = new Digit();
                    cell.cells[cellRow][cellCol] = ballSprite;
                    ballSprite.setBitmap(BallCell.ballImages[0]);
                    float ballSize = BallCell.cellSize;
                    float offset = ballSize / 2.0F + halfBoard;
                    cell.cells[cellRow][cellCol].setAnchor(cellCol * ballSize + offset, cellRow * ballSize + offset);
                    cell.cells[cellRow][cellCol].addTo(cell.shadow);
                }

            // The score text is white at 10% of the board size.
            FontPaint textColor = GameUtils.createFontPaint((int) (BallCell.boardSize * 0.1f), 255, 255, 255);
            DigitOdometer odometer = new DigitOdometer();
            odometer.renderDigitStrip(textColor, 2, 3, 2, 2);
            cell.label = odometer;

            Objects.requireNonNull(this.slots[i].shadow);
            int x = (int) this.layout.cellPositions[row][col].x;
            int y = (int) this.layout.cellPositions[row][col].y;

            cell.originX = x;
            cell.originY = y;

            cell.sprite.setAnchor(cell.originX, cell.originY);
            cell.overlay.setAnchor(cell.originX, cell.originY);

            // Spread the 9x9 ball sprites evenly over the board image
            float boardWidth = cell.overlay.sizeX;
            float step = boardWidth / 9.0F;
            float half = boardWidth / 2.0F;
            float left = cell.originX - half;
            float top = cell.originY - half;

            int ballRow, ballCol;
            for (ballRow = 0; ballRow < 9; ++ballRow) {
                for (ballCol = 0; ballCol < 9; ++ballCol) {
                    float halfStep = step / 2.0F;
                    cell.cells[ballRow][ballCol].setAnchor(ballCol * step + (left + halfStep), ballRow * step + (halfStep + top));
                }
            }
            // The score sits right-aligned on the bottom row of the board image.
            cell.label.setAnchor(left + boardWidth, top + boardWidth - step / 2.0F);
        }
        // The delete button starts at the back button's position. handleTouch moves it to the
        // selected slot's corner before showing it.
        this.deleteButton = GameUtils.createButton(this, layout.deleteImage, layout.leftButtonX, layout.footerY, MENU_DELETE_GAME);
        GameUtils.createButton(this, layout.backLabel, layout.leftButtonX, layout.footerY, MENU_BACK);

        // Save and load share the right-hand position, and setSaveMode sets their visibility.
        this.saveButton = GameUtils.createButton(this, layout.saveLabel, layout.rightButtonX, layout.footerBaseY, MENU_SAVE_GAME);
        this.loadButton = GameUtils.createButton(this, layout.loadLabel, layout.rightButtonX, layout.footerBaseY, MENU_LOAD_GAME);
    }

    /**
     * Switching mode drops the selection, all highlights and the delete button, so a choice made
     * in one mode never carries into the other.
     */
    public void setSaveMode(boolean mode) {
        SaveLoadScreen.saveMode = mode;
        saveGuideSprite.setHidden(!mode);
        saveButton.setHidden(!mode);
        loadGuideSprite.visible = mode;
        Objects.requireNonNull(loadGuideSprite.sprite);
        loadButton.visible = mode;
        loadButton.sprite.setHidden(mode);
        SaveLoadScreen.selectedCell = null;

        for (int i = 0; i < 6; ++i)
            slots[i].setHighlight(false);

        deleteButton.setHidden(true);
    }

    /**
     * Drawn back to front: backdrop, texts, then each slot's board, overlay, 81 balls and label.
     * super.draw() runs after all slot sprites.
     */
    @Override
    public void draw() {
        backdrop.draw();
        titleSprite.draw();
        hintSprite.draw();
        saveGuideSprite.draw();
        loadGuideSprite.draw();

        for (int i = 0; i < 6; i++) {
            GridBase cell = slots[i];
            cell.sprite.draw();
            cell.overlay.draw();

            for (int row = 0; row < 9; ++row) {
                for (int col = 0; col < 9; ++col)
                    cell.cells[row][col].draw();
            }

            cell.label.draw();
        }
        // Whatever GameScreen.draw renders appears above the slot previews because it runs last.
        super.draw();
    }
}
