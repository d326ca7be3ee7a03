/*
 * Builds the game session at startup. prepare puts the ad settings into GameContext.animator,
 * turns on touch input, starts sound and installs a new ScreenManager, then calls prepareGameMode.
 * That method works out board and button geometry for one of three screen shapes and copies it
 * into the LevelBackdrop in GameContext.boardLayout. It then sizes and loads the ball bitmaps,
 * fills static animation settings and pools, and builds the 9x9 board and the session helpers.
 * Last, it runs flag-guarded one-time conversions of old maps and high scores, resumes slot 999 or
 * restarts, and opens screen 1.
 */
package game.core;

import android.graphics.Bitmap;

import com.evrilia.line.NA;
import com.evrilia.line.R;
import com.evrilia.line.global_platform;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.odometer.Animator;
import app.odometer.BallPhysics;
import app.odometer.BitmapSlicer;
import app.odometer.GameUtils;
import app.odometer.IntStack;
import app.odometer.BallPalette;

import game.store.GameStore;
import game.util.BoardUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Holds no state beyond mapStore; nearly everything it builds goes into static fields of
 * GameContext and other classes, where later screens read it.
 */
public class GameModeSetup {
	/**
	 * Created and refreshed inside prepareGameMode and used there to load slot 999; it stays null
	 * until that method runs, and each call replaces it.
	 */
	public GameSaver mapStore;

	/**
	 * The order matters: the ad and input state and the ScreenManager must be in GameContext
	 * before prepareGameMode, which ends by opening screen 1 through GameContext.screenManager.
	 */
	public void prepare() {
		OptionScreen.loadShowNextBallPref();

		// ad placement and ad request configuration
		{
			// The settings go into the shared Animator held by GameContext, so anything that later
			// reads GameContext.animator sees these values.
			Animator ads = GameContext.animator;
			ads.width = 90;
			ads.height = 120;
			// The horizontal position is 180 plus ten times the value from
			// GameUtils.randomInt(10), so it varies from one start to the next.
			ads.x = 180 + GameUtils.randomInt(10) * 10;
			ads.y = 220;
			ads.gap = 30;
			// The container is looked up on the current activity, so an Activity must be set in
			// global_platform.currentActivity before prepare runs, or the findViewById call fails.
			ads.activity = global_platform.currentActivity;
			ads.adContainer = ads.activity
					.findViewById(R.id.activity_m);
			// Test device IDs are only registered when GameUtils.useTestDevices() is true;
			// MobileAds.setRequestConfiguration then applies them to the ad requests made after
			// it.
			if (GameUtils.useTestDevices()) {
				ads.testDeviceIds = new ArrayList<>();
				ads.testDeviceIds.add("238D34CE22481963F389B79F8C300D7A");
				ads.testDeviceIds.add("0524F4BE90AEE487A1D96EA15930B169");
				ads.testDeviceIds.add("8AD6195AE5714B72B57F9AE2488D8CFA");
				ads.testDeviceIds.add("FE1D42697ED10011A7C66A0A78F4E676");
				ads.testDeviceIds.add("D0213E34B1ADD8FCAC725481ED203F92");
				ads.testDeviceIds.add("ACA8536063A844B002DA1451EB8CF276");
				ads.testDeviceIds.add("6946E890F20F491D74FBCFFFF1B11961");
				ads.testDeviceIds.add("A50EBCE8B947EBD34238D4E6E14E09AD");

				MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(ads.testDeviceIds).build());
			}

			ads.adUnitId = NA.amb();
			ads.rewardedAdUnitId = NA.ami();

			// Ads follow screenMetrics.showAds. When they are on, they start inactive and fully
			// transparent, with a start delay of 60 plus a random amount from
			// GameUtils.randomInt(31).
			ads.enabled = GameContext.screenMetrics.showAds;
			if (ads.enabled) {
				ads.startDelay = 60 + GameUtils.randomInt(31);
				ads.active = false;
				ads.alpha = 0.0f;
				GameUtils.sendEvent(802);
			}
		}

		GameContext.touchInput.enabled = true;

		GameContext.soundManager.init();

		// A new ScreenManager replaces any earlier one in GameContext. It starts with no pending
		// request and requestedScreen 0.
		ScreenManager screenManager = new ScreenManager();
		GameContext.screenManager = screenManager;
		screenManager.screenRequested = false;

		screenManager.requestedScreen = 0;

		prepareGameMode();
	}


	/**
	 * Geometry is computed first, because every bitmap size below comes from the board width
	 * through GameContext.cellSize and GameContext.ballSizes.
	 */
	private void prepareGameMode() {
		GameUtils.logDebug("GameManager","prepareGameMode");
		SoundManager.loadSoundSetting();
		OptionScreen.loadShowNextBallPref();
		// The new GameController replaces the session in GameContext; every helper built below is
		// attached to it.
		GameController session = new GameController();
		GameContext.gameSession = session;
		// The LevelBackdrop kept as GameContext.boardLayout gets a copy of the geometry once the
		// branch below has filled layout.
		LevelBackdrop backdrop = new LevelBackdrop();
		GameContext.boardLayout = backdrop;

		// board geometry depends on the screen shape
		Backdrop layout;
		// Tall screens use a PauseBackdrop, wide screens a ResultBackdrop and all others a
		// MenuBackdrop. Each branch fills the same fields and differs in board width, how the free
		// height is split, score box height and hudY.
		if (ScreenLayout.isTall()) {
			layout = new PauseBackdrop();
			int topOffset = GameContext.screenMetrics.topPad;
			int boardWidth = GameContext.screenWidth;
			layout.boardWidth = boardWidth;
			// The free height is split evenly above and below the board. Example: screenHeight 1600,
			// topOffset 40, width 1080 gives (1600 - 40 - 1080) / 2 = 240 for both.
			layout.bottomMargin = layout.topMargin =
					(GameContext.screenHeight - topOffset - boardWidth) / 2;
			// The integer division happens before widening to double, so a 1080 width gives 120.0
			// but 1000 gives 111.0, not 111.1.
			double cellWidth = boardWidth / 9;
			// On tall screens the score box is 1.26 cell widths high, and its width comes from
			// GameUtils.scaledSize for the score_border image at that height. Example: cell width
			// 120 gives height 151.
			layout.scoreBoxWidth = GameUtils.scaledSize("score_border", layout.scoreBoxHeight = (int) (cellWidth * 1.26));
			int screenWidth = GameContext.screenWidth;
			int width = layout.boardWidth;
			// The board is centred horizontally; here it is as wide as the screen, so boardLeft is
			// 0 and boardRight is the screen width.
			layout.boardRight = (layout.boardLeft = (screenWidth - width) / 2) + width;
			// The board is square, so boardBottom is boardTop plus the width. Example: topOffset
			// 40 and topMargin 240 give boardTop 280 and boardBottom 1360 for width 1080.
			layout.boardBottom = (layout.boardTop = topOffset + layout.topMargin) + width;
			float ballRatio;
			float heightRatio;
			float widthRatio;
			if (ScreenLayout.isTall()) {
				ballRatio = 0.6F;
				heightRatio = 0.6F;
				widthRatio = 0.85F;
			} else if (GameContext.largeScreen) {
				ballRatio = 0.6F;
				heightRatio = 0.8F;
				widthRatio = 0.65F;
			} else {
				ballRatio = 0.65F;
				heightRatio = 0.8F;
				widthRatio = 0.85F;
			}

			// The divisor leaves room for two trays of 2.5 small balls each plus one cell. Example
			// on a tall screen: 0.85 * 1080 / (0.6 * 5 + 1) = 229, capped to 240 * 0.6 = 144. That
			// gives optionButtonHeight 86 and optionButtonWidth 215.
			int cellSize = (int) (widthRatio * GameContext.screenWidth / (ballRatio * 2.0F * 2.5F + 1.0F));
			// heightRatio is the share of the bottom margin one cell may take, so the button row
			// stays inside the space under the board.
			int maxCellSize = (int) (layout.bottomMargin * heightRatio);
			if (cellSize >= maxCellSize) {
				cellSize = maxCellSize;
			}

			layout.undoButtonWidth = cellSize;
			layout.undoButtonHeight = cellSize;
			// The option and save buttons are one small ball high and 2.5 small balls wide, while
			// the undo button is a full cell square.
			int smallBall = (int) (cellSize * ballRatio);
			layout.optionButtonHeight = smallBall;
			layout.saveButtonWidth = layout.optionButtonWidth = (int) (smallBall * 2.5F);
			layout.saveButtonHeight = smallBall;
			// The buttons are centred vertically in the bottom margin, half of it above the screen
			// bottom. Example: margin 240 on a 1600-pixel screen gives y 1480.
			int halfGrid = layout.bottomMargin / 2;
			int queueY = GameContext.screenHeight - halfGrid;
			layout.undoButtonY = queueY;
			layout.saveButtonY = queueY;
			layout.optionButtonY = queueY;
			screenWidth = GameContext.screenWidth;
			int centerX = layout.undoButtonX = screenWidth / 2;
			int halfCell = cellSize / 2;
			// Each side button sits halfway between a screen edge and the middle cell, and saveButtonX
			// mirrors optionButtonX. Example: width 1080 and cell 144 give optionButtonX 234 and saveButtonX
			// 846.
			layout.saveButtonX = screenWidth - (layout.optionButtonX = (centerX - halfCell) / 2);
			queueY = GameContext.screenHeight - halfGrid;
			layout.undoButtonY = queueY;
			layout.saveButtonY = queueY;
			layout.optionButtonY = queueY;
			screenWidth = GameContext.screenWidth;
			layout.saveButtonX = screenWidth - (layout.optionButtonX = ((layout.undoButtonX = screenWidth / 2) - halfCell) / 2);
			// The score box is right-aligned to the screen edge.
			layout.scoreX = screenWidth - layout.scoreBoxWidth;
			// Tall screens push the HUD down by a quarter of the score box height. Example: topPad
			// 40 and height 151 give hudY 77.
			layout.hudY = GameContext.screenMetrics.topPad + (int) (layout.scoreBoxHeight * 0.25D);
		} else if (ScreenLayout.isWide()) {
			layout = new ResultBackdrop();
			int topOffset = GameContext.screenMetrics.topPad;
			// Written as a negated test, so a ratio above 1.34 and also a NaN ratio both call
			// GameUtils.onWideAspect.
			if (!(GameContext.aspectRatio <= 1.34F)) {
				GameUtils.onWideAspect();
			}

			int boardWidth;
			// A screen wider than 3.54 inches (GameContext.largeScreen) uses narrower factors. Example at
			// ratio 0.5: 0.4 * screenHeight normally, 0.3 * screenHeight on such a screen. Below 0.2 both
			// use half the ratio, which keeps the width positive.
			if (!GameContext.largeScreen) {
				float ratio = GameContext.aspectRatio;
				// From ratio 1.2 up, the board takes 85% of the screen width; from 0.8 to just
				// below 1.2 it takes 75% of the screen height. Example: height 1000 at ratio 1.0
				// gives 750.
				if (ratio >= 1.2D) {
					boardWidth = (int) (GameContext.screenWidth * 0.85D);
				} else if (!(ratio >= 0.8D)) {
					if (ratio >= 0.2F) {
						boardWidth = (int) ((GameContext.aspectRatio - 0.1D) * GameContext.screenHeight);
					} else {
						boardWidth = (int) (GameContext.aspectRatio / 2.0F * GameContext.screenHeight);
					}
				} else {
					boardWidth = (int) (GameContext.screenHeight * 0.75D);
				}
			} else {
				float ratio = GameContext.aspectRatio;
				// Same bands as above, but a large screen takes 65% of the screen height between
				// 0.8 and 1.2 and subtracts 0.2 instead of 0.1 in the middle band. Example: height
				// 1000 at ratio 1.0 gives 650.
				if (ratio >= 1.2D) {
					boardWidth = (int) (GameContext.screenWidth * 0.85D);
				} else if (!(ratio >= 0.8D)) {
					if (ratio >= 0.2F) {
						boardWidth = (int) ((GameContext.aspectRatio - 0.2D) * GameContext.screenHeight);
					} else {
						boardWidth = (int) (GameContext.aspectRatio / 2.0F * GameContext.screenHeight);
					}
				} else {
					boardWidth = (int) (GameContext.screenHeight * 0.65D);
				}
			}

			layout.boardWidth = boardWidth;
			// The free height is not clamped, so a board taller than the space below the top pad
			// gives negative margins.
			int freeHeight = GameContext.screenHeight - topOffset - boardWidth;
			// 45% of the free height goes above the board and the rest below. Example: free height
			// 500 gives topMargin 225 and bottomMargin 275.
			layout.bottomMargin = freeHeight - (layout.topMargin = (int) (freeHeight * 0.45D));
			double cellWidth = boardWidth / 9;
			// Wide and default layouts use 1.1 cell widths for the score box height. Example: cell
			// width 120 gives 132.
			layout.scoreBoxWidth = GameUtils.scaledSize("score_border", layout.scoreBoxHeight = (int) (cellWidth * 1.1D));
			int screenWidth = GameContext.screenWidth;
			int width = layout.boardWidth;
			layout.boardRight = (layout.boardLeft = (screenWidth - width) / 2) + width;
			layout.boardBottom = (layout.boardTop = layout.topMargin + topOffset) + width;
			float heightRatio;
			float widthRatio;
			float ballRatio;
			// Large screens use the narrower widthRatio 0.65 and ballRatio 0.6, which give a
			// smaller cell than the 0.85 and 0.65 pair.
			if (!GameContext.largeScreen) {
				if (!ScreenLayout.isTall()) {
					heightRatio = 0.8F;
					widthRatio = 0.85F;
					ballRatio = 0.65F;
				} else {
					heightRatio = 0.6F;
					widthRatio = 0.85F;
					ballRatio = 0.6F;
				}
			} else {
				heightRatio = 0.8F;
				widthRatio = 0.65F;
				ballRatio = 0.6F;
			}

			int cellSize = (int) (widthRatio * GameContext.screenWidth / (ballRatio * 2.0F * 2.5F + 1.0F));
			int maxCellSize = (int) (layout.bottomMargin * heightRatio);
			if (cellSize >= maxCellSize) {
				cellSize = maxCellSize;
			}

			layout.undoButtonWidth = cellSize;
			layout.undoButtonHeight = cellSize;
			int smallBall = (int) (cellSize * ballRatio);
			layout.optionButtonHeight = smallBall;
			layout.saveButtonWidth = layout.optionButtonWidth = (int) (smallBall * 2.5F);
			layout.saveButtonHeight = smallBall;
			int halfGrid = layout.bottomMargin / 2;
			int queueY = GameContext.screenHeight - halfGrid;
			layout.undoButtonY = queueY;
			layout.saveButtonY = queueY;
			layout.optionButtonY = queueY;
			screenWidth = GameContext.screenWidth;
			int centerX = layout.undoButtonX = screenWidth / 2;
			int halfCell = cellSize / 2;
			layout.saveButtonX = screenWidth - (layout.optionButtonX = (centerX - halfCell) / 2);
			queueY = GameContext.screenHeight - halfGrid;
			layout.undoButtonY = queueY;
			layout.saveButtonY = queueY;
			layout.optionButtonY = queueY;
			screenWidth = GameContext.screenWidth;
			layout.saveButtonX = screenWidth - (layout.optionButtonX = ((layout.undoButtonX = screenWidth / 2) - halfCell) / 2);
			layout.scoreX = screenWidth - layout.scoreBoxWidth;
			// In the wide and default layouts the HUD sits right at the top pad, without the extra
			// quarter box used on tall screens.
			layout.hudY = GameContext.screenMetrics.topPad;
		} else {
			// Like the tall layout, the board fills the screen width, but the free height is split
			// 45 to 55 as in the wide layout.
			layout = new MenuBackdrop();
			int topOffset = GameContext.screenMetrics.topPad;
			int boardWidth = GameContext.screenWidth;
			layout.boardWidth = boardWidth;
			int freeHeight = GameContext.screenHeight - topOffset - boardWidth;
			layout.bottomMargin = freeHeight - (layout.topMargin = (int) (freeHeight * 0.45D));
			double cellWidth = boardWidth / 9;
			layout.scoreBoxWidth = GameUtils.scaledSize("score_border", layout.scoreBoxHeight = (int) (cellWidth * 1.1D));
			int screenWidth = GameContext.screenWidth;
			int width = layout.boardWidth;
			layout.boardRight = (layout.boardLeft = (screenWidth - width) / 2) + width;
			layout.boardBottom = (layout.boardTop = topOffset + layout.topMargin) + width;
			float heightRatio;
			float widthRatio;
			float ballRatio;
			if (ScreenLayout.isTall()) {
				heightRatio = 0.6F;
				widthRatio = 0.85F;
				ballRatio = 0.6F;
			} else {
				heightRatio = 0.8F;
				if (!GameContext.largeScreen) {
					widthRatio = 0.85F;
					ballRatio = 0.65F;
				} else {
					widthRatio = 0.65F;
					ballRatio = 0.6F;
				}
			}

			// Example for a 1080 by 1920 screen with topPad 0, not large: free height 840 gives
			// bottomMargin 462 and a cap of 369. The cell is 0.85 * 1080 / 4.25 = 216, small ball
			// 140 and option button width 350.
			int cellSize = (int) (widthRatio * GameContext.screenWidth / (ballRatio * 2.0F * 2.5F + 1.0F));
			int maxCellSize = (int) (layout.bottomMargin * heightRatio);
			if (cellSize >= maxCellSize) {
				cellSize = maxCellSize;
			}

			layout.undoButtonWidth = cellSize;
			layout.undoButtonHeight = cellSize;
			int smallBall = (int) (cellSize * ballRatio);
			layout.optionButtonHeight = smallBall;
			layout.saveButtonWidth = layout.optionButtonWidth = (int) (smallBall * 2.5F);
			layout.saveButtonHeight = smallBall;
			int halfGrid = layout.bottomMargin / 2;
			int queueY = GameContext.screenHeight - halfGrid;
			layout.undoButtonY = queueY;
			layout.saveButtonY = queueY;
			layout.optionButtonY = queueY;
			screenWidth = GameContext.screenWidth;
			int centerX = layout.undoButtonX = screenWidth / 2;
			int halfCell = cellSize / 2;
			layout.saveButtonX = screenWidth - (layout.optionButtonX = (centerX - halfCell) / 2);
			queueY = GameContext.screenHeight - halfGrid;
			layout.undoButtonY = queueY;
			layout.saveButtonY = queueY;
			layout.optionButtonY = queueY;
			screenWidth = GameContext.screenWidth;
			layout.saveButtonX = screenWidth - (layout.optionButtonX = ((layout.undoButtonX = screenWidth / 2) - halfCell) / 2);
			layout.scoreX = screenWidth - layout.scoreBoxWidth;
			layout.hudY = GameContext.screenMetrics.topPad;
		}

		// Each field is copied one at a time into the LevelBackdrop; layout is a local and is not
		// kept after this method.
		int layoutWidth = layout.boardWidth;
		backdrop.boardWidth = layoutWidth;
		backdrop.boardTop = layout.boardTop;
		backdrop.boardLeft = layout.boardLeft;
		backdrop.boardBottom = layout.boardBottom;
		backdrop.boardRight = layout.boardRight;
		backdrop.scoreX = layout.scoreX;
		backdrop.hudY = layout.hudY;
		backdrop.scoreBoxWidth = layout.scoreBoxWidth;
		backdrop.scoreBoxHeight = layout.scoreBoxHeight;
		backdrop.optionButtonX = layout.optionButtonX;
		backdrop.optionButtonY = layout.optionButtonY;
		backdrop.optionButtonWidth = layout.optionButtonWidth;
		backdrop.optionButtonHeight = layout.optionButtonHeight;
		backdrop.undoButtonX = layout.undoButtonX;
		backdrop.undoButtonY = layout.undoButtonY;
		backdrop.undoButtonWidth = layout.undoButtonWidth;
		backdrop.undoButtonHeight = layout.undoButtonHeight;
		backdrop.saveButtonX = layout.saveButtonX;
		backdrop.saveButtonY = layout.saveButtonY;
		backdrop.saveButtonWidth = layout.saveButtonWidth;
		backdrop.saveButtonHeight = layout.saveButtonHeight;
		// This is a float division, unlike the cell width above, and the value becomes the size
		// unit for all ball images. Example: 1080 / 9 = 120.0, giving ball sizes 84 (ballSize), 30 (smallBallSize),
		// 114 (pressedBallSize) and 108 (explosionSize).
		GameContext.cellSize = layoutWidth / 9.0F;
		Bounds ballSizes = new Bounds();
		GameContext.ballSizes = ballSizes;
		float cell = GameContext.cellSize;
		ballSizes.ballSize = (int) (0.7F * cell);
		ballSizes.smallBallSize = (int) (cell * 0.25D);
		ballSizes.pressedBallSize = (int) (0.95D * cell);
		ballSizes.explosionSize = (int) (cell * 0.9D);

		BitmapSet images = new BitmapSet();
		GameContext.ballImages = images;
		Bounds sizes = GameContext.ballSizes;
		int screenWidth = GameContext.screenWidth;
		String ballSheet;
		// At the boundaries, a width of exactly 480 falls to balls_48 and exactly 240 to balls_32,
		// while 720 itself takes balls_120.
		if (screenWidth >= 720) {
			ballSheet = GameUtils.format("balls_120");
		} else if (screenWidth > 480) {
			ballSheet = GameUtils.format("balls_66");
		} else if (screenWidth > 240) {
			ballSheet = GameUtils.format("balls_48");
		} else {
			ballSheet = GameUtils.format("balls_32");
		}

		ArrayList<Bitmap> frames = new ArrayList<>();
		// The sheet is cut into seven frames at ballSizes.ballSize, and the loop below reads
		// indices 0 to 6 from frames.
		BitmapSlicer.slice(ballSheet, 7, sizes.ballSize, frames);

		for (int i = 0; i < 7; ++i) {
			Bitmap ballImage = frames.get(i);
			images.ballsNormal[i] = ballImage;
			int highlightSize = sizes.smallBallSize;
			// The highlight and pressed images are scaled from the ballSize frame. Example: a
			// 84-pixel frame becomes 30 and 114 pixels.
			images.ballsHighlight[i] = GameUtils.scale(ballImage, highlightSize, highlightSize);
			int pressedSize = sizes.pressedBallSize;
			images.ballsPressed[i] = GameUtils.scale(ballImage, pressedSize, pressedSize);
		}

		int backgroundSize = sizes.smallBallSize;
		// Bitmap.createBitmap throws IllegalArgumentException for a size of 0. That happens when
		// ballSizes.smallBallSize rounds down to 0, which is a cell under 4 pixels.
		images.background = Bitmap.createBitmap(backgroundSize, backgroundSize, Bitmap.Config.ARGB_8888);
		frames.clear();

		for (int i = 0; i < 7; ++i) {
			// Each of the seven colours has its own ten-frame explosion sheet, scaled to
			// ballSizes.explosionSize.
			BitmapSlicer.slice(GameUtils.format("explosion%d", i), 10, sizes.explosionSize, frames);

			for (int j = 0; j < 10; ++j) {
				Bitmap frame = frames.get(j);
				// ballFrames is indexed first by ball index 0 to 6, then by frame 0 to 9.
				images.ballFrames[i][j] = frame;
			}
		}

		for (int i = 0; i < 7; ++i) {
			// selectedImages and, further down, BallMover.images hold the same Bitmap objects as
			// ballsNormal, so all three arrays share one set of images.
			Ball.selectedImages[i] = GameContext.ballImages.ballsNormal[i];
		}
		Ball.loadImages(GameContext.hintEnabled);

		BallSprite.loadFrames();
		// With ballSizes.ballSize 84, this gives slotSize and baseSize 84, bounceSpeed 42 and bounceHeight
		// 16.
		BallSlot.slotSize = GameContext.ballSizes.ballSize;
		int ballSize = GameContext.ballSizes.ballSize;
		BallMover.baseSize = ballSize;
		BallMover.bounceSpeed = (int) (ballSize / 2.0F);
		BallMover.bounceHeight = ballSize / 5;

		for (int i = 0; i < 7; ++i) {
			BallMover.images[i] = GameContext.ballImages.ballsNormal[i];
		}

		// Example: a 120-pixel cell gives a frameSize of 60.
		FrameAnimation.frameSize = (int) (cell * 0.5D);
		// The rise speed is one cell, for example 120.0 for a 120-pixel cell, and the fade speed
		// is a fixed 650.
		FrameAnimation.riseSpeed = cell;
		FrameAnimation.fadeSpeed = 650.0F;
		// The seven score frame lists start empty; loadFrames then fills list n with the frames
		// for type n, from 0 to 6.
		FrameAnimation.scoreFrames0 = new ArrayList<>();
		FrameAnimation.scoreFrames1 = new ArrayList<>();
		FrameAnimation.scoreFrames2 = new ArrayList<>();
		FrameAnimation.scoreFrames3 = new ArrayList<>();
		FrameAnimation.scoreFrames4 = new ArrayList<>();
		FrameAnimation.scoreFrames5 = new ArrayList<>();
		FrameAnimation.scoreFrames6 = new ArrayList<>();

		FrameAnimation.loadFrames(0, FrameAnimation.scoreFrames0);

		FrameAnimation.loadFrames(1, FrameAnimation.scoreFrames1);

		FrameAnimation.loadFrames(2, FrameAnimation.scoreFrames2);

		FrameAnimation.loadFrames(3, FrameAnimation.scoreFrames3);

		FrameAnimation.loadFrames(4, FrameAnimation.scoreFrames4);

		FrameAnimation.loadFrames(5, FrameAnimation.scoreFrames5);

		FrameAnimation.loadFrames(6, FrameAnimation.scoreFrames6);

		BoardUtils.animPool = new ArrayList<>();

		// The animation pool gets one FrameAnimation for each frame type 0 to 6. Each has its type
		// set before checkSprites runs.
		for (int i = 0; i < 7; ++i) {
			FrameAnimation animation = new FrameAnimation();
			animation.setFrameType(i);
			animation.checkSprites();
			BoardUtils.animPool.add(animation);
		}

		// The sprite pool holds nine BallSprites.
		BoardUtils.spritePool = new ArrayList<>();
		for (int i = 0; i < 9; ++i) {
			BallSprite sprite = new BallSprite();
			BoardUtils.spritePool.add(sprite);
		}

		// The store's item lists start empty for the new session.
		GameStore.activeItems = new ArrayList<>();

		GameBoard board = session.board = new GameBoard();

		// Each of the 81 cells gets a Ball with colour index 0, selected and inactive, that knows
		// its own row and column. GameContext.tiles holds the same Ball objects as board.cells, so
		// a change made through either grid shows in both.
		for (int row = 0; row < 9; ++row) {
			for (int column = 0; column < 9; ++column) {
				Ball ball = new Ball();
				ball.initSprite();
				ball.colorIndex = 0;
				ball.selected = true;
				ball.setActive(false);
				ball.row = row;
				ball.column = column;
				Ball[][] cells = board.cells;
				cells[row][column] = ball;
				GameContext.tiles[row][column] = cells[row][column];
			}
		}

		GameStore.pendingItems = new ArrayList<>();
		GameStore.expiredItems = new ArrayList<>();
		(session.playingScreen = new PlayingScreen()).setup();
		// The CellState is kept as session.randomizer and is linked to the shared StageSet below.
		CellState cellState = session.randomizer = new CellState();
		// the stage set is shared and created only once
		if (StageSet.instance == null) {
			StageSet stageSet = new StageSet();
			StageSet.instance = stageSet;
			stageSet.refresh();
			for (int i = 0; i < 7; ++i) {
				stageSet.byColor[i] = new BallQueue();
				BallQueue best = stageSet.byColor[i];
				best.items = new ArrayList<>();
			}
		}
		// When StageSet.instance already exists, it is reused as it is, without refresh, so its
		// byColor queues keep their items.
		cellState.bestLines = StageSet.instance;
		GameState state = new GameState();
		session.pathSearch = state;
		// refresh runs before the queue, visited mask, neighbour list and path list are assigned,
		// so these four end up as the new empty containers whatever refresh left in them.
		state.refresh();
		state.queue = new IntStack();
		state.visited = new BoardMask();
		state.neighbors = new ArrayList<>();
		state.path = new ArrayList<>();
		LineFinder lineFinder = new LineFinder();
		session.evaluator = lineFinder;
		lineFinder.refresh();
		lineFinder.lineCells = new ArrayList<>();
		lineFinder.matchedCells = new ArrayList<>();
		FrameGroup frameGroup = new FrameGroup();
		session.scheduler = frameGroup;
		frameGroup.frames = new ArrayList<>();
		// This reads playingScreen from the session, so it must come after the PlayingScreen is
		// assigned to the session above.
		frameGroup.screen = (frameGroup.game = GameContext.gameSession).playingScreen;
		// period is set on the class, so one value of 0.05 holds for the session sequence and for
		// all nine lanes below.
		FrameSequence.period = 0.05F;
		(session.sequence = new FrameSequence()).items = new ArrayList<>();
		AnimationGroup animationGroup = new AnimationGroup();
		session.animation = animationGroup;

		// The animation group gets nine empty FrameSequences at indices 0 to 8.
		for (int i = 0; i < 9; ++i) {
			FrameSequence lane = new FrameSequence();
			lane.items = new ArrayList<>();
			animationGroup.lanes[i] = lane;
		}

		(animationGroup.timer = new BallPalette()).duration = 1.0F;
		(animationGroup.rowTimer = new BallPhysics()).interval = 0.05F;
		animationGroup.balls = new ArrayList<>();
		// stepTime is a static value shared by every SelectionHolder.
		SelectionHolder.stepTime = 0.03F;
		SelectionHolder selection = new SelectionHolder();
		session.selection = selection;
		selection.items = new ArrayList<>();
		(selection.cursor = new Ball()).initSprite();
		// The cursor Ball has a sprite but starts inactive.
		Ball cursor = selection.cursor;
		cursor.setActive(false);
		BoardState boardState = new BoardState();
		// The BoardState is kept as session.undo; its owner and screen point back to this session
		// and its PlayingScreen.
		session.undo = boardState;
		boardState.refresh();
		boardState.screen = (boardState.owner = GameContext.gameSession).playingScreen;
		Preview preview = new Preview();
		session.preview = preview;
		// A float ratio of two ball sizes. Example: 30 / 84 is about 0.357. A zero ballSize gives
		// Infinity or NaN, not an exception.
		preview.startScale = (float) ballSizes.smallBallSize / ballSizes.ballSize;
		(preview.timer = new BallPalette()).duration = 0.25F;

		// The preview holds three BallSlots at indices 0 to 2.
		for (int i = 0; i < 3; ++i) {
			preview.slots[i] = new BallSlot();
		}

		session.ballMover = new BallMover();
		mapStore = new GameSaver();
		mapStore.refresh();
		boolean converted = false;

		// Only a stored value of 1 marks the map conversion as done; any other value, including a
		// missing key if getInt reports it as something else, runs it again.
		if (GameUtils.getInt("CONVERT_NEW_MAP_SYSTEM_COMPLETED") == 1)
		{
			converted = true;
		}

		// one-time conversion of maps saved in the old format
		if (converted == false)
		{
			// Map slots 0 to 5 are checked; each legacy map found is read, and its bytes are then
			// taken from GameContext.ioBuffer.
			for (int mapId = 0; mapId < 6; mapId++)
			{
				if (GameStore.hasLegacyMap(mapId))
				{
					GameStore.readLegacyMap(mapId);

					// the first four bytes hold the score
					ByteBuffer buffer = ByteBuffer.allocate(4);
					byte[] bytes = buffer.array();
					for (int k = 0; k < 4; ++k) {
						bytes[k] = GameContext.ioBuffer[k];
					}

					// ByteBuffer.getInt uses big-endian order by default, so bytes 00 00 01 2C
					// give a score of 300.
					GameSaver.writeScore(mapId, buffer.getInt(0));

					// Moves bytes 4 to 84 down by four so the map data starts at index 0.
					// ioBuffer must hold at least 85 bytes.
					for (int k = 4; k < 85; k++)
					{
						GameContext.ioBuffer[k - 4] = GameContext.ioBuffer[k];
					}

					// The legacy map is deleted only after writeSlot has saved the shifted buffer.
					// An exception before the delete leaves the old map and an unset flag, so the
					// conversion runs again on the next start.
					BoardUtils.writeSlot(mapId);
					GameStore.deleteLegacyMap(mapId);
				}
			}


			// Slot 999 is converted the same way, outside the loop, which only covers slots 0 to
			// 5.
			if (GameStore.hasLegacyMap(999))
			{
				GameStore.readLegacyMap(999);

				// the first four bytes hold the score
				ByteBuffer buffer = ByteBuffer.allocate(4);
				byte[] bytes = buffer.array();
				for (int k = 0; k < 4; ++k) {
					bytes[k] = GameContext.ioBuffer[k];
				}

				GameSaver.writeScore(999, buffer.getInt(0));

				for (int k = 4; k < 85; k++)
				{
					GameContext.ioBuffer[k - 4] = GameContext.ioBuffer[k];
				}

				BoardUtils.writeSlot(999);
				GameStore.deleteLegacyMap(999);
			}

			// The flag is written and committed only after every slot is processed; an exception
			// earlier leaves it unset.
			GameUtils.putInt("CONVERT_NEW_MAP_SYSTEM_COMPLETED", 1);
			GameUtils.editor.commit();
		}

		// Slot 999 holds the last session (after the conversion above, so an old autosave is
		// resumed). Without it a fresh game is started.
		if (BoardUtils.hasSave(999)) {
			mapStore.load(999);
		} else {
			GameContext.gameSession.restart();
		}


		// The flag variable is reused for the high score conversion.
		converted = false;

		if (GameUtils.getInt("CONVERT_NEW_HIGH_SCORE_COMPLETED") == 1)
		{
			converted = true;
		}

		// one-time conversion of the old high score table
		if (converted == false)
		{
			// The ten entries of highScoreNames are fixed identifier strings. In the merge below,
			// stored entries whose name equals one of them are left out.
			HighScoreData.highScoreNames[0] = "d48221de-8a2e-4b28-b783-50a3bc257fa5";
			HighScoreData.highScoreNames[1] = "3332b32e-7f77-47d8-9544-4a99818d2f19";
			HighScoreData.highScoreNames[2] = "163368bd-3632-4f6f-9ee5-5fd5034e469f";
			HighScoreData.highScoreNames[3] = "af90d487-9f24-47ba-88b7-8c285873beca";
			HighScoreData.highScoreNames[4] = "50472393-3cb9-4297-a690-5ffc3e77a2ca";
			HighScoreData.highScoreNames[5] = "1618a06f-fb49-467b-af90-6b92b7eb188a";
			HighScoreData.highScoreNames[6] = "494669d5-d4da-4da9-88eb-e2363b142ab4";
			HighScoreData.highScoreNames[7] = "05336bbc-15a5-4b6f-aea3-4a3c154a78d1";
			HighScoreData.highScoreNames[8] = "78c56d61-9d31-4124-96c8-da6016addc87";
			HighScoreData.highScoreNames[9] = "44778bcb-ef9d-4130-a441-8603e818cecb";

			// This becomes false at the first missing classic key, and then nothing is converted,
			// though the done flag is still set below.
			boolean scoreDataAvailable = true;

			// check that all classic score entries exist
			for (int i = 0; i < 10; ++i)
			{
				String uuid = HighScoreData.getClassicScoreKey(i);
				String scoreKey = HighScoreData.getClassicScoreKey(i);
				if (!GameUtils.hasPref(uuid) || !GameUtils.hasPref(scoreKey))
				{
					scoreDataAvailable = false;
					break;
				}
			}

			if (scoreDataAvailable == false)
			{
				// nothing to convert
			}

			else
			{
				// check that all high score entries exist
				scoreDataAvailable = true;
				// Once every classic key is present, the same check on the ten high score keys
				// decides between a plain copy and a merge.
				for (int i = 0; i < 10; ++i)
				{
					String uuid = HighScoreData.getHighScoreScoreKey(i);
					String scoreKey = HighScoreData.getHighScoreScoreKey(i);
					if (!GameUtils.hasPref(uuid) || !GameUtils.hasPref(scoreKey))
					{
						scoreDataAvailable = false;
						break;
					}
				}

				if (scoreDataAvailable == false)
				{
					// copy the classic entries into the high score table
					for (int i = 0; i < 10; ++i)
					{
						// With the high score table missing, classic entry i is copied to high
						// score entry i with its name and score unchanged.
						String nameKey = GameUtils.format("classic_name%d", i);
						String scoreKey = HighScoreData.getClassicScoreKey(i);
						String name = GameUtils.getString(nameKey);
						int score = GameUtils.getInt(scoreKey);
						nameKey = HighScoreData.getHighScoreNameKey(i);
						scoreKey = HighScoreData.getHighScoreScoreKey(i);
						GameUtils.putString(nameKey, name);
						GameUtils.putInt(scoreKey, score);
						GameUtils.putInt("highscore_exist", 1);
					}
				}
				else
				{
					// merge the classic entries with the stored high scores
					for (int i = 0; i < 10; ++i)
					{
						// Classic entries fill positions 0 to 9 and stored high scores are
						// appended from position 10, so playerNames and highScores need room for
						// 20 entries.
						String nameKey = GameUtils.format("classic_name%d", i);
						String scoreKey = HighScoreData.getClassicScoreKey(i);
						HighScoreData.playerNames[i] = GameUtils.getString(nameKey);
						HighScoreData.highScores[i] = GameUtils.getInt(scoreKey);
					}

					int currentHighScorePosition = 10;


					for (int i = 0; i < 10; ++i)
					{
						String nameKey = HighScoreData.getHighScoreNameKey(i);
						String scoreKey = HighScoreData.getHighScoreScoreKey(i);
						String name = GameUtils.getString(nameKey);
						int score = GameUtils.getInt(scoreKey);

						boolean excluded = false;

						for (int k = 0; k < 10; k++)
						{
							// An entry is left out when its name matches one of the ten fixed
							// identifiers exactly.
							if (name.compareTo(HighScoreData.highScoreNames[k]) == 0)
							{
								excluded = true;
								break;
							}
						}

						if (excluded == false)
						{
							HighScoreData.playerNames[currentHighScorePosition] = name;
							HighScoreData.highScores[currentHighScorePosition] = score;
							currentHighScorePosition++;
						}
					}


					// sort by score, highest first
					for (int k = 0; k < currentHighScorePosition; k++)
					{
						for (int m = k + 1; m < currentHighScorePosition; m++)
						{
							// Each position k ends with the highest remaining score, and names
							// move with their scores. Example: 50, 90, 70 becomes 90, 70, 50.
							// Equal scores are never swapped, because the test is strictly
							// greater.
							if (HighScoreData.highScores[m] > HighScoreData.highScores[k])
							{
								int t = HighScoreData.highScores[m];
								HighScoreData.highScores[m] = HighScoreData.highScores[k];
								HighScoreData.highScores[k] = t;

								String x = HighScoreData.playerNames[m];
								HighScoreData.playerNames[m] = HighScoreData.playerNames[k];
								HighScoreData.playerNames[k] = x;
							}
						}
					}

					// write the top ten back
					for (int i = 0; i < 10; ++i) {
						// Only the top ten of up to 20 merged entries are written back; the rest
						// are dropped.
						String nameKey = HighScoreData.getHighScoreNameKey(i);
						String scoreKey = HighScoreData.getHighScoreScoreKey(i);

						GameUtils.putString(nameKey, HighScoreData.playerNames[i]);
						GameUtils.putInt(scoreKey, HighScoreData.highScores[i]);
					}

					GameUtils.putInt("highscore_exist", 1);
				}
			}


			// The flag is set on every path through the block, including when nothing was
			// converted, so the check does not run again.
			GameUtils.putInt("CONVERT_NEW_HIGH_SCORE_COMPLETED", 1);
			GameUtils.editor.commit();
		}

		GameContext.screenManager.openScreen(1);
		GameContext.screenManager.openScreen(1);
	}

}
