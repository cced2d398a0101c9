/*
 * Resolves each sound to a Bukkit Sound by its newer constant name, falling back to the enum's own
 * name.
 */
package xyz.brilanix.jump.utils;

import org.bukkit.Sound;

public enum Sounds {

    BAT_TAKEOFF("ENTITY_BAT_TAKEOFF"),
    CHICKEN_EGG_POP("ENTITY_CHICKEN_EGG");

    // The name on newer servers
    private final String modern;

    Sounds(String modern) {
        this.modern = modern;
    }

    public Sound bukkitSound() {
        try {
            return Sound.valueOf(modern);
        } catch (IllegalArgumentException e) {
            // If this fallback name is unknown too, the exception goes to the caller.
            return Sound.valueOf(name());
        }
    }
}
