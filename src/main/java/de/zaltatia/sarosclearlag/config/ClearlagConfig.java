/*
 * Declares the mod's COMMON Forge config: every setting is a static handle built in one static
 * block and then frozen into SPEC, which SarosClearlag registers. Settings are grouped into five
 * sections by push and pop on a shared builder, so each value's path in the file is its section
 * name plus its key. Callers read current values through get() on the handles, as ClearlagCommand
 * does for the info output and the clear message.
 */
package de.zaltatia.sarosclearlag.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ClearlagConfig {
    /**
     * Shared by every definition below. Definitions added after build() would not belong to SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned last in the static block, after all values are defined. The handles only return
     * data once this spec is registered and its config file is loaded.
     */
    public static final ForgeConfigSpec SPEC;

    // Auto-clear settings
    public static final ForgeConfigSpec.BooleanValue AUTO_CLEAR_ENABLED;
    /**
     * Stored in seconds and limited to 30 through 3600, with a default of 300. /clearlag info
     * prints it with a seconds suffix.
     */
    public static final ForgeConfigSpec.IntValue AUTO_CLEAR_INTERVAL;
    public static final ForgeConfigSpec.BooleanValue SHOW_WARNINGS;
    /**
     * Seconds before a clear, limited to 5 through 120, with a default of 30.
     */
    public static final ForgeConfigSpec.IntValue WARNING_TIME;

    // Entity filtering
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENTITY_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENTITY_WHITELIST;
    public static final ForgeConfigSpec.BooleanValue USE_WHITELIST_MODE;

    // Clear settings
    public static final ForgeConfigSpec.BooleanValue CLEAR_ITEMS;
    public static final ForgeConfigSpec.BooleanValue CLEAR_MOBS;
    public static final ForgeConfigSpec.BooleanValue CLEAR_PROJECTILES;
    public static final ForgeConfigSpec.BooleanValue CLEAR_BOATS;
    public static final ForgeConfigSpec.BooleanValue CLEAR_MINECARTS;
    public static final ForgeConfigSpec.BooleanValue CLEAR_XP_ORBS;

    // Protection settings
    public static final ForgeConfigSpec.BooleanValue PROTECT_NAMED_ENTITIES;
    public static final ForgeConfigSpec.BooleanValue PROTECT_TAMED_ENTITIES;
    public static final ForgeConfigSpec.BooleanValue PROTECT_LEASHED_ENTITIES;
    public static final ForgeConfigSpec.IntValue PROTECTION_RADIUS_PLAYERS;

    // Messages
    public static final ForgeConfigSpec.BooleanValue BROADCAST_CLEAR_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> CLEAR_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> WARNING_MESSAGE;

    static {
        // Auto-clear configuration
        BUILDER.push("Auto Clear Settings");

        AUTO_CLEAR_ENABLED = BUILDER
                .comment("Enable automatic entity clearing at set intervals")
                .define("autoCleanEnabled", true);

        AUTO_CLEAR_INTERVAL = BUILDER
                .comment("Interval in seconds between automatic clears (default: 300 = 5 minutes)")
                .defineInRange("autoCleanInterval", 300, 30, 3600);

        SHOW_WARNINGS = BUILDER
                .comment("Show warning messages before clearing entities")
                .define("showWarnings", true);

        WARNING_TIME = BUILDER
                .comment("Time in seconds before clear to show warnings (default: 30)")
                .defineInRange("warningTime", 30, 5, 120);

        BUILDER.pop();

        // Entity filtering
        BUILDER.push("Entity Filtering");

        USE_WHITELIST_MODE = BUILDER
                .comment("If true, only entities in the whitelist will be cleared. If false, entities in the blacklist will be cleared.")
                .define("useWhitelistMode", false);

        // The default is built with Arrays.asList. The validator lambda accepts an entry only when
        // it is a String, and entries take the namespace:path form shown in the comment.
        ENTITY_BLACKLIST = BUILDER
                .comment(
                    "List of entity types to clear (used when whitelist mode is disabled)",
                    "Format: minecraft:entity_type or modid:entity_type",
                    "Examples: minecraft:zombie, minecraft:item, minecraft:arrow"
                )
                .defineList("entityBlacklist", Arrays.asList(
                    "minecraft:item",
                    "minecraft:arrow",
                    "minecraft:experience_orb",
                    "minecraft:zombie",
                    "minecraft:skeleton",
                    "minecraft:creeper",
                    "minecraft:spider",
                    "minecraft:enderman"
                ), obj -> obj instanceof String);

        // Uses the same element validator as the blacklist. The default holds only minecraft:item,
        // so enabling whitelist mode without editing the list leaves a single entry.
        ENTITY_WHITELIST = BUILDER
                .comment(
                    "List of entity types to clear (used when whitelist mode is enabled)",
                    "Format: minecraft:entity_type or modid:entity_type"
                )
                .defineList("entityWhitelist", Arrays.asList(
                    "minecraft:item"
                ), obj -> obj instanceof String);

        BUILDER.pop();

        // Clear settings
        BUILDER.push("Clear Settings");

        // Each clear category is a separate boolean. Boats and minecarts default to false, while
        // items, mobs, projectiles and XP orbs default to true.
        CLEAR_ITEMS = BUILDER
                .comment("Clear dropped items")
                .define("clearItems", true);

        CLEAR_MOBS = BUILDER
                .comment("Clear hostile mobs")
                .define("clearMobs", true);

        CLEAR_PROJECTILES = BUILDER
                .comment("Clear projectiles (arrows, snowballs, etc.)")
                .define("clearProjectiles", true);

        CLEAR_BOATS = BUILDER
                .comment("Clear boats")
                .define("clearBoats", false);

        CLEAR_MINECARTS = BUILDER
                .comment("Clear minecarts")
                .define("clearMinecarts", false);

        CLEAR_XP_ORBS = BUILDER
                .comment("Clear experience orbs")
                .define("clearXpOrbs", true);

        BUILDER.pop();

        // Protection settings
        BUILDER.push("Protection Settings");

        PROTECT_NAMED_ENTITIES = BUILDER
                .comment("Protect entities with custom names from being cleared")
                .define("protectNamedEntities", true);

        PROTECT_TAMED_ENTITIES = BUILDER
                .comment("Protect tamed entities (pets) from being cleared")
                .define("protectTamedEntities", true);

        PROTECT_LEASHED_ENTITIES = BUILDER
                .comment("Protect leashed entities from being cleared")
                .define("protectLeashedEntities", true);

        // Ranges from 0 to 128 with 0 as the default, and its description treats 0 as switched
        // off.
        PROTECTION_RADIUS_PLAYERS = BUILDER
                .comment("Radius around players where entities are protected (0 to disable)")
                .defineInRange("protectionRadiusPlayers", 0, 0, 128);

        BUILDER.pop();

        // Messages
        BUILDER.push("Messages");

        BROADCAST_CLEAR_MESSAGE = BUILDER
                .comment("Broadcast a message to all players when entities are cleared")
                .define("broadcastClearMessage", true);

        // Read by the clear command, which swaps the literal {count} token for the number cleared.
        // The default embeds § colour codes, so custom text can use them too.
        CLEAR_MESSAGE = BUILDER
                .comment("Message shown after clearing entities. Use {count} for entity count.")
                .define("clearMessage", "§a[Clearlag] Cleared {count} entities!");

        // Takes a {time} token instead of {count}, and its default likewise starts with a § colour
        // code.
        WARNING_MESSAGE = BUILDER
                .comment("Warning message shown before clearing. Use {time} for seconds remaining.")
                .define("warningMessage", "§e[Clearlag] Warning! Entities will be cleared in {time} seconds!");

        BUILDER.pop();

        // Must run after every define and pop. The balanced push and pop calls above leave the
        // builder at the root when the spec is built.
        SPEC = BUILDER.build();
    }
}
