// Bukkit API stand-in: a record here.
package org.bukkit;

public record Location(World getWorld, double getX, double getY, double getZ) {
    @Override
    public String toString() {
        return getWorld.getName() + " " + getX + " " + getY + " " + getZ;
    }
}
