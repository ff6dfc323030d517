// Stand-in for Minecraft: an entity of a type, at a position, in a level.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType type;
    private ServerLevel level;
    private Vec3 position = new Vec3(0, 0, 0);
    private Component customName;

    public Entity(EntityType type) {
        this.type = type;
    }

    public EntityType getType() {
        return type;
    }

    public void setLevel(ServerLevel level) {
        this.level = level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    /** Takes the entity out of its level. */
    public void discard() {
        if (level != null) {
            level.getAllEntities().remove(this);
            level = null;
        }
    }
}
