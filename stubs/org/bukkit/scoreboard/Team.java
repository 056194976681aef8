// Stand-in for the Bukkit 1.8.8 API: a team of a scoreboard.
package org.bukkit.scoreboard;

public interface Team {
    void setNameTagVisibility(NameTagVisibility visibility);

    void addEntry(String entry);
}
