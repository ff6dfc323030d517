// Stand-in for Minecraft: a minecart.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Abstract in Minecraft; concrete here.
 */
public class AbstractMinecart extends Entity {
    public AbstractMinecart(EntityType type) {
        super(type);
    }
}
