// Stand-in for Minecraft: a projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Abstract in Minecraft; concrete here.
 */
public class Projectile extends Entity {
    public Projectile(EntityType type) {
        super(type);
    }
}
