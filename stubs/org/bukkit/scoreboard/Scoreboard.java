// Stand-in for the Bukkit 1.8.8 API: a scoreboard and its teams by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
    private final Map<String, Team> teams = new HashMap<>();

    private static class RegisteredTeam implements Team {
        private final Set<String> entries = new HashSet<>();
        private NameTagVisibility visibility = NameTagVisibility.ALWAYS;

        @Override
        public void setNameTagVisibility(NameTagVisibility visibility) {
            this.visibility = visibility;
        }

        @Override
        public void addEntry(String entry) {
            // Here an entry may join several teams; Bukkit moves it out of its old one.
            entries.add(entry);
        }
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name))
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        teams.put(name, new RegisteredTeam());
        return teams.get(name);
    }
}
