// Stand-in for the Paper server API: objectives and teams, one objective in the sidebar.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {

    private final Map<String, Team> teams = new HashMap<>();
    Objective sidebar;

    public Objective registerNewObjective(String name, Criteria criteria, String displayName) {
        return new Objective(this, displayName);
    }

    public Team registerNewTeam(String name) {
        Team team = new Team();
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    /** The sidebar as a player sees it: the title, then each entry with its team prefix, highest score first. */
    public List<String> sidebar() {
        List<String> rows = new ArrayList<>();
        if (sidebar == null) return rows;
        rows.add(sidebar.displayName);
        sidebar.scores.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(score -> rows.add(teams.values().stream()
                        .filter(team -> team.entries.contains(score.getKey()))
                        .map(team -> team.prefix).findFirst().orElse("") + score.getKey()));
        return rows;
    }
}
