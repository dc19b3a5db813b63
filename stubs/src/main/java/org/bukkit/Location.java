// Server API stand-in: a point in a world.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * An immutable point in a world whose getBlock floors each coordinate to find the block, so x 0.5
 * lands in block 0.
 */
public record Location(World world, double x, double y, double z) {
    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
