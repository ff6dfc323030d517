// Stand-in for Minecraft: an experience orb.
package net.minecraft.world.entity;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(EntityType type) {
        super(type);
    }
}
