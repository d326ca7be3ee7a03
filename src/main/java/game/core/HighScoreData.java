package game.core;

import app.odometer.GameUtils;

/**
 * Builds the preference key names for the score tables; the classic key has no underscore before
 * the index.
 */
public class HighScoreData
{
	public static String[] highScoreNames = new String[10];
	public static String[] playerNames = new String[20];
	public static int[] highScores = new int[20];

	public static String getHighScoreNameKey(int index)
	{
		return GameUtils.format("highscore_name_%d", index);
	}

	public static String getHighScoreScoreKey(int index)
	{
		return GameUtils.format("highscore_score_%d", index);
	}

	public static String getClassicScoreKey(int index)
	{
		return GameUtils.format("classic_score%d", index);
	}
}
