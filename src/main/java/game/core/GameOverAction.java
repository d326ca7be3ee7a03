package game.core;

import app.odometer.BallPhysics;
import app.odometer.GameAlert;
import app.odometer.GameUtils;

import java.util.Objects;

public class GameOverAction extends GameAlert {

    /**
     * Starts phase 9 only when stage is 0, then sets it to 1, so a repeated confirm does not
     * reset the rowTimer again. The sound plays either way if enabled.
     */
    @Override
    public void confirm() {
        AnimationGroup animationGroup = GameContext.gameSession.animation;
        if (animationGroup.stage == 0) {
            animationGroup.revealRow = 9;
            BallPhysics ballPhysics = animationGroup.rowTimer;
            ballPhysics.reset();
            ballPhysics.enabled = true;
            ballPhysics.running = true;
            animationGroup.stage = 1;
        }

        SoundManager soundManager = GameContext.soundManager;
        Objects.requireNonNull(soundManager);
        if (GameContext.soundEnabled)
            soundManager.playSound(soundManager.destroySoundId);

        GameUtils.dismissAlert("GameOverAlert");
    }
}
