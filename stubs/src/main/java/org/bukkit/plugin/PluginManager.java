// Bukkit API stand-in: a class here, event handlers and their calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class PluginManager {
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.add(Map.entry(method, listener));
            }
        }
    }

    public void callEvent(Event event) {
        for (Map.Entry<Method, Listener> handler : handlers) {
            // Registration order, no priorities or ignoreCancelled, unlike Bukkit.
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException exception) {
                    // Rethrows handler errors; Bukkit logs them.
                    throw new IllegalStateException(exception);
                }
            }
        }
    }
}
