/*
 * Shows an int as decimal digits, one Digit view per position, each showing one of the cached
 * digit frames. renderDigitStrip renders the ten glyphs, pads them to one cell size and passes
 * them to setFrames, which stores the frames and creates eleven hidden views. setValue splits the
 * value into digits, gives each used view its frame and hides the unused ones, then calls
 * layoutDigits. layoutDigits turns the anchor and the alignment codes inherited from LayoutBox
 * into a center point for each digit. setAnchor moves the anchor and lays the digits out again,
 * and attach only records the screen.
 */
package app.odometer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Shows a non-negative int as a row of digit sprites, all cut from one set of equal-size frames.
 * setFrames or renderDigitStrip must run before draw, setValue, setAnchor or setHidden, because
 * those use the views it creates.
 */
public class DigitOdometer extends LayoutBox {
    /**
     * Number of positions in use, set by setValue; it stays 0 until the first setValue, so
     * layoutDigits and setHidden touch no view before then.
     */
    public int digitCount;
    public float digitY;
    public int digitWidth;
    public int digitHeight;
    /**
     * Decimal digits of the shown value, least significant at index 0; ten slots hold any positive
     * int.
     */
    public int[] digits = new int[10];
    public int[] digitX = new int[10];
    /**
     * Indexed by digit value; renderDigitStrip fills indices 0 to 9.
     */
    public Bitmap[] frames = new Bitmap[11];
    /**
     * setFrames creates all eleven views and draw draws them all, but setValue only ever shows
     * indices 0 to 9.
     */
    public Digit[] digitViews = new Digit[11];
    /**
     * The screen the odometer belongs to, recorded by attach. The screen draws it explicitly.
     */
    public GameScreen screen;

    public void renderDigitStrip(FontPaint color, int alignX, int alignY, int renderWidth, int renderHeight) {
        ArrayList<Bitmap> cells = new ArrayList<>();
        ArrayList<Bitmap> glyphs = new ArrayList<>();
        for (int digit = 0; digit < 10; digit++) {
            glyphs.add(GameUtils.renderText(GameUtils.format("%d", digit), color, renderWidth, renderHeight));
        }
        // The height comes from digit 0 alone, while the widest glyph sets the width, so every
        // cell has one size and any digit fits digitWidth.
        int cellHeight = glyphs.get(0).getHeight();
        int cellWidth = 0;
        for (int index = 0; index < 10; index++) {
            Bitmap glyph = glyphs.get(index);
            if (glyph.getWidth() > cellWidth) {
                cellWidth = glyph.getWidth();
            }
        }
        // Center every glyph in a cell as wide as the widest digit.
        for (int index = 0; index < 10; index++) {
            Bitmap glyph = glyphs.get(index);
            // Example: a cell 14 wide and a glyph 9 wide give x = 2, because integer division
            // drops the odd pixel.
            int x = (cellWidth - glyph.getWidth()) / 2;
            int y = (cellHeight - glyph.getHeight()) / 2;
            Bitmap canvasBitmap = GameUtils.createBitmap(cellWidth, cellHeight);
            Canvas canvas = new Canvas(canvasBitmap);
            canvas.drawBitmap(glyph, x, y, null);
            cells.add(canvasBitmap);
        }
        glyphs.clear();
        // Only ten cells are passed, so frames[10] keeps whatever it held before.
        setFrames(alignX, alignY, cells);
        cells.clear();
    }

    public void draw() {
        for (int i = 0; i < 11; i++) {
            this.digitViews[i].draw();
        }

    }

    public void attach(GameScreen screen) {
        this.screen = screen;
    }

    /**
     * Reads sizeX, which must already match digitCount; setValue sets it before calling here,
     * while setAnchor reuses the last value.
     */
    public void layoutDigits() {
        int digitLeft;
        switch (this.alignX) {
            case 0:
                digitLeft = (int)(this.anchorX - this.sizeX / 2.0F);
                break;
            case 1:
                digitLeft = (int)this.anchorX;
                break;
            case 2:
                digitLeft = (int)(this.anchorX - this.sizeX);
                break;
            default:
                GameUtils.fail();
                digitLeft = 0;
        }

        // Digits are stored least significant first, so lay them out from the last one.
        for(int i = this.digitCount - 1; i >= 0; --i) {
            // Each digitX is a digit's center. Example: center-aligned, anchorX 100, three digits
            // 20 wide: digitLeft starts at 70, and the centers of indices 2, 1, 0 are 80, 100, 120.
            this.digitX[i] = digitLeft + this.digitWidth / 2;
            digitLeft += this.digitWidth;
        }

        switch (this.alignY) {
            case 3:
                this.digitY = this.anchorY;
                break;
            case 4:
                // Anchor at the top puts the center half a digit lower; digitHeight / 2 is integer
                // division, so an odd height loses half a pixel.
                this.digitY = this.anchorY + this.digitHeight / 2;
                break;
            case 5:
                this.digitY = this.anchorY - this.digitHeight / 2;
                break;
            default:
                GameUtils.fail();
        }

        for(int i = this.digitCount - 1; i >= 0; --i) {
            this.digitViews[i].setAnchor(this.digitX[i], this.digitY);
        }

    }

    public void setAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        this.layoutDigits();
    }

    /**
     * Any of the eleven views without a sprite ends in a NullPointerException, because throw null
     * throws one; gameList is not read.
     */
    public void validate(GameList gameList) {
        for(int i = 0; i < 11; ++i) {
            Digit digit = this.digitViews[i];
            if(digit.sprite == null) {
                throw null;
            }
        }
    }

    public void setFrames(int alignX, int alignY, ArrayList<Bitmap> frameBitmaps) {
        this.alignX = alignX;
        this.alignY = alignY;

        for(int i = 0; i < frameBitmaps.size(); ++i) {
            this.frames[i] = frameBitmaps.get(i);
        }

        // The sizes come from frames[0], and layoutDigits spaces every digit by them.
        this.digitWidth = this.frames[0].getWidth();
        this.digitHeight = this.frames[0].getHeight();
        this.alpha = 255;
        this.visible = false;

        for(int i = 0; i < 11; ++i) {
            this.digitViews[i] = new Digit();
            this.digitViews[i].setup(this.frames[0], 0, 3);
            this.digitViews[i].setHidden(true);
        }

    }

    public void setValue(int value) {
        long remaining;
        int digitIndex;
        // Zero and negative values both show a single 0.
        if (value > 0) {
            remaining = value;

            // Split into decimal digits, least significant first.
            for(digitIndex = 0; remaining != 0; ++digitIndex) {
                this.digits[digitIndex] = (int) (remaining % 10L);
                remaining /= 10L;
            }

            this.digitCount = digitIndex;
            if (this.digitCount > 10) {
                this.digits[0] = 0;
                this.digitCount = 1;
            }
        } else {
            this.digits[0] = 0;
            this.digitCount = 1;
        }

        // Total width of the shown number, used by layoutDigits for center and right alignment.
        this.sizeX = this.digitWidth * this.digitCount;
        if (this.digitCount <= 10) {
            for(digitIndex = 0; digitIndex < this.digitCount; ++digitIndex) {
                this.digitViews[digitIndex].setBitmap(this.frames[this.digits[digitIndex]]);
                this.digitViews[digitIndex].setHidden(false);
            }

            // Hides positions digitCount to 9 so a shorter value leaves no stale digits behind.
            for(digitIndex = this.digitCount; digitIndex < 10; ++digitIndex) {
                this.digitViews[digitIndex].setHidden(true);
            }
        }

        this.layoutDigits();
    }

    /**
     * Sets the box flag and the flag of the first digitCount views, then throws a
     * NullPointerException if one of those views has no sprite.
     */
    public void setHidden(boolean hidden) {
        this.visible = hidden;

        for(int digitIndex = 0; digitIndex < this.digitCount; ++digitIndex) {
            Digit digit = this.digitViews[digitIndex];
            digit.visible = hidden;
            if(digit.sprite == null) {
                throw null;
            }
        }

    }
}
