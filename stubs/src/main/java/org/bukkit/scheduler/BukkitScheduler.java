// Stand-in for Bukkit's scheduler: delays and periods are in server ticks; on each tick the due sync tasks run on the tick thread,
// in the order they were scheduled, and the due async ones on a pool of their own. A task that throws is reported and kept.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new ConcurrentSkipListMap<Integer, Task>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "async task");
		t.setDaemon(true);
		return t;
	});
	private volatile long tick;

	private class Task implements BukkitTask {
		final int id = nextId.getAndIncrement();
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		final boolean async;
		long due;

		Task(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.period = period;
			this.async = async;
			due = tick + Math.max(1, delay);
			tasks.put(id, this);
		}

		void run() {
			try {
				runnable.run();
			} catch (Throwable e) {
				System.out.println("Task " + id + " of " + plugin.getName() + " threw " + e);
				e.printStackTrace(System.out);
			}
		}

		public void cancel() {
			tasks.remove(id);
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		return new Task(plugin, runnable, delay, 0, false).id;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		return new Task(plugin, runnable, delay, Math.max(1, period), false).id;
	}

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		return new Task(plugin, runnable, delay, Math.max(1, period), true).id;
	}

	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable runnable, long delay) {
		return new Task(plugin, runnable, delay, 0, true);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	// One server tick: runs or hands on each task that is due
	public void tick() {
		++tick;
		for (Task task: new ArrayList<Task>(tasks.values())) {
			if (task.due <= tick && tasks.containsKey(task.id)) {
				if (task.period > 0) {
					task.due += task.period;
				} else {
					tasks.remove(task.id);
				}
				if (task.async) {
					pool.execute(task::run);
				} else {
					task.run();
				}
			}
		}
	}
}
