/*
 * Loads and saves a game in numbered slots. load decodes 81 cell bytes from GameContext.ioBuffer
 * into the board, repairs the preview count and an empty board, then restores the score and level.
 * save encodes the board into the same buffer, writes it out and stores the score. Scores live
 * under a key built from the slot number.
 */
package game.core;

import app.odometer.GameUtils;

import game.util.BoardUtils;

import java.util.ArrayList;

public class GameSaver extends BoardGrid {
  public void load(int slot) {
    // readSlot must fill ioBuffer before the row-major loop reads byte row * 9 + col for each
    // cell.
    BoardUtils.readSlot(slot);

    int i = 0;

    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 9; col++) {
        BoardUtils.decode(cells[row][col], GameContext.ioBuffer[i]);

        i++;
      }
    }

    // validation
    boolean hasBall = false;
    exit:
    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 9; col++) {
        if (GameContext.tiles[row][col].isPlaced()) {
          hasBall = true;
          break exit;
        }
      }
    }

    // if board is empty
    if (!hasBall) {
      // When no tile is placed, one ball from takeBall, if it returns one, gets a random colour
      // and is activated.
      Ball ball = BoardUtils.takeBall();
      if (ball != null) {
        ball.setState(GameBoard.randomIndex(), true);
        ball.setActive(true);
      }
    }

    ArrayList<Ball> previewBalls = BoardUtils.previewBalls();

    // keep exactly three preview balls
    int size = previewBalls.size();
    // With 5 preview balls, the balls at indices 3 and 4 are deactivated; with 1, two random
    // colours from 0 to 6 are taken from the deck.
    if (size != 3) {
      if (size < 3) {
        for (int n = size; n < 3; n++) {
          int colorIndex = GameUtils.randomInt(7);
          GameContext.gameSession.board.takeFromDeck(colorIndex);
        }
      } else {
        for (int n = 3; n < size; n++) {
          Ball ball = previewBalls.get(n);
          ball.setActive(false);
        }
      }
    }

    // display ball info
    GameContext.gameSession.board.refillTray();

    if (GameContext.debugMode) {
      GameUtils.logDebug("GamePlay", "$$$$$$$$$$ GAME IS LOADED $$$$$$$$$$");
    }

    GameContext.gameSession.score = readScore(slot);
    GameContext.gameSession.updateLevel();

    // If board.isCleared() holds after loading, the session ends at once.
    if (this.board.isCleared()) {
      GameContext.gameSession.endGame();
    }
  }

  public void save(int slot) {
    int i = 0;

    for (int row = 0; row < 9; row++) {
      for (int col = 0; col < 9; col++) {
        // colour in the low bits, 0x10 = active, 8 = selected
        Ball ball = cells[row][col];
        // For example, colour 5 on an active, selected cell gives 5 | 0x10 | 8 = 29, and an
        // inactive cell keeps only its colour bits. Colours 0 to 6 stay below bit 8, so they never
        // overlap the flags.
        int value = (byte) ball.colorIndex;
        if (ball.active) {
          value |= 0x10;
          if (ball.selected) {
            value |= 8;
          }
        }
        GameContext.ioBuffer[i] = (byte) value;
        i++;
      }
    }

    // All 81 buffer bytes are filled before writeSlot runs.
    BoardUtils.writeSlot(slot);
    writeScore(slot, GameContext.gameSession.score);
  }

  public static int readScore(int slot) {
    // The key is GAME_SCORE followed by the slot number, so slot 2 uses GAME_SCORE2.
    return GameUtils.getInt(GameUtils.format("%s%d", "GAME_SCORE", slot));
  }

  public static void writeScore(int slot, int score) {
    GameUtils.putInt(GameUtils.format("%s%d", "GAME_SCORE", slot), score);
    // The edit is committed on every score write.
    GameUtils.editor.commit();
  }
}
