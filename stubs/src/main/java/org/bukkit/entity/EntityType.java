// Server API stand-in: only the mobs the plug-in spawns.
package org.bukkit.entity;

public enum EntityType { ZOMBIE, HUSK, DROWNED, ZOMBIFIED_PIGLIN, WITHER_SKELETON }
