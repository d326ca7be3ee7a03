/*
 * Loads ten score entries from preferences under the keys HighScoreAction writes. When a stored
 * name equals one of HighScoreNames' raw names, it is swapped for the display name at the same
 * index. For each i, the name is read first, then mapped, and then the score is read.
 */
package game.core;

import app.odometer.GameUtils;

import java.util.Objects;

public class HighScoreTable {

    public int[] scores = new int[10];
    public String[] names = new String[10];
    public HighScoreNames highScoreNames;

    public void loadHighScores() {
        for (int i = 0; i < 10; i++) {
            String nameKey = GameUtils.format("%s_%d", "highscore_name", i);
            String scoreKey = GameUtils.format("%s_%d", "highscore_score", i);
            this.names[i] = GameUtils.getString(nameKey);

            // highScoreNames must be assigned before loading, or requireNonNull throws.
            HighScoreNames table = this.highScoreNames;
            Objects.requireNonNull(table);
            boolean isRawName = false;
            // isRawName stays true only when a raw name matched, because the loop breaks on the
            // match.
            for (int j = 0; j < 10; j++) {
                // names[i] and every rawNames entry must be non-null, because String.compareTo
                // throws on a null argument.
                isRawName = this.names[i].compareTo(table.rawNames[j]) == 0;
                if (isRawName)
                    break;
            }

            // Replace a stored raw name with its display name
            if (isRawName) {
                String name = this.names[i];
                Objects.requireNonNull(table);

                for (int j = 0; j < 10; j++) {
                    if ((name.compareTo(table.rawNames[j])) == 0) {
                        name = table.displayNames[j];
                        break;
                    }
                }
                this.names[i] = name;
            }
            this.scores[i] = GameUtils.getInt(scoreKey);
        }
    }
}
