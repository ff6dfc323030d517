// Stand-in for Minecraft: the game's own registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    /**
     * Unknown types get null here; Minecraft's entity type registry defaults to pig.
     */
    public static final Registry<EntityType> ENTITY_TYPE = new Registry<>();

    private BuiltInRegistries() {
    }
}
