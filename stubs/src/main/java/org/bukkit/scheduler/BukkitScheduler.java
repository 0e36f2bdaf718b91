// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs tasks on server ticks, 20 a second; a delay below 1 means the next tick. */
public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, Math.max(1, period));
	}

	private int schedule(Runnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, currentTick + Math.max(1, delay), period));
		return ++lastId;
	}

	/** Advances one tick and runs the tasks due on it, in the order they fall due. */
	public void tick() {
		currentTick++;
		List<Task> due = new ArrayList<>();
		for (Task t : tasks) {
			if (t.due <= currentTick) {
				due.add(t);
			}
		}
		due.sort((a, b) -> Long.compare(a.due, b.due));
		for (Task t : due) {
			if (t.period > 0) {
				t.due += t.period;
			} else {
				tasks.remove(t);
			}
			t.runnable.run();
		}
	}
}
