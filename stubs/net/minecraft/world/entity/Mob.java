// Stand-in for Minecraft: a mob, which can be leashed.
package net.minecraft.world.entity;

public class Mob extends Entity {
    private Entity leashHolder;

    public Mob(EntityType type) {
        super(type);
    }

    public void setLeashedTo(Entity holder) {
        this.leashHolder = holder;
    }

    public boolean isLeashed() {
        return leashHolder != null;
    }
}
