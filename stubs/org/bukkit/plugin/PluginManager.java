// Stand-in for the Bukkit 1.8.8 API: the server's plug-ins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }

        int priority() {
            return method.getAnnotation(EventHandler.class).priority().ordinal();
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.enabled = true;
        plugin.onEnable();
    }

    /** Disables it: its handlers and tasks go, then its onDisable runs. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.enabled)
            return;
        plugin.enabled = false;
        handlers.removeIf(handler -> handler.plugin == plugin);
        Bukkit.getServer().getScheduler().cancelTasks(plugin);
        plugin.onDisable();
    }

    /** Registers each public method of the listener that is marked @EventHandler and takes one event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                handlers.add(new Handler(plugin, listener, method));
        handlers.sort(Comparator.comparingInt(Handler::priority));
    }

    /** Runs the handlers of this event in priority order; a handler that throws is reported and the rest still run. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event))
                continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
                e.printStackTrace();
            }
        }
    }
}
