/*
 * Event fired for a player's double jump, carrying the velocity the jump will apply; listeners may
 * cancel it or swap the velocity, and every instance shares one static handler list.
 */
package xyz.brilanix.jump.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.util.Vector;

public class PlayerDoubleJumpEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    private Vector velocity;
    private boolean cancelled;

    public PlayerDoubleJumpEvent(Player player, Vector velocity) {
        super(player);
        this.velocity = velocity;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Bukkit looks this static method up by reflection when it registers listeners for this event
     * type.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
