// Stand-in for the Bukkit 1.8.8 API: the console prints what it is sent, without colour codes.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message.replaceAll("\u00a7.", ""));
    }

    @Override
    public List<String> getMessages() {
        return messages;
    }
}
