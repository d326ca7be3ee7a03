/*
 * Shows the top-ten score table as rows of rank, name and score labels, kept as a single lazily
 * created instance on screenManager. setup computes the row layout from the screen metrics, builds
 * the labels and OK button, seeds the preferences with a default table on first run and then loads
 * the table. Each time the screen is entered, onEnter refreshes the labels from preferences and
 * resets frameCount, so update runs checkNeedToShowAlert once, on the second frame after entry.
 * That check and the OK handler share newRecordPending and alertShown to decide whether OK re-runs
 * the record check, restarts a finished game or simply returns to play.
 */
package game.core;

import android.graphics.Bitmap;

import app.odometer.Button;
import app.odometer.GameScreen;
import app.odometer.GameUtils;
import app.odometer.TextLabel;

import com.evrilia.line.R;

public class HighScoreScreen extends GameScreen
{

	/**
	 * Set by checkNeedToShowAlert when the game is over and the score beats the tenth entry; while
	 * it is set the OK button is hidden.
	 */
	public boolean newRecordPending;
	/**
	 * Read with newRecordPending so that OK re-runs the record check only while this flag is
	 * false.
	 */
	public boolean alertShown;

	public HighScoreTable scoreTable;

	public HighScoreLayout layout;

	public TextLabel[] rankLabels;
	public TextLabel[] nameLabels;
	public TextLabel[] scoreLabels;

	public Button okButton;

	/**
	 * Counts update calls since the last onEnter; the record check fires when it is 1.
	 */
	public int frameCount;

	public HighScoreScreen()
	{
		rankLabels = new TextLabel[10];
		nameLabels = new TextLabel[10];
		scoreLabels = new TextLabel[10];
	}

	/**
	 * Creates the screen lazily and runs setup exactly once; later calls return the instance
	 * stored on screenManager.
	 */
	public static HighScoreScreen getInstance()
	{
		if (GameContext.screenManager.highScoreScreen == null)
		{
			GameContext.screenManager.highScoreScreen = new HighScoreScreen();
			GameContext.screenManager.highScoreScreen.setup();
		}
		return GameContext.screenManager.highScoreScreen;
	}

	@Override
	public boolean onMenuItem(final int itemId)
	{
		if (itemId == 0)
		{
			GameUtils.logEvent("OK", "HighScoreScreen");
			if (GameContext.gameSession.gameOver)
			{
				GameUtils.logDebug("onEvent", "onEvent - Game Ended");
				// A finished game with a pending record re-runs the check instead of restarting,
				// so the player cannot skip the record entry with OK.
				if (newRecordPending && !alertShown)
				{
					GameUtils.logDebug("onEvent", "onEvent - checkNeedToShowAlert");
					checkNeedToShowAlert();
				}
				else
				{
					GameUtils.logDebug("onEvent", "onEvent - Restart");
					// The session is reset, then restarted, and only then is the playing screen
					// requested.
					GameContext.gameSession.resetState();
					GameContext.gameSession.restart();
					GameContext.screenManager.backToPlaying();
				}
			}
			else
			{
				GameUtils.logDebug("onEvent", "onEvent - Game is Playing - backToPlaying");
				GameContext.screenManager.backToPlaying();
			}
		}

		return true;
	}

	@Override
	public void release()
	{
		// Releases the background, title and all thirty row labels before disposing the screen.
		background.release();
		title.release();

		for (int i = 0; i < 10; i++)
		{
			rankLabels[i].release();
			nameLabels[i].release();
			scoreLabels[i].release();
		}

		dispose();
	}

	@Override
	public void setup()
	{
		super.setup();

		layout = new HighScoreLayout();

		final int baseUnit = GameContext.sizeUnit;
		final int screenWidth = GameContext.screenWidth;
		// With a baseUnit of 40 this gives 60, so nameX is 120 and scoreX is 60 px in from
		// the right edge.
		final int columnOffset = (int) (baseUnit * 1.5);
		layout.rankX = columnOffset;
		layout.nameX = columnOffset + columnOffset;
		layout.scoreX = screenWidth - columnOffset;

		final ScreenLayout screenMetrics = GameContext.screenMetrics;
		// freeHeight is the vertical space left for the ten rows between the top area and the
		// bottom button.
		final int freeSpace = screenMetrics.freeHeight();
		layout.rowHeight = (int) (GameContext.screenMetrics.buttonHeight * 0.7);
		// ten rows share the free height with eleven gaps
		layout.rowGap = (int) ((freeSpace - layout.rowHeight * 10.5) / 11.0);
		// Row y values are centres: the first row sits one gap plus half a row below the top area.
		layout.firstRowY = screenMetrics.topSize() + layout.rowGap + layout.rowHeight / 2;
		layout.textSize = (int) (layout.rowHeight * 0.6);
		layout.rankWidth = (int) (0.1 * screenWidth);
		layout.nameWidth = (int) (0.4 * screenWidth);
		layout.scoreWidth = (int) (screenWidth * 0.3);
		layout.bottomY = screenMetrics.bottomY();
		layout.titleX = GameContext.screenWidth / 2;
		String okString = GameUtils.getString(R.string.STR_BTN_OK);
		layout.okBitmap = TextFactory.drawTextWithShadow(GameContext.buttonImages.blueButton, okString);

		background = GameUtils.createSprite(this, GameContext.buttonImages.menuBackground);
		{
			Bitmap titleBitmap = TextFactory.createTitleBitmap(GameUtils.getString(R.string.STR_TITLE_SCREEN_HIGH_SCORES));
			title = GameUtils.createLabel(this, titleBitmap);
		}

		for (int i = 0; i < 10; i++)
		{
			// Each row is one row height plus one gap below the last; with rowHeight 70 and rowGap
			// 15, row 3 is at firstRowY + 255.
			int y = (int) (layout.firstRowY + (layout.rowHeight + layout.rowGap) * i);

			TextLabel label = TextLabel.create(1, layout.rankWidth, layout.rowHeight, layout.rankX, y,
					layout.textSize, 0xff, 0xff, 0xff);
			String scoreRank = GameUtils.format("%d", i + 1);
			label.setText(scoreRank);
			this.rankLabels[i] = label;

			label = TextLabel.create(1, layout.nameWidth, layout.rowHeight, layout.nameX, y,
					layout.textSize, 0xff, 0xff, 0xff);
			this.nameLabels[i] = label;

			label = TextLabel.create(2, layout.scoreWidth, layout.rowHeight, layout.scoreX, y,
					layout.textSize, 0xff, 0xff, 0xff);
			this.scoreLabels[i] = label;
		}

		okButton = GameUtils.createButton(this, layout.okBitmap, layout.titleX, layout.bottomY,
				0);

		scoreTable = new HighScoreTable();

		{
			HighScoreNames names = new HighScoreNames();
			scoreTable.highScoreNames = names;

			names.rawNames[0] = "d48221de-8a2e-4b28-b783-50a3bc257fa5";
			names.rawNames[1] = "3332b32e-7f77-47d8-9544-4a99818d2f19";
			names.rawNames[2] = "163368bd-3632-4f6f-9ee5-5fd5034e469f";
			names.rawNames[3] = "af90d487-9f24-47ba-88b7-8c285873beca";
			names.rawNames[4] = "50472393-3cb9-4297-a690-5ffc3e77a2ca";
			names.rawNames[5] = "1618a06f-fb49-467b-af90-6b92b7eb188a";
			names.rawNames[6] = "494669d5-d4da-4da9-88eb-e2363b142ab4";
			names.rawNames[7] = "05336bbc-15a5-4b6f-aea3-4a3c154a78d1";
			names.rawNames[8] = "78c56d61-9d31-4124-96c8-da6016addc87";
			names.rawNames[9] = "44778bcb-ef9d-4130-a441-8603e818cecb";

			names.displayNames[0] = GameUtils.getString(R.string.STR_PLAYER_NAME0);
			names.displayNames[1] = GameUtils.getString(R.string.STR_PLAYER_NAME1);
			names.displayNames[2] = GameUtils.getString(R.string.STR_PLAYER_NAME2);
			names.displayNames[3] = GameUtils.getString(R.string.STR_PLAYER_NAME3);
			names.displayNames[4] = GameUtils.getString(R.string.STR_PLAYER_NAME4);
			names.displayNames[5] = GameUtils.getString(R.string.STR_PLAYER_NAME5);
			names.displayNames[6] = GameUtils.getString(R.string.STR_PLAYER_NAME6);
			names.displayNames[7] = GameUtils.getString(R.string.STR_PLAYER_NAME7);
			names.displayNames[8] = GameUtils.getString(R.string.STR_PLAYER_NAME8);
			names.displayNames[9] = GameUtils.getString(R.string.STR_PLAYER_NAME9);
		}

		// Load for first time?
		if (!GameUtils.hasPref("highscore_exist"))
		{
			scoreTable.scores[0] = 10000;
			scoreTable.scores[1] = 8000;
			scoreTable.scores[2] = 7000;
			scoreTable.scores[3] = 6000;
			scoreTable.scores[4] = 5000;
			scoreTable.scores[5] = 2000;
			scoreTable.scores[6] = 1000;
			scoreTable.scores[7] = 500;
			scoreTable.scores[8] = 200;
			scoreTable.scores[9] = 100;

			for (int i = 0; i < 10; i++)
			{
				String nameKey = GameUtils.format("%s_%d", "highscore_name",
						i);
				String scoreKey = GameUtils.format("%s_%d", "highscore_score",
						i);

				GameUtils.putString(nameKey, scoreTable.highScoreNames.rawNames[i]);
				GameUtils.putInt(scoreKey, scoreTable.scores[i]);
			}
			// commit changes
			GameUtils.editor.commit();

			// The marker is written after the table, so the seeding block runs only while the
			// marker is absent.
			GameUtils.putInt("highscore_exist", 1);
		}

		// Runs after the seeding block, so on first run the defaults just written are already
		// stored when the table loads.
		scoreTable.loadHighScores();
	}

	@Override
	public void onEnter()
	{
		refreshScores();
		// Resetting here makes the record check run again on every entry to the screen, not only
		// on the first.
		frameCount = 0;
	}

	@Override
	public void update()
	{
		updateScreen();

		if (frameCount == 1)
		{
			GameUtils.logDebug("HighScore", "FIRST FRAME - checkNeedToShowAlert ");
			checkNeedToShowAlert();
		}

		frameCount++;
	}

	public void checkNeedToShowAlert()
	{
		GameUtils.logDebug("HighScore", "checkNeedToShowAlert");
		GameController gameSession = GameContext.gameSession;
		// Strictly greater: a score equal to the tenth entry does not qualify; with a tenth entry
		// of 100, a score of 100 shows no alert and 101 does.
		final boolean reachScore = gameSession.score > scoreTable.scores[9];

		if (gameSession.gameOver)
		{
			if (reachScore)
			{
				newRecordPending = true;
				// OK is hidden while the record alert is pending; the event is sent with the
				// request code of highScoreAction.
				okButton.setHidden(true);
				GameUtils.logScreenName("AlertHighScore");
				GameUtils.sendEvent(GameContext.highScoreAction.requestCode);
			}
		}
		else
		{
			// While a game is still in progress no record can be pending, so the flag is cleared
			// and OK is shown again.
			newRecordPending = false;
			okButton.setHidden(false);
		}
	}

	/**
	 * Reloads from preferences every time the screen is entered and writes into the instance held
	 * by screenManager, not necessarily this object.
	 */
	public void refreshScores()
	{
		scoreTable.loadHighScores();

		HighScoreScreen screen = HighScoreScreen.getInstance();

		for (int i = 0; i < 10; i++)
		{
			final String name = scoreTable.names[i];
			screen.nameLabels[i].setText(name);

			String scoreText = GameUtils.format("%d", scoreTable.scores[i]);
			screen.scoreLabels[i].setText(scoreText);
		}
	}
}
