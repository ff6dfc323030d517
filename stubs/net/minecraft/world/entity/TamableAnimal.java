// Stand-in for Minecraft: an animal a player can tame.
package net.minecraft.world.entity;

public class TamableAnimal extends Mob {
    private boolean tame;

    public TamableAnimal(EntityType type) {
        super(type);
    }

    public void setTame(boolean tame) {
        this.tame = tame;
    }

    public boolean isTame() {
        return tame;
    }
}
