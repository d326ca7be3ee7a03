/*
 * Drives the high-score alert. show marks the high-score screen's alert as shown and reveals its
 * OK button. confirm inserts the session score under the typed name into the ten-entry table,
 * which is sorted highest first. It then writes all ten entries to preferences, commits them,
 * refreshes the screen and dismisses the alert.
 */
package game.core;

import app.odometer.GameAlert;
import app.odometer.GameUtils;

public class HighScoreAction extends GameAlert {

    @Override
    public void show() {
        HighScoreScreen screen = HighScoreScreen.getInstance();
        screen.alertShown = true;

        screen.okButton.setHidden(false);
        GameUtils.showAlert("HighScoreAlert");
    }

    @Override
    public void confirm() {
        int score = GameContext.gameSession.score;
        String name = nameField.getText().toString();

        HighScoreTable table = HighScoreScreen.getInstance().scoreTable;
        // Shift lower scores down to make room for the new entry
        int position = 9;
        // Entries below the new score move down one place, and the last entry falls off. For
        // example, a score of 55 against [100, 90, 80, 70, 60, 50, ...] moves 50 and the entries
        // after it down, stops because 55 <= 60, and stores 55 at index 5. A tie goes below the
        // existing entry.
        while (position > 0) {
            int previous = position - 1;
            if (score <= table.scores[previous]) {
                break;
            }
            table.names[position] = table.names[previous];
            table.scores[position] = table.scores[previous];
            position = previous;
        }
        table.scores[position] = score;
        table.names[position] = name;

        // Every entry is rewritten under keys such as "highscore_name_3", the same keys
        // HighScoreTable reads.
        for (int i = 0; i < 10; i++) {
            String nameKey = GameUtils.format("%s_%d", "highscore_name", i);
            String scoreKey = GameUtils.format("%s_%d", "highscore_score", i);
            GameUtils.putString(nameKey, table.names[i]);
            GameUtils.putInt(scoreKey, table.scores[i]);
        }

        GameUtils.editor.commit();
        HighScoreScreen screen = HighScoreScreen.getInstance();

        screen.refreshScores();
        screen.alertShown = true;
        screen.okButton.setHidden(false);

        GameUtils.dismissAlert("HighScoreAlert");
    }
}
