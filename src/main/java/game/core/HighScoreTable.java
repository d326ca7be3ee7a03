package game.core;

import app.odometer.GameUtils;

import java.util.Objects;

/**
 * Ten entries with the highest score first, kept in prefs as highscore_name_i and
 * highscore_score_i.
 */
public class HighScoreTable {

    public int[] scores = new int[10];
    public String[] names = new String[10];
    public HighScoreNames highScoreNames;

    /**
     * highScoreNames must be set first, and every stored name must be non-null, or compareTo
     * throws.
     */
    public void loadHighScores() {
        for (int i = 0; i < 10; i++) {
            String name = GameUtils.format("%s_%d", "highscore_name", i);
            String score = GameUtils.format("%s_%d", "highscore_score", i);
            this.names[i] = GameUtils.getString(name);

            HighScoreNames table = this.highScoreNames;
            Objects.requireNonNull(table);
            boolean fl = false;
            // fl stays true only when a raw name matched, because the loop breaks on the match.
            for (int j = 0; j < 10; j++) {
                fl = (this.names[i].compareTo(table.rawNames[j]) == 0) ? true : false;
                if (fl)
                    break;
            }

            // Replace a stored raw name with its display name
            if (fl) {
                table = this.highScoreNames;
                String[] strA = this.names;
                String strB = strA[i];
                Objects.requireNonNull(table);

                for (int j = 0; j < 10; j++) {
                    if ((strB.compareTo(table.rawNames[j])) == 0) {
                        strB = table.displayNames[j];
                        break;
                    }
                }
                strA[i] = strB;
            }
            this.scores[i] = GameUtils.getInt(score);
        }
    }
}
