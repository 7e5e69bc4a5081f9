// Bukkit API stand-in: a class here, tasks wait for the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public final class BukkitScheduler {
    private final List<Runnable> queue = new ArrayList<>();

    public void runTask(Plugin plugin, Runnable task) {
        queue.add(task);
    }

    /** Runs the tasks queued before this tick. */
    public void tick() {
        List<Runnable> due = new ArrayList<>(queue);
        queue.clear();
        due.forEach(Runnable::run);
    }
}
