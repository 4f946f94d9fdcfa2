// Stand-in for the Paper server API: a named set of scores on a scoreboard.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {

    final String displayName;
    final Map<String, Integer> scores = new HashMap<>();
    private final Scoreboard board;

    Objective(Scoreboard board, String displayName) {
        this.board = board;
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        board.sidebar = this;
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }
}
