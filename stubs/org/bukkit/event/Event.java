// Stand-in for the Bukkit 1.8.8 API: every event here carries the cancelled flag that the cancellable ones use.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
