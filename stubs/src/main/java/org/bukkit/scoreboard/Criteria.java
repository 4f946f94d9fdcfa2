// Stand-in for the Paper server API: what an objective counts.
package org.bukkit.scoreboard;

public enum Criteria {
    DUMMY
}
