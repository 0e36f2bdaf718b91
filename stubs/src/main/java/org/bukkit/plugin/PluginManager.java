// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Finds listeners' @EventHandler methods, kept in priority order, and calls them for each event. */
public class PluginManager {
	private record Handler(Listener listener, Method method, EventHandler annotation) {
	}

	private final Map<String, Plugin> plugins;
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Map<String, Plugin> plugins) {
		this.plugins = plugins;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			EventHandler annotation = m.getAnnotation(EventHandler.class);
			if (annotation != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				handlers.add(new Handler(listener, m, annotation));
			}
		}
		handlers.sort(Comparator.comparing(h -> h.annotation().priority()));
	}

	/** Runs each handler of the event's type, LOWEST first, those of one priority in the order registered. */
	public <T extends Event> T callEvent(T event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (h.method().getParameterTypes()[0].isInstance(event)) {
				try {
					h.method().invoke(h.listener(), event);
				} catch (InvocationTargetException e) {
					throw new RuntimeException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event;
	}
}
