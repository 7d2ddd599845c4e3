// Stand-in for Bukkit's plug-in manager: the plug-ins by name, and event dispatch to the @EventHandler methods of registered listeners,
// by priority, skipping handlers with ignoreCancelled once the event is cancelled; a handler is called for its event type and its subtypes.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * Within one priority, handlers run in registration order, and one that throws is reported on
 * standard output while the rest still run. Only public methods are scanned, where Bukkit also
 * finds declared ones, and enablePlugin calls onEnable again on an enabled plug-in, which Bukkit
 * skips.
 */
public class PluginManager {
	private final Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			annotation = method.getAnnotation(EventHandler.class);
		}
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(Plugin plugin) {
		plugin.enabled = true;
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			System.out.println("Error occurred while enabling " + plugin.getName() + ": " + e);
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin.enabled) {
			plugin.enabled = false;
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				System.out.println("Error occurred while disabling " + plugin.getName() + ": " + e);
				e.printStackTrace(System.out);
			}
			Bukkit.getScheduler().cancelTasks(plugin);
			handlers.removeIf(handler -> handler.plugin == plugin);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method: listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	public void callEvent(Event event) {
		for (EventPriority priority: EventPriority.values()) {
			for (Handler handler: handlers) {
				if (handler.annotation.priority() == priority && handler.method.getParameterTypes()[0].isInstance(event) && !(handler.annotation.ignoreCancelled() && event.isCancelled())) {
					try {
						handler.method.invoke(handler.listener, event);
					} catch (InvocationTargetException e) {
						System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName() + ": " + e.getCause());
						e.getCause().printStackTrace(System.out);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
