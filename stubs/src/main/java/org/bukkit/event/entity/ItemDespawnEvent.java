// Server API stand-in: fired when a dropped item is about to vanish; cancellable.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemDespawnEvent {
    private final Item entity;
    private boolean cancelled;

    public ItemDespawnEvent(Item entity) { this.entity = entity; }

    public Item getEntity() { return entity; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
