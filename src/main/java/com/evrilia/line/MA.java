/*
 * Runs the game's activity. onCreate fills static GameContext and GameUtils fields, builds the
 * alert dialogs, computes screen layout metrics and scaled button bitmaps, then adds a GameView to
 * the layout. onPause saves or deletes the resume slot and stops the game thread. onResume updates
 * launch counts and may show a rating dialog when a network is up. Messages posted to uiHandler go
 * to the MainHandler made in onCreate. Steps run in a fixed order, since later ones read
 * global_platform.currentActivity and GameUtils.prefs, which earlier ones set.
 */
package com.evrilia.line;

import app.ads.RewardHandler;
import app.ads.TrackingConfig;

import app.odometer.AppRater;
import app.odometer.Animator;
import app.odometer.BitmapSlicer;
import app.odometer.GameList;
import app.odometer.GameUtils;
import app.odometer.GameOverClickListener;
import app.odometer.NegativeClickListener;
import app.odometer.PositiveClickListener;
import app.odometer.RateCancelClickListener;
import app.odometer.RateClickListener;
import app.odometer.RateLaterClickListener;
import app.odometer.ScreenSize;
import app.odometer.SystemUiListener;
import app.odometer.TouchInput;
import app.storage.SaveSlots;

import androidx.appcompat.app.AppCompatActivity;

import game.core.AdInitListener;
import game.core.ButtonImages;
import game.core.DeleteSaveGameAction;
import game.core.ExitGameAction;
import game.core.GameContext;
import game.core.GameModeSetup;
import game.core.GameOverAction;
import game.core.GameSaver;
import game.core.GameView;
import game.core.HighScoreAction;
import game.core.MainHandler;
import game.core.NewGameAction;
import game.core.ScreenLayout;
import game.core.SoundManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Random;

public class MA extends AppCompatActivity {
    /**
     * The drawing view; onCreate adds it to the activity_m layout, and onPause stops its thread
     * unless the field is still null.
     */
    public GameView gameView;
    /**
     * Holds launch counts and dates that onResume reads and updates to decide on the rating
     * prompt.
     */
    public AppRater rater;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread; each message is handed to
     * messageDispatcher, which stays null until onCreate assigns it.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            MA.this.messageDispatcher.handleMessage(message);
        }
    };
    public MainHandler messageDispatcher;

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The config is created before anything else and disabled at once; onResume reads enabled
        // both to print counters and to force the rating prompt.
        GameContext.trackingConfig = new TrackingConfig();
        GameContext.debugMode = false;
        GameContext.trackingConfig.enabled = false;
        GameUtils.log("############# ON CREATE #############");
        // Must come early: the window, preference, resource and dialog steps below all go through
        // global_platform.currentActivity.
        global_platform.currentActivity = this;
        // Loads the native library before NA.n1 is called below; calling a native method before
        // its library is loaded throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
        this.messageDispatcher = new MainHandler();
        global_platform.currentActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener());
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        NA.activity = global_platform.currentActivity;
        // Both 16-byte buffers are direct, so native code can address their memory, and they stay
        // in NA's static fields after the call.
        NA.inputBuffer = ByteBuffer.allocateDirect(16);
        NA.outputBuffer = ByteBuffer.allocateDirect(16);
        NA.n1(NA.inputBuffer, NA.outputBuffer);
        AdInitListener adInitListener = new AdInitListener(this);
        // Ad SDK initialization is started here, and AdInitListener receives its completion
        // callback.
        MobileAds.initialize(this, adInitListener);
        this.gameView = new GameView(this);
        ((RelativeLayout) findViewById(R.id.activity_m)).addView(this.gameView);
        GameContext.displayList = new GameList();
        GameContext.spareDisplayList = new GameList();
        GameContext.rewardHandler = new RewardHandler();
        // Preferences live in the private file "s1"; one editor is created here and kept in
        // GameUtils.
        GameUtils.prefs = global_platform.currentActivity.getSharedPreferences("s1", Context.MODE_PRIVATE);
        GameUtils.editor = GameUtils.prefs.edit();
        // Seeded from the clock, so each launch gets a different random sequence.
        GameUtils.random = new Random(System.currentTimeMillis());
        GameUtils.resources = global_platform.currentActivity.getResources();
        GameUtils.paint = new Paint();
        GameUtils.tempRect = new Rect();
        GameContext.touchInput = new TouchInput();
        GameContext.soundManager = new SoundManager();
        GameContext.animator = new Animator();
        GameContext.highScoreAction = new HighScoreAction();
        String okText = GameUtils.getString(R.string.STR_BTN_OK);
        String cancelText = GameUtils.getString(R.string.STR_BTN_CANCEL);
        String highScoreTitle = GameUtils.getString(R.string.STR_ALERT_HIGH_SCORE_TITLE);
        String highScoreMessage = GameUtils.getString(R.string.STR_ALERT_HIGH_SCORE_MESSAGE);
        AlertDialog.Builder highScoreBuilder = new AlertDialog.Builder(global_platform.currentActivity);
        highScoreBuilder.setTitle(highScoreTitle);
        highScoreBuilder.setMessage(highScoreMessage);
        // The name field is built before the dialog so it can become its view; LengthFilter caps
        // typed names at 14 characters.
        GameContext.highScoreAction.nameField = new EditText(global_platform.currentActivity);
        GameContext.highScoreAction.nameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        highScoreBuilder.setView(GameContext.highScoreAction.nameField);
        // Seeds the preferred name with an empty string on first launch so the read below finds
        // the key; the field is prefilled only when a saved name is non-empty.
        if (!GameUtils.hasPref("PREF_NAME_PREFERRED")) {
            GameUtils.putString("PREF_NAME_PREFERRED", "");
        }
        String preferredName = GameUtils.getString("PREF_NAME_PREFERRED");
        if (preferredName.length() > 0) {
            GameContext.highScoreAction.nameField.setText(preferredName, TextView.BufferType.EDITABLE);
        }
        highScoreBuilder.setPositiveButton(okText, new PositiveClickListener(GameContext.highScoreAction));
        highScoreBuilder.setNegativeButton(cancelText, new NegativeClickListener(GameContext.highScoreAction));
        (GameContext.highScoreAction.dialog = highScoreBuilder.create()).setCancelable(false);
        GameContext.highScoreAction.requestCode = 1013;
        GameContext.gameOverAction = new GameOverAction();
        String gameOverTitle = GameUtils.getString(R.string.STR_ALERT_GAMEOVER_TITLE);
        String gameOverMessage = GameUtils.getString(R.string.STR_ALERT_GAMEOVER_MESSAGE);
        String gameOverOkText = GameUtils.getString(R.string.STR_BTN_OK);
        AlertDialog.Builder gameOverBuilder = new AlertDialog.Builder(global_platform.currentActivity);
        gameOverBuilder.setTitle(gameOverTitle);
        gameOverBuilder.setMessage(gameOverMessage);
        // The game-over dialog has only a positive button and is also not cancelable, so OK is its
        // one way out.
        gameOverBuilder.setPositiveButton(gameOverOkText, new GameOverClickListener(GameContext.gameOverAction));
        (GameContext.gameOverAction.dialog = gameOverBuilder.create()).setCancelable(false);
        GameContext.gameOverAction.requestCode = 1005;
        // The three confirm dialogs below get title, message, OK and Cancel texts through
        // configure, and each gets its own request code.
        GameContext.exitGameAction = new ExitGameAction();
        GameContext.exitGameAction.configure(GameUtils.getString(R.string.STR_ALERT_SAVE_AND_QUIT_TITLE), GameUtils.getString(R.string.STR_ALERT_SAVE_AND_QUIT_MESSSAGE), GameUtils.getString(R.string.STR_BTN_OK), GameUtils.getString(R.string.STR_BTN_CANCEL));
        GameContext.exitGameAction.requestCode = 1010;
        GameContext.deleteSaveAction = new DeleteSaveGameAction();
        GameContext.deleteSaveAction.configure(GameUtils.getString(R.string.STR_ALERT_DELETE_SAVE_GAME_TITLE), GameUtils.getString(R.string.STR_ALERT_DELETE_SAVE_GAME_MESSAGE), GameUtils.getString(R.string.STR_BTN_OK), GameUtils.getString(R.string.STR_BTN_CANCEL));
        GameContext.deleteSaveAction.requestCode = 1007;
        GameContext.newGameAction = new NewGameAction();
        GameContext.newGameAction.configure(GameUtils.getString(R.string.STR_ALERT_NEW_GAME_TITLE), GameUtils.getString(R.string.STR_ALERT_NEW_GAME_MESSAGE), GameUtils.getString(R.string.STR_BTN_OK), GameUtils.getString(R.string.STR_BTN_CANCEL));
        GameContext.newGameAction.requestCode = 1001;
        // The screen size comes back as floats and is truncated to whole pixels.
        ScreenSize screenSize = GameUtils.getScreenSize();
        GameContext.screenMetrics = new ScreenLayout();
        GameContext.screenWidth = (int) screenSize.width;
        GameContext.screenHeight = (int) screenSize.height;
        // A tenth of the side that limits a 640 by 960 reference frame: for 1080 by 1920, 1080/640
        // = 1.69 is not above 1920/960 = 2.0, so sizeUnit = 1080/10 = 108.
        GameContext.sizeUnit = ((float) GameContext.screenWidth) / 640.0f > ((float) GameContext.screenHeight) / 960.0f ? GameContext.screenHeight / 10 : GameContext.screenWidth / 10;
        // Height over width, for example 1920/1080 = 1.78.
        GameContext.aspectRatio = (float) GameContext.screenHeight / GameContext.screenWidth;
        DisplayMetrics xdpiMetrics = new DisplayMetrics();
        global_platform.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(xdpiMetrics);
        // Pixels divided by horizontal dots per inch give the width in inches, and above 3.54
        // inches counts as large; 1080 px at 420 xdpi is 2.57 inches, so false.
        GameContext.largeScreen = ((float) GameContext.screenWidth) / xdpiMetrics.xdpi > 3.54f;
        // showAds holds for large screens or for screens more than 1.49 times as tall as wide; a
        // ratio of 1.78 qualifies.
        GameContext.screenMetrics.showAds = GameContext.largeScreen || GameContext.aspectRatio > 1.49f;
        int topPadDp;
        if (GameContext.screenMetrics.showAds) {
            DisplayMetrics heightMetrics = new DisplayMetrics();
            global_platform.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
            // Height in dp is pixels * 160 / densityDpi: 1920 * 160 / 420 = 731 in integer math.
            int heightDp = (GameContext.screenHeight * DisplayMetrics.DENSITY_DEFAULT) / heightMetrics.densityDpi;
            // Above 720 dp gives 90, 401 to 720 dp gives 50, and 400 dp or less gives 32, so 731
            // dp picks 90.
            topPadDp = (heightDp <= 400 || heightDp > 720) ? heightDp > 720 ? 90 : 32 : 50;
        } else if (GameContext.aspectRatio > 1.51d) {
            topPadDp = 50;
        } else {
            topPadDp = 0;
        }
        DisplayMetrics padMetrics = new DisplayMetrics();
        global_platform.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(padMetrics);
        // Converts topPadDp from dp back to pixels: 90*420/160 = 236 in integer math.
        GameContext.screenMetrics.topPad = (topPadDp * padMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
        // Six percent of the screen height when isTall or isWide holds, seven percent otherwise;
        // 1920 px gives 115 or 134.
        GameContext.screenMetrics.heightUnit = ScreenLayout.isTall() ? (int) (GameContext.screenHeight * 0.06d) : ScreenLayout.isWide() ? (int) (GameContext.screenHeight * 0.06d) : (int) (GameContext.screenHeight * 0.07d);
        // gap and bottomPad share this value. With heightUnit 115: gap 230, titleTextSize 172, buttonHeight
        // 115, squareButtonSize 103.
        int doubleOffset = GameContext.screenMetrics.heightUnit * 2;
        GameContext.screenMetrics.gap = doubleOffset;
        GameContext.screenMetrics.bottomPad = doubleOffset;
        GameContext.screenMetrics.titleTextSize = (int) (GameContext.screenMetrics.gap * 0.75d);
        GameContext.screenMetrics.buttonHeight = GameContext.screenMetrics.heightUnit;
        GameContext.screenMetrics.squareButtonSize = (int) (GameContext.screenMetrics.heightUnit * 0.9d);
        GameContext.buttonImages = new ButtonImages();
        // The background is scaled to the full screen, and its own width and height size both the
        // overlay and the composite, so all three match.
        Bitmap bitmap = BitmapSlicer.loadScaled("background_screen", GameContext.screenWidth, GameContext.screenHeight);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // An overlay of the same size is drawn over the background at 0,0, and the result becomes
        // the menu background.
        GameContext.buttonImages.menuBackground = GameUtils.composite(bitmap, 0, 0, GameUtils.applyAlpha(GameUtils.solidBitmap(30, 0, 0, width, height), 204), 0, 0, width, height);
        BitmapSlicer.load("btn_big_option");
        // Both buttons are square, with their side set by screenMetrics.squareButtonSize.
        GameContext.buttonImages.yellowButton = BitmapSlicer.loadScaled("btn_yellow", GameContext.screenMetrics.squareButtonSize, GameContext.screenMetrics.squareButtonSize);
        GameContext.buttonImages.blueButton = BitmapSlicer.loadScaled("btn_blue", GameContext.screenMetrics.squareButtonSize, GameContext.screenMetrics.squareButtonSize);
        GameContext.gameSetup = new GameModeSetup();
        // prepare runs only after all the shared state above has been set.
        GameContext.gameSetup.prepare();
        // The rater is built at the end of onCreate, and onResume, which follows onCreate in the
        // lifecycle, reads it.
        this.rater = new AppRater(this);
    }

    /**
     * Empty and without a super call, so the back button neither finishes the activity nor does
     * anything else.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        GameUtils.log("onPause");
        GameSaver gameSaver = GameContext.gameSetup.mapStore;
        // Slot 999 is saved only while a game is unfinished; otherwise it is deleted, so a finished
        // game is not resumed on the next start.
        if (!GameContext.gameSession.gameOver) {
            gameSaver.save(999);
        } else {
            SaveSlots.deleteSlot(999);
        }
        // Skipped while gameView is null. Clearing running comes before join, which blocks the UI
        // thread until gameThread has ended; any exception during the wait is swallowed.
        if (this.gameView != null) {
            Log.e("Thread", "Thread STOPPED");
            this.gameView.running = false;
            try {
                this.gameView.gameThread.join();
            } catch (Exception ignored) {
            }
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        AppRater appRater = this.rater;
        // Stays -1 when the package lookup fails.
        int versionCode = -1;
        try {
            versionCode = appRater.context.getPackageManager().getPackageInfo(appRater.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A value of -1 marks an untracked version, so the first run adopts the current code and
        // then counts as the same version below.
        if (appRater.trackedVersion == -1) {
            appRater.trackedVersion = versionCode;
        }
        boolean enabled = GameContext.trackingConfig.enabled;
        if (enabled) {
            System.out.println(String.format("APPIRATER Tracking version: %d", appRater.trackedVersion));
        }
        // Same version: this use is counted and the first-use date stamped if missing. A new
        // version resets every counter, flag and date, leaving the use count at 1.
        if (appRater.trackedVersion == versionCode) {
            if (appRater.firstUseDate == null) {
                appRater.firstUseDate = new Date();
            }
            appRater.useCount++;
            if (enabled) {
                System.out.println(String.format("APPIRATER Use count: %d", appRater.useCount));
            }
        } else {
            appRater.trackedVersion = versionCode;
            appRater.firstUseDate = new Date();
            appRater.useCount = 1;
            appRater.promptCount = 0;
            AppRater.rated = false;
            appRater.declined = false;
            appRater.reminderDate = null;
        }
        appRater.recordLaunch();
        boolean showPrompt = false;
        // With tracking on, the prompt is forced regardless of dates and counts.
        if (GameContext.trackingConfig.enabled) {
            showPrompt = true;
        } else {
            Date now = new Date();
            // firstUseDate is never null here, since both branches above set it. All conditions
            // are needed, including 3110400000 ms (36 days) since the first use, at least 6 uses
            // and neither declined nor rated.
            if (now.getTime() - appRater.firstUseDate.getTime() >= 3110400000L && appRater.useCount >= 6 && appRater.promptCount >= -1 && !appRater.declined && !AppRater.rated) {
                Date reminderDate = appRater.reminderDate;
                if (reminderDate == null) {
                    showPrompt = true;
                } else {
                    // Absolute gap between the reminder date and now in ms; 172800000 ms is 48
                    // hours, so the prompt needs the reminder date at least that far from now in
                    // either direction.
                    long time = reminderDate.getTime() - now.getTime();
                    if ((time < 0 ? -time : time) >= 172800000) {
                        showPrompt = true;
                    }
                }
            }
        }
        if (showPrompt) {
            // The prompt needs a live network; a null context leaves connected false, and then no
            // dialog appears.
            Context context = global_platform.currentActivity;
            boolean connected = false;
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    // From Android 10, a cellular, Wi-Fi or Ethernet transport on the active
                    // network counts as connected. Earlier versions use NetworkInfo.isConnected,
                    // and any exception there is logged and treated as offline.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                        if (nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                            connected = true;
                        } else {
                            Log.i("update_status", "Network is available : FALSE ");
                        }
                    } else {
                        try {
                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            if (activeNetwork != null && activeNetwork.isConnected()) {
                                Log.i("update_status", "Network is available : true");
                                connected = true;
                            }
                        } catch (Exception e) {
                            Log.i("update_status", "" + e.getMessage());
                        }
                        if (!connected) {
                            Log.i("update_status", "Network is available : FALSE ");
                        }
                    }
                } else {
                    Log.i("update_status", "Network is available : FALSE ");
                }
            }
            if (connected) {
                // The app label is put into the title, message and rate button text through
                // String.format, falling back to "unknown" if the package lookup fails.
                Dialog dialog = new Dialog(appRater.context);
                Resources resources = appRater.context.getResources();
                CharSequence appName = "unknown";
                try {
                    appName = appRater.context.getPackageManager().getApplicationLabel(appRater.context.getPackageManager().getApplicationInfo(appRater.context.getPackageName(), 0));
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                dialog.setTitle(String.format(resources.getString(R.string.APPIRATER_MESSAGE_TITLE), appName));
                dialog.setContentView(R.layout.appirater);
                ((TextView) dialog.findViewById(R.id.appirater_message_area)).setText(String.format(resources.getString(R.string.APPIRATER_MESSAGE), appName));
                Button rateButton = dialog.findViewById(R.id.appirater_rate_button);
                rateButton.setText(String.format(resources.getString(R.string.APPIRATER_RATE_BUTTON), appName));
                Button rateLaterButton = dialog.findViewById(R.id.appirater_rate_later_button);
                Button cancelButton = dialog.findViewById(R.id.appirater_cancel_button);
                rateButton.setOnClickListener(new RateClickListener(appRater, dialog));
                rateLaterButton.setOnClickListener(new RateLaterClickListener(appRater, dialog));
                cancelButton.setOnClickListener(new RateCancelClickListener(appRater, dialog));
                // Any exception from show is swallowed, so a failed prompt does not stop onResume
                // before the navigation bar color is set.
                try {
                    dialog.show();
                } catch (Exception ignored) {
                }
            }
        }
        GameUtils.log("onResume");
        // setNavigationBarColor exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            global_platform.currentActivity.getWindow().setNavigationBarColor(Color.BLACK);
        }
    }
}
