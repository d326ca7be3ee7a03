/*
 * update delegates through updateScreen and handleTouch to dispatchTouch, so a subclass can
 * override any of these levels and still reach the button dispatch through super. Screens read the
 * shared touch from GameContext and mark it handled, which is how one tap reaches at most one
 * consumer. dispose releases the button and view sprites and empties both lists, so the screen has
 * no buttons or views until they are built again.
 */
package app.odometer;

import android.view.MotionEvent;

import game.core.GameContext;

import java.util.ArrayList;

/**
 * Base of the menu and playing screens. Each frame update() passes a released touch to the button
 * under it (onMenuItem) before the subclass logic runs, and draw() draws the background, the title,
 * the registered views and then the buttons.
 */
public class GameScreen {
    /**
     * The screen whose setup() ran last. Digit.create and TextLabel.create register with it.
     */
    public static GameScreen building;

    /**
     * List order is hit priority: dispatchTouch sends a tap to the first matching button only.
     */
    public ArrayList<Button> buttons = new ArrayList<>();
    /**
     * Views made by Digit.create or TextLabel.create during setup; draw() draws them.
     */
    public ArrayList<Digit> views = new ArrayList<>();
    public Digit background;
    public Digit title;

    /**
     * Builds the screen once. Subclasses call super.setup() first.
     */
    public void setup() {
        building = this;
    }

    /**
     * Entry into the screen: the touch that opened it is spent.
     */
    public void show() {
        // Marking the touch handled stops the tap that opened this screen from also pressing a
        // button on it.
        GameContext.touchInput.handled = true;
        onEnter();
    }

    /**
     * Refresh on each entry.
     */
    public void onEnter() {
    }

    public void update() {
        updateScreen();
    }

    public void updateScreen() {
        handleTouch();
    }

    public void handleTouch() {
        dispatchTouch();
    }

    /**
     * A fresh released touch on a shown, enabled button goes to onMenuItem, which decides whether
     * it is handled. Other touches stay unhandled for the subclass.
     */
    public void dispatchTouch() {
        TouchInput touch = GameContext.touchInput;
        // Only a release that nothing has claimed yet is considered; down and move events are
        // ignored.
        if (touch.handled || touch.action != MotionEvent.ACTION_UP) {
            return;
        }
        for (int i = 0; i < this.buttons.size(); i++) {
            Button button = this.buttons.get(i);
            if (!button.visible && !button.disabled && button.contains(touch.x, touch.y)) {
                // The select sound plays even when onMenuItem returns false, and the search stops
                // at the first hit either way.
                touch.handled = onMenuItem(button.id);
                if (GameContext.soundEnabled) {
                    GameContext.soundManager.playSound(GameContext.soundManager.selectSoundId);
                }
                return;
            }
        }
    }

    /**
     * @return true when the tap is consumed
     */
    public boolean onMenuItem(int id) {
        return false;
    }

    public void draw() {
        if (this.background != null) {
            this.background.draw();
        }
        if (this.title != null) {
            this.title.draw();
        }
        for (int i = 0; i < this.views.size(); i++) {
            this.views.get(i).draw();
        }
        postDraw();
    }

    /**
     * Draws the shown buttons.
     */
    public void postDraw() {
        for (int i = 0; i < this.buttons.size(); i++) {
            this.buttons.get(i).draw();
        }
    }

    public void release() {
        dispose();
    }

    /**
     * Releases and forgets the buttons and the registered views.
     */
    public void dispose() {
        for (int i = 0; i < this.buttons.size(); i++) {
            // Button sprites are released here rather than through views, because buttons are not
            // in that list.
            this.buttons.get(i).sprite.release();
        }
        this.buttons.clear();
        for (int i = 0; i < this.views.size(); i++) {
            this.views.get(i).release();
        }
        this.views.clear();
    }
}
