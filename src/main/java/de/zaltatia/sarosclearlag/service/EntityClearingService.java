/*
 * Decides which entities in every loaded level are removed, and removes them. The clearing and
 * counting entry points share one predicate, so a count previews what a clear would take in the
 * same world state. The predicate runs the protections first: players, named, tamed and leashed
 * entities, and entities near a player. It then checks type-list membership and the per-category
 * toggles. Any check that fails keeps the entity, and all settings are read from config on each
 * call.
 */
package de.zaltatia.sarosclearlag.service;

import de.zaltatia.sarosclearlag.SarosClearlag;
import de.zaltatia.sarosclearlag.config.ClearlagConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.phys.Vec3;

public class EntityClearingService {
    
    public static int clearEntities(MinecraftServer server) {
        int totalCleared = 0;
        
        for (ServerLevel level : server.getAllLevels()) {
            // Matches are collected first and discarded after the scan, so the level's entity
            // iteration is not changed while it runs.
            List<Entity> entitiesToRemove = new ArrayList<>();
            
            for (Entity entity : level.getAllEntities()) {
                if (shouldClearEntity(entity, level)) {
                    entitiesToRemove.add(entity);
                }
            }
            
            for (Entity entity : entitiesToRemove) {
                entity.discard();
                // Counted once per discarded entity across all levels; the scheduler puts this
                // total in its clear message.
                totalCleared++;
            }
        }
        
        if (totalCleared > 0) {
            SarosClearlag.getLogger().info("Cleared {} entities", totalCleared);
        }
        
        return totalCleared;
    }

    /**
     * The first check that applies returns false and keeps the entity; true only when every check
     * passes.
     */
    private static boolean shouldClearEntity(Entity entity, ServerLevel level) {
        // Always protect players
        if (entity instanceof ServerPlayer) {
            return false;
        }

        // Protection checks
        if (ClearlagConfig.PROTECT_NAMED_ENTITIES.get() && entity.hasCustomName()) {
            return false;
        }

        if (ClearlagConfig.PROTECT_TAMED_ENTITIES.get() && entity instanceof TamableAnimal tamable && tamable.isTame()) {
            return false;
        }

        if (ClearlagConfig.PROTECT_LEASHED_ENTITIES.get() && entity instanceof Mob mob && mob.isLeashed()) {
            return false;
        }

        // Check protection radius
        int protectionRadius = ClearlagConfig.PROTECTION_RADIUS_PLAYERS.get();
        // A radius of 0 or less turns this check off; with 32, an entity exactly 32 blocks from a
        // player in the same level is kept, since the test is inclusive.
        if (protectionRadius > 0) {
            Vec3 entityPos = entity.position();
            for (ServerPlayer player : level.players()) {
                if (player.position().distanceTo(entityPos) <= protectionRadius) {
                    return false;
                }
            }
        }

        // Check entity type filters
        Identifier entityType = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // Without a registry id the entity cannot be matched against a list, so it is kept.
        if (entityType == null) {
            return false;
        }

        List<? extends String> filterList = ClearlagConfig.USE_WHITELIST_MODE.get() ? 
                ClearlagConfig.ENTITY_WHITELIST.get() : 
                ClearlagConfig.ENTITY_BLACKLIST.get();
        
        // Ids are compared as full strings such as minecraft:zombie; in either mode, only types
        // that appear in the chosen list go on to be cleared.
        boolean inList = filterList.contains(entityType.toString());
        
        if (!inList) {
            return false;
        }

        // Check category settings
        if (entity instanceof ItemEntity && !ClearlagConfig.CLEAR_ITEMS.get()) {
            return false;
        }
        // CLEAR_MOBS keeps only mobs whose category is MONSTER; other mobs ignore this toggle.
        if (entity instanceof Mob mob && 
                !ClearlagConfig.CLEAR_MOBS.get() && 
                mob.getType().getCategory() == MobCategory.MONSTER) {
            return false;
        }
        if (entity instanceof Projectile && !ClearlagConfig.CLEAR_PROJECTILES.get()) {
            return false;
        }
        if (entity instanceof AbstractBoat && !ClearlagConfig.CLEAR_BOATS.get()) {
            return false;
        }
        if (entity instanceof AbstractMinecart && !ClearlagConfig.CLEAR_MINECARTS.get()) {
            return false;
        }
        if (entity instanceof ExperienceOrb && !ClearlagConfig.CLEAR_XP_ORBS.get()) {
            return false;
        }

        // Reached only by entities that are not protected, are listed, and are not excluded by a
        // category toggle.
        return true;
    }

    /**
     * Runs the same predicate without discarding, so the world is left unchanged.
     */
    public static int countClearableEntities(MinecraftServer server) {
        int count = 0;
        
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (shouldClearEntity(entity, level)) {
                    count++;
                }
            }
        }
        
        return count;
    }
}
