/*
 * Records which screen should be shown next rather than switching screens itself: openScreen
 * stores the id in requestedScreen and sets screenRequested. Ids, as named in the debug log, are 1
 * playing, 2 save, 3 load, 4 option and 5 high score. backToPlaying is a request for screen 1.
 */
package game.core;

import app.odometer.GameScreen;
import app.odometer.GameUtils;

public class ScreenManager
{
	public boolean screenRequested;
	public int requestedScreen;
	public int currentScreenId;

	public GameScreen currentScreen;

	public SaveLoadScreen saveLoadScreen;
	public OptionScreen optionScreen;
	public HighScoreScreen highScoreScreen;

	public void backToPlaying()
	{
		if (GameContext.gameSession.gameOver)
		{
			GameUtils.logDebug("", "");
		}
		openScreen(1);
	}

	public void openScreen(int screenId)
	{
		if (GameContext.debugMode)
		{
			String screenName = "";
			// Only used for the debug message; an id outside 1 to 5 logs an empty name.
			switch (screenId)
			{
				case 1:
					screenName = "PLAYING";
					break;
				case 2:
					screenName = "SAVE";
					break;
				case 3:
					screenName = "LOAD";
					break;
				case 4:
					screenName = "OPTION";
					break;
				case 5:
					screenName = "HIGHSCORE";
					break;
			}
			String message = GameUtils.format("###### Plan to open [%s] screen", screenName);
			GameUtils.logDebug("SCREEN", message);
		}

		if (screenId != 5)
		{
			if (GameContext.gameSession.gameOver)
			{
				GameUtils.logDebug("", "");
			}
		}

		requestedScreen = screenId;
		screenRequested = true;
	}
}
