/*
 * Works on the shared GameContext.tiles grid and GameContext.ioBuffer. Scans over the 9 by 9 tiles
 * find empty tiles, preview balls and neighbours, and decode turns one saved byte back into a
 * ball's state. The file helpers move bytes between ioBuffer and private files: a slot read by
 * readSlot is decoded byte by byte, and writeSlot writes whatever ioBuffer holds, so it must be
 * filled first. Both file helpers log and swallow IOException, so callers get no error.
 */
package game.util;

import android.content.Context;

import com.evrilia.line.global_platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.odometer.GameUtils;

import game.core.Ball;
import game.core.BallSprite;
import game.core.FrameAnimation;
import game.core.GameContext;

/**
 * Board helpers over GameContext.tiles, the shared sprite and score-popup pools, and the save
 * slots. A slot is one file in the app's private files dir holding the 81 board bytes of
 * GameContext.ioBuffer in row-major order; its score is kept in prefs by GameSaver.
 */
public class BoardUtils {
    /**
     * Spare BallSprite items for FrameSequence.load. GameModeSetup fills it.
     */
    public static ArrayList<BallSprite> spritePool;
    /**
     * Finished score popups, reused by frameType. GameModeSetup fills it.
     */
    public static ArrayList<FrameAnimation> animPool;

    /**
     * Inverse of GameSaver.save: colour in the low bits, 8 = selected, 0x10 = active. Goes through
     * setState and setActive so the sprite follows.
     */
    public static void decode(Ball b, byte v) {
        // For example, v = 0x1B gives colour 3, selected and active, while v = 0x05 gives colour
        // 5, unselected and inactive.
        b.setState(v & 7, (v & 8) != 0);
        b.setActive((v & 0x10) != 0);
    }

    /**
     * A uniformly random empty (inactive) tile, or null when none is left. The ball is not changed.
     */
    public static Ball takeBall() {
        ArrayList<Ball> empty = new ArrayList<>();
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (!GameContext.tiles[row][col].active) {
                    empty.add(GameContext.tiles[row][col]);
                }
            }
        }
        // A full board returns null, and GameBoard.takeFromDeck passes that on.
        if (empty.isEmpty()) {
            return null;
        }
        // Every empty tile has the same chance: with three empty tiles, randomInt(3) chooses among
        // them in row-major order.
        return empty.get(GameUtils.randomInt(empty.size()));
    }

    /**
     * A new list of the preview balls on the board (active, not selected), in row-major order.
     */
    public static ArrayList<Ball> previewBalls() {
        ArrayList<Ball> list = new ArrayList<>();
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (GameContext.tiles[row][col].isPreview()) {
                    list.add(GameContext.tiles[row][col]);
                }
            }
        }
        return list;
    }

    /**
     * Checks bounds only and reads no tile; use it before isEmpty, which indexes tiles directly.
     */
    public static boolean isValid(int row, int col) {
        return row >= 0 && row < 9 && col >= 0 && col < 9;
    }

    public static boolean isEmpty(int row, int col) {
        // No bounds check, so row and col must already pass isValid.
        return !GameContext.tiles[row][col].active;
    }

    /**
     * Appends the on-board orthogonal neighbours (up, down, left, right) of ball to out, unfiltered.
     */
    public static void collectNeighbors(Ball ball, ArrayList<Ball> out) {
        int row = ball.row;
        int col = ball.column;
        // out is appended to, not cleared. For example, a corner at (0, 0) adds only its down and
        // right neighbours, while an inner tile adds four.
        if (row > 0) out.add(GameContext.tiles[row - 1][col]);
        if (row < 8) out.add(GameContext.tiles[row + 1][col]);
        if (col > 0) out.add(GameContext.tiles[row][col - 1]);
        if (col < 8) out.add(GameContext.tiles[row][col + 1]);
    }

    /**
     * True when the slot's file holds all 81 board bytes.
     */
    public static boolean hasSave(int slot) {
        // A shorter file counts as no save.
        return hasFile(slotFile(slot), 81);
    }

    /**
     * Reads the slot's 81 board bytes into GameContext.ioBuffer[0..80].
     */
    public static void readSlot(int slot) {
        readFile(slotFile(slot), 81);
    }

    /**
     * True when the private file exists and holds at least length bytes.
     */
    public static boolean hasFile(String name, int length) {
        File file = global_platform.currentActivity.getFileStreamPath(name);
        // A file longer than length still counts.
        return file.exists() && file.length() >= length;
    }

    /**
     * Reads the first count bytes of the private file into GameContext.ioBuffer.
     */
    public static void readFile(String name, int count) {
        // Try-with-resources closes the stream on every path. A missing file makes openFileInput
        // throw, which is logged below.
        try (FileInputStream in = global_platform.currentActivity.openFileInput(name)) {
            int n = 0;
            while (n < count) {
                // read may return fewer bytes than asked, so the loop continues from n. For
                // example, a 50-byte file with count 81 stops at end of file and leaves
                // ioBuffer[50..80] as it was.
                int read = in.read(GameContext.ioBuffer, n, count - n);
                if (read < 0) {
                    break;
                }
                n += read;
            }
        } catch (IOException e) {
            GameUtils.logDebug("BoardUtils", "readFile " + name + ": " + e);
        }
    }

    /**
     * Writes GameContext.ioBuffer[0..80] as the slot's file, replacing any earlier one.
     */
    public static void writeSlot(int slot) {
        // MODE_PRIVATE replaces an existing file rather than appending. ioBuffer must hold at
        // least 81 bytes.
        try (FileOutputStream out = global_platform.currentActivity.openFileOutput(slotFile(slot), Context.MODE_PRIVATE)) {
            out.write(GameContext.ioBuffer, 0, 81);
        } catch (IOException e) {
            GameUtils.logDebug("BoardUtils", "writeSlot " + slot + ": " + e);
        }
    }

    /**
     * The slot's file name; SaveSlots.deleteSlot deletes the same file.
     */
    private static String slotFile(int slot) {
        return GameUtils.format("map_slot%d.dat", slot);
    }
}
