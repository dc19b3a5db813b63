// Server API stand-in: keeps the @EventHandler methods of each registered listener and
// fires a despawn at them, LOWEST to MONITOR.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler settings) {}

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored here.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method, method.getAnnotation(EventHandler.class)));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.settings().priority()));
    }

    public void callEvent(ItemDespawnEvent event) {
        for (Handler handler : handlers) {
            if (!(handler.settings().ignoreCancelled() && event.isCancelled())) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    // Rethrows handler failures; Bukkit logs them and keeps calling the other
                    // handlers.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
