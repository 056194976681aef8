// Stand-in for the Bukkit 1.8.8 API: whoever runs a command and is sent messages.
package org.bukkit.command;

import java.util.List;

public interface CommandSender {
    void sendMessage(String message);

    /** The messages sent so far, oldest first. */
    List<String> getMessages();
}
