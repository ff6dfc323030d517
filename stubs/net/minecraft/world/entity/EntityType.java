// Stand-in for Minecraft: entity types, registered under their ids.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class EntityType {
    public static final EntityType PLAYER = register("player", MobCategory.MISC);
    public static final EntityType ITEM = register("item", MobCategory.MISC);
    public static final EntityType ARROW = register("arrow", MobCategory.MISC);
    public static final EntityType EXPERIENCE_ORB = register("experience_orb", MobCategory.MISC);
    public static final EntityType ZOMBIE = register("zombie", MobCategory.MONSTER);
    public static final EntityType WOLF = register("wolf", MobCategory.CREATURE);
    public static final EntityType PIG = register("pig", MobCategory.CREATURE);
    public static final EntityType OAK_BOAT = register("oak_boat", MobCategory.MISC);
    public static final EntityType MINECART = register("minecart", MobCategory.MISC);

    private final MobCategory category;

    /**
     * A type made here is in no registry. This stub's getKey then gives null, whereas Minecraft's
     * defaulted entity registry answers with its default id.
     */
    public EntityType(MobCategory category) {
        this.category = category;
    }

    private static EntityType register(String name, MobCategory category) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name), new EntityType(category));
    }

    public MobCategory getCategory() {
        return category;
    }
}
