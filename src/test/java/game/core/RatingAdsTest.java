/*
 * Robolectric tests that drive MA through repeated starts, and the running Host, to check the
 * rating prompt, the banner and rewarded ad cycle, immersive full screen, ACRA's setup and the
 * sound effects. The rating tests count uses by tearing down and rebuilding MA, and steer whether
 * a prompt opens through the apprater preferences and the fake network. The other tests start a
 * Host and swap the activity's messageDispatcher for a recording subclass. They then wait on
 * message codes or game state instead of sleeping for fixed times.
 */
package game.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.odometer.Animator;
import app.odometer.AppRater;
import app.odometer.GameUtils;
import app.odometer.RewardedCallback;

import com.evrilia.line.MA;
import com.evrilia.line.R;

import d.c.b.a.h.a.mw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.acra.ACRA;
import org.acra.config.ToastConfigurationBuilder;
import org.acra.data.StringFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSoundPool;

/** The rating prompt, the ads, full screen, crash reporting and the sound effects. */
@RunWith(RobolectricTestRunner.class)
public class RatingAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity of the latest use, kept so the next use can take it through pause, stop and
     * destroy first.
     */
    private ActivityController<MA> ma;

    /** One use: the previous start ends, MA starts and resumes; the prompt it opened, or null. */
    private Dialog use() {
        // Ending the previous activity first makes each call a separate start, which the rater
        // counts as one use.
        if (ma != null) {
            ma.pause().stop().destroy();
        }
        // Counting the dialogs shown so far means a prompt left over from an earlier use is never
        // returned again.
        int shown = ShadowDialog.getShownDialogs().size();
        ma = Robolectric.buildActivity(MA.class).setup();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Only the first dialog opened during this start is returned; null means this use showed
        // no prompt.
        return dialogs.size() > shown ? dialogs.get(shown) : null;
    }

    private void network(int... transports) {
        // With no transports the active network still exists but carries no transport, which the
        // rating tests treat as offline; Wi-Fi or Ethernet makes a use count as connected.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int transport : transports) {
            shadowOf(caps).addTransportType(transport);
        }
        // Capabilities are attached to whichever network is active now, so each call replaces the
        // previous setting.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Clicks a view by id and requires that the click closes the dialog, so every prompt button is
     * checked to dismiss it.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Records every message MainHandler gets from now on, and still handles it. */
    private static List<Integer> recordMessages(Host host) {
        // Synchronized because codes are added while messages are handled and read from waitFor
        // conditions and assertions.
        List<Integer> seen = Collections.synchronizedList(new ArrayList<>());
        host.activity.messageDispatcher = new MainHandler() {
            @Override
            public void handleMessage(Message msg) {
                seen.add(msg.what);
                // Passing each message on keeps the game behaving as before; the override only
                // notes the code.
                super.handleMessage(msg);
            }
        };
        return seen;
    }

    /** The first use as if it were 37 days ago. */
    private void firstUsedLongAgo() {
        // 37 days is 37 × 86,400,000 = 3,196,800,000 ms, beyond int's range, so the L suffix keeps
        // the product from overflowing.
        app.getSharedPreferences("apprater", 0).edit().putLong("firstUseDate", System.currentTimeMillis() - 37 * 86400000L).commit();
    }

    @Test
    public void ratingPromptOpensOnTheSixthUseAndRateOpensTheStore() {
        firstUsedLongAgo();
        // Five uses after an old enough first use show nothing; the sixth must open the prompt.
        for (int i = 1; i <= 5; i++) {
            assertNull(use());
        }
        Dialog prompt = use();
        assertEquals("Rate Lines", shadowOf(prompt).getTitle());
        assertTrue(((TextView) prompt.findViewById(R.id.appirater_message_area)).getText().toString().contains("playing Lines,"));
        assertEquals("Rate Lines", ((TextView) prompt.findViewById(R.id.appirater_rate_button)).getText().toString());
        click(prompt, R.id.appirater_rate_button);
        // Rate must start a store intent for the game's own package.
        assertEquals("market://details?id=com.evrilia.line", shadowOf(app).getNextStartedActivity().getDataString());
        // Once rated, later uses show no prompt and the static AppRater.rated flag stays set.
        assertNull(use());
        assertTrue(AppRater.rated);
    }

    @Test
    public void ratingPromptNeedsANetworkAndHonoursLaterNoThanksAndNewVersions() {
        firstUsedLongAgo();
        // Offline, six uses pass with no prompt even though six were enough in the first test.
        network();
        for (int i = 1; i <= 6; i++) {
            assertNull(use());
        }
        // With Wi-Fi the seventh use opens the prompt at once, since the count kept growing while
        // offline.
        network(NetworkCapabilities.TRANSPORT_WIFI);
        click(use(), R.id.appirater_rate_later_button);
        // Right after Later the next use shows nothing, because the reminder date is still too
        // recent.
        assertNull(use());
        // 49 hours later
        app.getSharedPreferences("apprater", 0).edit().putLong("reminderDate", System.currentTimeMillis() - 49 * 3600000L).commit();
        // With the reminder date moved back 176,400,000 ms the prompt opens again, and Cancel then
        // declines it.
        click(use(), R.id.appirater_cancel_button);
        network(NetworkCapabilities.TRANSPORT_ETHERNET);
        // Once declined, even a connected use shows nothing.
        assertNull(use());
        // Ten starts so far: six offline, then uses nine through ten with and without the prompt.
        assertEquals(10, ma.get().rater.useCount);
        // Raising the installed versionCode to 2 makes the next start a new version: the use count
        // restarts at 1 and the decline is forgotten.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertNull(use());
        assertEquals(1, ma.get().rater.useCount);
        assertFalse(ma.get().rater.declined);
    }

    @Test
    public void adsInitAndRunTheBannerCycleAndTheRewardedAd() {
        Host host = Host.start();
        // The ads start must have logged its success message.
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.equals("Ad init ok")));
        Animator ads = GameContext.animator;
        assertTrue(GameContext.screenMetrics.showAds);
        // The banner must be attached to the activity_m layout.
        assertSame(host.activity.findViewById(R.id.activity_m), ads.bannerAd.getParent());
        List<Integer> seen = recordMessages(host);
        // Shorter than the game's 60-90 s before ads and 300 s of showing
        ads.showDuration = 1;
        // Tying startDelay to the current playTime puts the first ad phase half a second ahead.
        ads.startDelay = ads.playTime + 0.5f;
        // The banner must be INVISIBLE once 806 arrives, as checked next.
        host.waitFor(() -> seen.contains(806), 10000);
        assertEquals(View.INVISIBLE, ads.bannerAd.getVisibility());
        ads.retryDelay = 0.5f;
        // A 805 posted after that first 806 shows the cycle came round again, with the banner
        // visible.
        host.waitFor(() -> seen.lastIndexOf(805) > seen.indexOf(806), 10000);
        assertEquals(View.VISIBLE, ads.bannerAd.getVisibility());
        // Other codes the game posts are dropped, so only the order of the ad messages is
        // compared.
        seen.retainAll(List.of(801, 802, 803, 804, 805, 806));
        assertEquals(List.of(804, 803, 805, 806, 803, 805), seen);

        // The rewarded ad is read before 801 is sent, because handling 801 sets the field to null.
        mw rewarded = (mw) ads.rewardedAd;
        // Message 801 detaches the banner and gives the rewarded ad a RewardedCallback as its
        // full-screen callback.
        host.activity.uiHandler.sendEmptyMessage(801);
        host.idle(100);
        assertNull(ads.bannerAd.getParent());
        assertTrue(rewarded.c.wrapper.callback instanceof RewardedCallback);
        assertNull(ads.rewardedAd);
        host.stop();
    }

    @Test
    public void afterAStartAndWhenTheNavigationBarComesBackTheNextTapAfterADelayMakesTheScreenFull() {
        Host host = Host.start();
        List<Integer> seen = recordMessages(host);
        View decor = host.activity.getWindow().getDecorView();
        // Masking with these three flags ignores any other flags the decor view carries.
        int full = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        for (int round = 0; round < 2; round++) {
            // Each round waits for immersiveDelay to run out and idles a little more, so only the
            // tap can post 888.
            host.waitFor(() -> GameUtils.immersiveDelay <= 0, 5000);
            host.idle(200);
            assertFalse(seen.contains(888));
            // A tap near the top must then post 888 and set all three flags.
            host.tap(360, 60);
            assertTrue(seen.contains(888));
            assertEquals(full, decor.getSystemUiVisibility() & full);
            // The navigation bar comes back; the status bar stays hidden
            decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
            seen.clear();
        }
        // The system reports the bars hidden: taps post nothing more
        decor.dispatchSystemUiVisibilityChanged(full);
        host.tap(360, 60);
        assertFalse(seen.contains(888));
        host.stop();
    }

    @Test
    public void crashReportingIsConfiguredWhenTheAppStarts() {
        // No activity is started here, so the Application's own start must have set ACRA up.
        assertSame(app, ACRA.config.context);
        assertSame(Constants.class, ACRA.config.buildConfigClass);
        assertSame(StringFormat.JSON, ACRA.config.reportFormat);
        assertEquals(R.string.app_name, ACRA.config.getPluginConfigurationBuilder(ToastConfigurationBuilder.class).resText);
    }

    /** Selects the ball at r4c4, tries a walled-in cell, then completes a row of five. */
    private static void blockedMoveThenLine(Host host) {
        // Row 0 holds four colour-0 balls in columns 0 to 3 and (4,4) a fifth; (8,8) is empty but
        // walled in by the colour-1 balls at (7,8) and (8,7).
        host.setBoard("0000.....", ".........", ".........", ".........", "....0....",
                ".........", ".........", ".......11", ".......1.");
        host.tapCell(4, 4);
        // The walled-in cell gives the can't-move case while the ball stays selected.
        host.tapCell(8, 8);
        // Moving to (0,4) lines up five colour-0 balls in row 0, which clears them.
        host.tapCell(0, 4);
        // (0,0) turning inactive shows the line was removed.
        host.waitFor(() -> !GameContext.tiles[0][0].active, 5000);
    }

    @Test
    public void soundsPlayForSelectMoveCantMoveAndDestroyOnlyWhenSoundIsOn() {
        Host host = Host.start();
        SoundManager sm = GameContext.soundManager;
        // All four assets opened (an IOException leaves the later ids at -1)
        assertNotEquals(-1, sm.moveSoundId);
        // Robolectric's SoundPool gives every asset load id 0; tell the four apart by path
        sm.selectSoundId = SoundManager.soundPool.load("select", 1);
        sm.moveSoundId = SoundManager.soundPool.load("move", 1);
        sm.cantMoveSoundId = SoundManager.soundPool.load("cantMove", 1);
        sm.destroySoundId = SoundManager.soundPool.load("destroy", 1);
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        blockedMoveThenLine(host);
        // Selecting a ball on the board plays no select sound; only the tap that opens screen 4
        // does.
        assertTrue(pool.wasPathPlayed("cantMove") && pool.wasPathPlayed("move") && pool.wasPathPlayed("destroy"));
        assertFalse(pool.wasPathPlayed("select"));
        host.tap(145, 1165);
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 4, 5000);
        assertTrue(pool.wasPathPlayed("select"));
        // This tap on screen 4 turns sound off, and the next one returns to the playing screen.
        host.tap(232, 853);
        host.waitFor(() -> !GameContext.soundEnabled, 5000);
        host.tap(360, 1203);
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 1, 5000);
        // Sound off is stored as 2 under PREF_SOUND_BOOL.
        assertEquals(2, GameUtils.getInt("PREF_SOUND_BOOL"));
        // The same moves and the same tap now play none of the four sounds.
        pool.clearPlayed();
        blockedMoveThenLine(host);
        host.tap(145, 1165);
        host.waitFor(() -> GameContext.screenManager.currentScreenId == 4, 5000);
        assertEquals(0, pool.getPathPlaybacks("select").size() + pool.getPathPlaybacks("move").size()
                + pool.getPathPlaybacks("cantMove").size() + pool.getPathPlaybacks("destroy").size());
        host.stop();
    }
}
