/*
 * Loads four WAV effects into a shared SoundPool, keeps their ids, and plays them at half volume
 * while sound is enabled. The sound-on setting lives in preferences as 1 for on and 2 for off, and
 * a missing setting defaults to on. init must run before playSound. Until then every id stays -1,
 * and playSound ignores -1.
 */
package game.core;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import app.odometer.GameUtils;

import com.evrilia.line.global_platform;

import java.io.IOException;

public class SoundManager {

    /**
     * -1 means not loaded, and playSound skips it.
     */
    public int cantMoveSoundId = -1;
    public int destroySoundId = -1;
    public int moveSoundId = -1;
    public int selectSoundId = -1;

    public static SoundPool soundPool;
    public static AssetManager assets;

    private void loadSounds() {
        // When sound is unavailable, no pool is created, the ids stay -1 and the stored setting is
        // not read.
        if (GameUtils.isSoundUnavailable())
            return;

        // The pool allows 10 simultaneous streams on the music stream.
        global_platform.currentActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = global_platform.currentActivity.getAssets();

        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // Run right after the pool is created, so soundEnabled reflects the stored setting before
        // any sound plays.
        loadSoundSetting();

        // A single try covers all four loads. An IOException stops the remaining loads and leaves
        // their ids at -1, while ids loaded earlier remain usable.
        try {
            AssetFileDescriptor sample = assets.openFd("sound_select_button.wav");
            this.selectSoundId = soundPool.load(sample, 1);
            sample.close();

            sample = assets.openFd("sound_cant_move.wav");
            this.cantMoveSoundId = soundPool.load(sample, 1);
            sample.close();

            sample = assets.openFd("sound_destroy.wav");
            this.destroySoundId = soundPool.load(sample, 1);
            sample.close();

            sample = assets.openFd("sound_move.wav");
            this.moveSoundId = soundPool.load(sample, 1);
            sample.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadSoundSetting() {
        if (!GameUtils.hasPref("PREF_SOUND_BOOL")) {
            GameUtils.putInt("PREF_SOUND_BOOL", 1);
        }
        int soundInt = GameUtils.getInt("PREF_SOUND_BOOL");
        // Any stored value other than 1, including the 2 that saveSoundSetting writes, means off.
        if (soundInt == 1) {
            GameContext.soundEnabled = true;
        } else {
            GameContext.soundEnabled = false;
        }

        // An unavailable sound system overrides the stored setting.
        if (GameUtils.isSoundUnavailable())
            GameContext.soundEnabled = false;
    }

    public static void saveSoundSetting() {
        if (GameContext.soundEnabled)
            GameUtils.putInt("PREF_SOUND_BOOL", 1);
        else
            GameUtils.putInt("PREF_SOUND_BOOL", 2);

        // Without this commit, the value written by putInt would not be persisted.
        GameUtils.editor.commit();
    }

    public void init() {
        loadSounds();
    }


    public final void playSound(int soundID) {
        // Plays at volume 0.5 on both channels with priority 0, no loop and normal rate.
        if (GameContext.soundEnabled && soundID != -1)
            soundPool.play(soundID, 0.5f, 0.5f, 0, 0, 1);
    }
}
