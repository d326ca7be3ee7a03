/*
 * Animated score popup drawn with a DigitOdometer. loadFrames fills one of seven static frame
 * lists, one for each frameType from 0 to 6, by slicing an asset. setFrameType builds a fresh
 * odometer bound to the matching list. setAlpha pushes a clamped alpha to all 11 digit views. The
 * static frameSize must be set and the lists filled before setFrameType runs.
 */
package game.core;

import android.graphics.Bitmap;

import app.odometer.BitmapSlicer;
import app.odometer.Digit;
import app.odometer.DigitOdometer;
import app.odometer.GameUtils;

import java.util.ArrayList;
import java.util.Objects;

public class FrameAnimation {
    public static float fadeSpeed;
    public static float riseSpeed;
    public int frameType;
    public DigitOdometer sprites;
    public float offsetX;
    public float offsetY;
    public float fadeAlpha;
    public boolean finished;

    public static ArrayList<Bitmap> scoreFrames0;
    public static ArrayList<Bitmap> scoreFrames1;
    public static ArrayList<Bitmap> scoreFrames2;
    public static ArrayList<Bitmap> scoreFrames3;
    public static ArrayList<Bitmap> scoreFrames4;
    public static ArrayList<Bitmap> scoreFrames5;
    public static ArrayList<Bitmap> scoreFrames6;
    /**
     * This single size is shared by all seven frame lists and is read by every loadFrames call.
     */
    public static int frameSize;

    /**
     * The asset name takes frameType as its %d argument. It is cut into 10 frames using the shared
     * frameSize and added to the given list.
     */
    public static void loadFrames(int frameType, ArrayList<Bitmap> frames) {
        String name = GameUtils.format("line_new_score%d", frameType);
        BitmapSlicer.slice(name, 10, frameSize, frames);
    }

    public void setAlpha(int alpha) {
        DigitOdometer odometer = this.sprites;
        odometer.alpha = alpha;

        // The odometer must have at least 11 digit views, or indexing fails.
        for (int i = 0; i < 11; i++) {
            Digit digit = odometer.digitViews[i];
            // Only the upper bound is clamped. For example, 300 becomes 255 and 128 stays 128,
            // while a negative value passes through unchanged.
            if (odometer.alpha > 255) {
                digit.alpha = 255;
            } else {
                digit.alpha = odometer.alpha;
            }
            // A missing sprite throws here after the earlier digits have already received the new
            // alpha.
            Objects.requireNonNull(digit.sprite);
        }
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
        // Each call replaces the odometer, so any alpha set earlier is lost and setAlpha must be
        // called again.
        this.sprites = new DigitOdometer();
        // A frameType outside 0 to 6 matches no case and leaves the new odometer without frames.
        switch (this.frameType) {
            case 0: {
                this.sprites.setFrames(0, 3, scoreFrames0);
                break;
            }
            case 1: {
                this.sprites.setFrames(0, 3, scoreFrames1);
                break;
            }
            case 2: {
                this.sprites.setFrames(0, 3, scoreFrames2);
                break;
            }
            case 3: {
                this.sprites.setFrames(0, 3, scoreFrames3);
                break;
            }
            case 4: {
                this.sprites.setFrames(0, 3, scoreFrames4);
                break;
            }
            case 5: {
                this.sprites.setFrames(0, 3, scoreFrames5);
                break;
            }
            case 6: {
                this.sprites.setFrames(0, 3, scoreFrames6);
                break;
            }
        }
    }

    public void checkSprites() {
        DigitOdometer odometer = this.sprites;
        Objects.requireNonNull(odometer);
        // Throws if the odometer has not been created by setFrameType, or if any of the 11 views
        // lacks a sprite.
        for (int i = 0; i < 11; i++) {
            Objects.requireNonNull(odometer.digitViews[i].sprite);
        }
    }
}
