// Stand-in for Minecraft: a boat.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Abstract in Minecraft; concrete here.
 */
public class AbstractBoat extends Entity {
    public AbstractBoat(EntityType type) {
        super(type);
    }
}
