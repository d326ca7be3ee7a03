/*
 * Runs the in-game screen on the shared GameContext.gameSession, which must exist before setup.
 * setup builds every bitmap, sprite and button and the score counter, and places each board tile
 * at its cell centre. update turns each unhandled tap on the board into picking a ball, switching
 * or clearing the pick, or a move. A move uses a breadth-first search, and the selection cursor
 * animates the path it finds. draw paints the layers back to front. onMenuItem serves Undo, Option
 * and Save; Option and Save wait in pending flags while the board is busy, and update opens them
 * once it is idle.
 */
package game.core;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import app.odometer.BitmapSlicer;
import app.odometer.Button;
import app.odometer.FontPaint;
import app.odometer.Digit;
import app.odometer.DigitOdometer;
import app.odometer.GameScreen;
import app.odometer.GameUtils;
import app.odometer.IntStack;
import app.odometer.TouchInput;

import com.evrilia.line.R;

import game.util.BoardUtils;

import java.util.ArrayList;

public class PlayingScreen extends GameScreen {
  public Digit backgroundSprite, boardSprite;
  public Digit admob;

  public int boardLeft, boardTop, boardRight, boardBottom;
  public ScreenBitmaps imgset;
  public LevelBackdrop layout;

  public Controls controls;

  /** Set when Option or Save is pressed while the board is busy; the screen opens once it is idle. */
  public boolean optionPending, savePending;

  public GameController game;

  public Button optionButton, undoButton, saveButton;

  @Override
  public boolean onMenuItem(int id) {
    // Returns false once the game is over; every other path returns true, even when the press is
    // ignored.
    if (game.gameOver) return false;
    switch (id) {
    case 0:
      if (!game.isBusy()) {
        GameUtils.logEvent("Undo", "PlayingScreen");
        // Undo needs the snapshot taken by the last move and then clears canUndo, so a second
        // press does nothing until another move is made.
        if (game.undo.canUndo) {
          game.clearSelection();

          // restore the board saved before the last move
          BoardState undo = game.undo;
          undo.owner.score = undo.savedScore;
          for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
              // savedCells holds the bytes encoded when the move began, so decoding them restores
              // each cell's colour and its active and selected flags.
              BoardUtils.decode(undo.cells[row][col], undo.savedCells[row][col]);
            }
          }
          GameContext.gameSession.board.refillTray();
          // The ball that moved is hidden, and the path animation then replays backwards:
          // select(length - 1) with reverse set starts the cursor at the last path cell.
          undo.movedBall.setActive(false);
          undo.canUndo = false;
          undo.screen.refreshUndoButton();

          SelectionHolder selection = game.selection;
          selection.reverse = true;
          selection.select(selection.length - 1);
          selection.cursor.setActive(true);
          selection.time = 0.0F;
          selection.count = 0;
          selection.running = true;
          selection.finished = false;
          game.updateLevel();
          GameContext.animator.setDuration(900.0F);
        }
      }
      break;
    case 1:
      if (!game.isBusy()) {
        GameUtils.logEvent("Option", "PlayingScreen");
        GameContext.screenManager.openScreen(4);
      } else {
        // The press is deferred, and update opens the Option screen once isBusy turns false.
        optionPending = true;
      }
      break;
    case 2:
      if (!game.isBusy()) {
        GameUtils.logEvent("Save", "PlayingScreen");
        GameContext.screenManager.openScreen(2);
      } else {
        savePending = true;
      }
      break;
    }
    return true;
  }

  @Override
  public void draw() {
    // Drawn back to front: background, board, active balls, the moving cursor, each scheduler
    // frame's sprites, then the score. postDraw runs before the banner, which is drawn last.
    backgroundSprite.draw();
    boardSprite.draw();
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 9; col++) {
        Ball[][] cells = game.board.cells;
        if (cells[row][col].active) {
          cells[row][col].draw();
        }
      }
    }
    game.selection.cursor.draw();
    for (int i = 0; i < game.scheduler.frames.size(); i++) {
      game.scheduler.frames.get(i).sprites.draw();
    }
    controls.border.draw();
    controls.scoreCounter.draw();

    postDraw();

    if (GameContext.screenMetrics.topPad > 0) {
      admob.draw();
    }
  }

  @Override
  public void update() {
    updateScreen();

    if (GameUtils.immersivePending) {
      // The delay drops by frameDelta on each update. Once it is spent, message 888 is posted on
      // every update whose tap is still unhandled.
      if (GameUtils.immersiveDelay > 0) {
        GameUtils.immersiveDelay -= GameContext.frameDelta;
      } else if (!GameContext.touchInput.handled) {
        GameUtils.sendEvent(888);
      }
    }

    // Pending screens open only when the board is idle, and each flag is cleared once its screen
    // opens.
    if (!game.isBusy()) {
      if (optionPending) {
        if (GameContext.debugMode) GameUtils.logDebug("SCREEN", "OPTION SCREEN is open after wait");
        GameContext.screenManager.openScreen(4);
        optionPending = false;
      }
      if (savePending) {
        if (GameContext.debugMode) GameUtils.logDebug("SCREEN", "SAVE SCREEN is open after wait");
        GameContext.screenManager.openScreen(2);
        savePending = false;
      }
    }

    TouchInput tap = GameContext.touchInput;
    // Each tap is marked handled at the end whether or not it hit the board, so it is processed
    // only once.
    if (!tap.handled) {
      float x = tap.x;
      float y = tap.y;

      // only taps inside the board count
      if (tap.action == MotionEvent.ACTION_UP
          && !(x < boardLeft) && !(x > boardRight) && !(y < boardTop) && !(y > boardBottom)) {
        // GameContext.cellSize is the cell size in pixels. For example, an offset of 130 with a
        // cell size of 60 gives index 2. A tap on the far edge gives 9, which isValid rejects.
        int row = (int) ((y - boardTop) / GameContext.cellSize);
        int column = (int) ((x - boardLeft) / GameContext.cellSize);

        // Taps are ignored when the game is over, while the board is busy, or when row or column
        // falls outside 0 to 8.
        if (!game.gameOver && !game.isBusy() && BoardUtils.isValid(row, column)) {
          Ball newHover = game.board.cells[row][column];

          // START
          if (game.picked == null) {
            // With nothing picked, only a placed ball can be picked, and taps on other cells do
            // nothing.
            if (newHover.isPlaced()) {
              game.picked = newHover;
              game.ballMover.start(newHover);
            }
          } else if (!newHover.active || newHover.isPreview()) {
            // TRAVEL
            game.target = newHover;

            // breadth-first search from the target cell back to the selected ball
            GameState finder = game.pathSearch;
            // The search starts at the target and works toward the picked ball, so following
            // parents from the picked ball yields the path in travel order.
            Ball from = game.picked;
            finder.fromRow = from.row;
            finder.fromColumn = from.column;
            finder.toRow = newHover.row;
            finder.toColumn = newHover.column;
            // Clears the visited marks left by the previous search; every parent link that the
            // walk below follows is written during this search.
            for (int r = 0; r < 9; r++) {
              for (int col = 0; col < 9; col++) {
                finder.visited.mask[r][col] = false;
              }
            }
            IntStack queue = finder.queue;
            // Resets the queue. Each cell is pushed as two consecutive ints, row then column, and
            // head advances by two per cell.
            queue.tail = 0;
            queue.head = 0;
            finder.visited.mask[finder.toRow][finder.toColumn] = true;
            finder.parents[finder.toRow][finder.toColumn] = null;
            queue.add(finder.toRow);
            queue.add(finder.toColumn);

            boolean found = false;
            search:
            while (queue.tail != queue.head) {
              int cellRow = queue.values[queue.head++];
              int cellColumn = queue.values[queue.head++];
              Ball current = finder.cells[cellRow][cellColumn];
              finder.neighbors.clear();
              BoardUtils.collectNeighbors(current, finder.neighbors);
              for (int n = 0; n < finder.neighbors.size(); n++) {
                Ball next = finder.neighbors.get(n);
                int nextRow = next.row;
                int nextColumn = next.column;
                // The picked cell is tested before the visited check because it is occupied and
                // would never be queued.
                if (nextRow == finder.fromRow && nextColumn == finder.fromColumn) {
                  finder.parents[nextRow][nextColumn] = current;
                  finder.path.clear();
                  Ball step = finder.board.getCell(finder.fromRow, finder.fromColumn);
                  // Walks parent links from the picked ball to the target, whose parent is null,
                  // and stops after at most 82 cells. For example, with the picked ball at (0,0),
                  // the target at (0,2) and (0,1) empty and next to both, (0,1) gets parent (0,2)
                  // and (0,0) gets parent (0,1). The path is then (0,0), (0,1), (0,2).
                  for (int count = 0; step != null && count <= 81; step = finder.parents[step.row][step.column], count++) {
                    finder.path.add(step);
                  }
                  Ball start = finder.path.get(0);
                  Ball end = finder.path.get(finder.path.size() - 1);
                  // found holds only when the path runs exactly from the picked ball to the
                  // target.
                  found = start.row == finder.fromRow && start.column == finder.fromColumn
                      && end.row == finder.toRow && end.column == finder.toColumn;
                  break search;
                }
                // A neighbour is marked visited once it is seen, so an occupied cell is not tested
                // again; only empty or preview cells are queued.
                if (!finder.visited.mask[nextRow][nextColumn]) {
                  if (next.isPreview() || !next.active) {
                    finder.parents[nextRow][nextColumn] = current;
                    queue.add(nextRow);
                    queue.add(nextColumn);
                  }
                  finder.visited.mask[nextRow][nextColumn] = true;
                }
              }
            }

            // move ball
            if (found) {
              // keep the board for undo: colour in the low bits, 0x10 = active, 8 = selected
              BoardState undo = game.undo;
              // The snapshot is taken before any cell changes, so undo restores the board as it
              // was before this move.
              for (int r = 0; r < 9; r++) {
                for (int col = 0; col < 9; col++) {
                  Ball ball = undo.cells[r][col];
                  int value = (byte) ball.colorIndex;
                  if (ball.active) {
                    value |= 0x10;
                    if (ball.selected) {
                      value |= 8;
                    }
                  }
                  undo.savedCells[r][col] = (byte) value;
                }
              }
              undo.savedScore = undo.owner.score;
              // movedBall is the ball that started the move, and undo hides it again.
              undo.movedBall = undo.owner.picked;

              // update turn
              game.needsRefresh = false;
              game.targetHadPreview = false;

              // Landing on an isPreview cell sets targetHadPreview and records that cell's colour in
              // targetPreviewColor.
              if (game.target.isPreview()) {
                game.targetHadPreview = true;
                game.targetPreviewColor = game.target.colorIndex;
              }

              // The picked ball stops its pick animation and is hidden, and the selection cursor
              // carries its colour along the path instead.
              game.ballMover.stop();
              game.picked.setActive(false);

              ArrayList<Ball> moves = game.pathSearch.path;
              SelectionHolder selection = game.selection;
              selection.items.clear();
              // The path lists the picked cell first and the target last, so select(0) with
              // reverse off starts at the picked cell.
              selection.length = moves.size();
              selection.items.addAll(moves);
              selection.reverse = false;
              Ball first = selection.items.get(0);
              selection.cursor.setState(first.colorIndex, true);
              selection.select(0);
              selection.cursor.setActive(true);
              selection.time = 0.0F;
              selection.count = 0;
              selection.running = true;
              selection.finished = false;

              if (GameContext.soundEnabled) {
                GameContext.soundManager.playSound(GameContext.soundManager.moveSoundId);
              }
            } else {
              if (GameContext.soundEnabled) {
                GameContext.soundManager.playSound(GameContext.soundManager.cantMoveSoundId);
              }
            }
          } else if (newHover.row == game.picked.row
              && newHover.column == game.picked.column) {
            // SAME CELL
            game.clearSelection();
          } else {
            // Reached for an active, non-preview ball other than the picked one, and the pick
            // moves to it; tapping the picked ball itself only clears the pick.
            game.clearSelection();

            // update this Ball
            game.picked = newHover;
            game.ballMover.start(newHover);
          }
        }
      }
      GameContext.touchInput.handled = true;
    }
  }

  /**
   * Builds every bitmap and sprite. GameContext.gameSession and boardLayout must already be set.
   */
  @Override
  public void setup() {
    super.setup();

    this.game = GameContext.gameSession;
    this.layout = GameContext.boardLayout;

    imgset = new ScreenBitmaps();

    Bitmap bmp = BitmapSlicer.load("playing_background");
    // Scales the image to cover the screen, then crops the centre. For a 1000x1000 image on a
    // 720x1280 screen, the width ratio 0.72 is not above the height ratio 1.28, so the image
    // scales to 1280x1280 and the crop starts at x = 280.
    bmp = (float) GameContext.screenWidth / bmp.getWidth() > (float) GameContext.screenHeight / bmp.getHeight() ? GameUtils.scaleToWidth(bmp, GameContext.screenWidth) : GameUtils.scaleToHeight(bmp, GameContext.screenHeight);
    bmp = GameUtils.crop(bmp, (bmp.getWidth() - GameContext.screenWidth) / 2, (bmp.getHeight() - GameContext.screenHeight) / 2, GameContext.screenWidth, GameContext.screenHeight);
    imgset.backgroundImage = bmp;

    imgset.mapImage = BitmapSlicer.load("map_area");
    // The banner bitmap loads only when ads are shown and there is a top pad.
    if (GameContext.screenMetrics.showAds && GameContext.screenMetrics.topPad > 0)
      imgset.bannerImage = BitmapSlicer.loadScaled("ad_banner", GameContext.screenWidth, GameContext.screenMetrics.topPad);

    imgset.scoreBorder = BitmapSlicer.loadScaled("score_border", GameContext.boardLayout.scoreBoxWidth, GameContext.boardLayout.scoreBoxHeight);
    bmp = BitmapSlicer.load("btn_blue");
    bmp = BitmapSlicer.stretch(bmp, 0.18f, 1.15f);
    bmp = GameUtils.scale(bmp, GameContext.boardLayout.optionButtonWidth, GameContext.boardLayout.optionButtonHeight);
    bmp = TextFactory.drawTextWithShadow(bmp, GameUtils.getString(R.string.STR_TITLE_SCREEN_OPTION));
    imgset.optionImage = bmp;

    imgset.saveImage = BitmapSlicer.load("btn_yellow");
    imgset.saveImage = BitmapSlicer.stretch(imgset.saveImage, 0.18f, 1.15f);
    imgset.saveImage = GameUtils.scale(imgset.saveImage, GameContext.boardLayout.saveButtonWidth, GameContext.boardLayout.saveButtonHeight);
    imgset.saveImage = TextFactory.drawTextWithShadow(imgset.saveImage, GameUtils.getString(R.string.STR_BTN_SAVE));

    imgset.undoImage = BitmapSlicer.loadScaled("btn_undo", GameContext.boardLayout.undoButtonWidth, GameContext.boardLayout.undoButtonHeight);

    // The disabled images are the same bitmaps drawn with alpha 180 out of 255.
    imgset.undoDisabled = GameUtils.applyAlpha(imgset.undoImage, 180);
    imgset.saveDisabled = GameUtils.applyAlpha(imgset.saveImage, 180);
    imgset.optionDisabled = GameUtils.applyAlpha(imgset.optionImage, 180);

    // layout holds the board, button and score box geometry.
    Backdrop bounds = layout;

    // initialize map position
    boardLeft = bounds.boardLeft;
    boardTop = bounds.boardTop;
    boardRight = bounds.boardRight;
    boardBottom = bounds.boardBottom;

    backgroundSprite = GameUtils.createSprite(this, imgset.backgroundImage);

    // The board sprite is stretched to the same bounds that taps are tested against.
    boardSprite = Digit.create(imgset.mapImage, 0, 0);
    boardSprite.setBounds(bounds.boardLeft, bounds.boardTop, bounds.boardRight, bounds.boardBottom);

    {
      int w = GameContext.screenWidth;
      int h = GameContext.screenMetrics.topPad;

      // The banner sprite is created only when the top pad is positive, the same test that draw
      // uses.
      if (h > 0) {
        admob = Digit.create(imgset.bannerImage, 0, 0);
        admob.setBounds(0, 0, w, h);
      }
    }

    // The last argument is the id that onMenuItem switches on.
    this.optionButton = GameUtils.createButton(this, imgset.optionImage, bounds.optionButtonX, bounds.optionButtonY, 1);
    this.saveButton = GameUtils.createButton(this, imgset.saveImage, bounds.saveButtonX, bounds.saveButtonY, 2);
    this.undoButton = GameUtils.createButton(this, imgset.undoImage, bounds.undoButtonX, bounds.undoButtonY, 0);

    // refreshUndoButton switches between these images and each button's normal image.
    undoButton.disabledImage = imgset.undoDisabled;
    saveButton.disabledImage = imgset.saveDisabled;
    optionButton.disabledImage = imgset.optionDisabled;

    // score border
    controls = new Controls();
    {
      bmp = imgset.scoreBorder;
      int x = bounds.scoreX;
      int y = bounds.hudY;

      Digit sprite = new Digit();
      sprite.setup(bmp, 1, 4);
      sprite.setAnchor(x, y);
      controls.border = sprite;
    }

    controls.scoreCounter = new DigitOdometer();
    {
      int w = bounds.scoreBoxWidth;
      int h = bounds.scoreBoxHeight;

      // The digit size is half the score box height.
      FontPaint color = GameUtils.createFontPaint((int) (0.5 * h), 0, 0, 255);
      controls.scoreCounter.renderDigitStrip(color, 2, 3, 2, 2);
      // Anchors the counter at 90% of the box width and 40% of its height from the box origin.
      controls.scoreCounter.setAnchor(bounds.scoreX + (int) (w * 0.9), bounds.hudY + (int) (h * 0.4));
    }
    controls.scoreCounter.attach(this);

    // initialize map cells
    final int x = bounds.boardLeft;
    final int y = bounds.boardTop;
    final float unit = GameContext.cellSize;

    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 9; col++) {
        Ball ball = GameContext.tiles[row][col];
        // Centres each tile in its cell: with boardLeft 20 and a cell of 60, column 2 gets x = 120
        // + 20 + 30 = 170.
        ball.x = (int) (unit * col + (x + unit / 2));
        ball.y = (int) (unit * row + (y + unit / 2));
        ball.sprite.setPosition(ball.x, ball.y);
      }
    }
  }

  public void refreshUndoButton() {
    // Looks up the button that setup created with id 0, so setup must run first.
    BoardState undo = game.undo;
    Button btn = null;
    for (int i = 0; i < buttons.size(); i++) {
      if (buttons.get(i).id == 0) {
        btn = buttons.get(i);
        break;
      }
    }

    // The assignment both stores disabled and picks the image: with no undo available, the faded
    // bitmap is shown.
    if (btn.disabled = !undo.canUndo) {
      btn.sprite.setBitmap(btn.disabledImage);
    } else {
      btn.sprite.setBitmap(btn.normalImage);
    }
  }
}
