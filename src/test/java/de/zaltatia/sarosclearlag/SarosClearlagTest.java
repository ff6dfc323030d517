/*
 * Drives the mod end to end through the stub dedicated server. The static block deletes the config
 * file and loads the mod once, catching what it prints to standard error. JUnit makes a new
 * instance per test, so each test gets its own server, whose constructor registers the commands,
 * and defaults() gives it a fresh in-memory config and example world. Tests advance time with
 * tick(), send commands through run(), and check replies (command output), received (messages to
 * the player) and entitiesLeft(). Tests that need the scheduler call server.start() themselves,
 * and @AfterEach posts the stop that clears it.
 */
package de.zaltatia.sarosclearlag;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;

import de.zaltatia.sarosclearlag.config.ClearlagConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the dedicated server joins it: built once, then a new server and world for each test. */
class SarosClearlagTest {
    /**
     * Deleted before the mod loads, so the file that
     * configFileIsWrittenWithDefaultsAndEditsTakeEffect parses must be the one this load writes
     * with its defaults.
     */
    static final File CONFIG = new File("config/sarosclearlag-common.toml");
    /**
     * Filled once while the class is set up; the load-log test reads it later, which is why it is
     * static.
     */
    static final ByteArrayOutputStream LOAD_LOG = new ByteArrayOutputStream();

    static {
        CONFIG.delete();
        PrintStream err = System.err;
        // Standard error is redirected only around loadMod, with autoflush on so each printed line
        // reaches LOAD_LOG at once.
        System.setErr(new PrintStream(LOAD_LOG, true));
        DedicatedServer.loadMod(SarosClearlag.class);
        System.setErr(err);
    }

    final DedicatedServer server = new DedicatedServer();
    /**
     * Text sent back to the command source, in order; tests pick lines out by index.
     */
    final List<String> replies = new ArrayList<>();
    /**
     * Text sent to the example player, such as auto-clear warnings and clear broadcasts.
     */
    final List<String> received = new ArrayList<>();

    @BeforeEach
    void defaults() {
        // Swaps the spec's config for an empty in-memory one, which setConfig fills with every
        // default. Values set() by the previous test therefore do not carry over, and they never
        // reach the file.
        ClearlagConfig.SPEC.setConfig(CommentedConfig.inMemory());
        // The world holds 15 entities: the player and 12 more in the first level, and one item and
        // one zombie in the second. The counts asserted below come from this world.
        server.makeExampleWorld(message -> received.add(message.getString()));
    }

    @AfterEach
    void stop() {
        // Posts the stopping event so the mod's scheduler does not outlive the test.
        server.stop();
    }

    CommandSourceStack source(int permissionLevel) {
        return new CommandSourceStack(server, permissionLevel, message -> replies.add(message.getString()));
    }

    /**
     * Level 4 is above the gamemaster level of 2 that the command requires; the result is whatever
     * the command returns.
     */
    int run(String command) {
        return server.runCommand(command, source(4));
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each call posts one server tick; at 20 ticks a second, tick(60 * 20) is one minute.
            server.tick();
        }
    }

    int entitiesLeft() {
        int left = 0;
        for (ServerLevel level : server.getAllLevels()) {
            // The player is counted too, and discarded entities have already left the live list.
            left += level.getAllEntities().size();
        }
        return left;
    }

    static String warning(int seconds) {
        // §e and §a are colour codes, kept in the text the player receives.
        return "§e[Clearlag] Warning! Entities will be cleared in " + seconds + " seconds!";
    }

    @Test
    void loadingTheModLogsItsStartAndCommonSetup() {
        assertTrue(LOAD_LOG.toString().contains("Quill's Clearlag initialized"));
        assertTrue(LOAD_LOG.toString().contains("Common setup complete"));
    }

    @Test
    void serverStartMakesTheSchedulerAndStopEndsIt() {
        server.start();
        assertNotNull(SarosClearlag.getScheduler());
        server.stop();
        assertNull(SarosClearlag.getScheduler());
    }

    @Test
    void autoClearWarnsThenClearsAndStartsAgain() {
        ClearlagConfig.AUTO_CLEAR_INTERVAL.set(60);
        server.start();
        tick(60 * 20);
        // Warnings come at 30, 10, 5, 3 and 1 seconds before the 60-second clear, and 15 − 8 = 7
        // entities remain.
        assertEquals(List.of(warning(30), warning(10), warning(5), warning(3), warning(1), "§a[Clearlag] Cleared 8 entities!"), received);
        assertEquals(7, entitiesLeft());
        tick(60 * 20); // started again: the same warnings, then nothing is left to clear
        // Indices 0–4 are the first warnings and 5 is the first clear, so 6–10 must repeat 0–4 and
        // 11 is the second clear.
        assertEquals(received.subList(0, 5), received.subList(6, 11));
        assertEquals("§a[Clearlag] Cleared 0 entities!", received.get(11));
    }

    @Test
    void warningsNeedShowWarningsAndBroadcast() {
        ClearlagConfig.AUTO_CLEAR_INTERVAL.set(60);
        ClearlagConfig.SHOW_WARNINGS.set(false);
        server.start();
        tick(60 * 20);
        assertEquals(List.of("§a[Clearlag] Cleared 8 entities!"), received);
        ClearlagConfig.SHOW_WARNINGS.set(true);
        ClearlagConfig.BROADCAST_CLEAR_MESSAGE.set(false);
        // Settings changed while the server runs apply to the next round. With broadcasting off,
        // neither warnings nor the clear message arrive, so the size stays 1.
        tick(60 * 20);
        assertEquals(1, received.size());
    }

    @Test
    void clearRemovesTheClearableEntities() {
        // runCommand strips the leading slash, and the command returns the number cleared.
        assertEquals(8, run("/clearlag clear"));
        assertEquals("§a[Clearlag] Cleared 8 entities!", replies.get(1));
        assertEquals(7, entitiesLeft());
    }

    @Test
    void countRemovesNothing() {
        assertEquals(8, run("clearlag count"));
        assertEquals("§e[Clearlag] There are currently §f8§e entities that would be cleared.", replies.get(0));
        // Counting leaves all 15 entities in place.
        assertEquals(15, entitiesLeft());
    }

    @Test
    void infoShowsTheSettings() {
        ClearlagConfig.AUTO_CLEAR_INTERVAL.set(45);
        run("clearlag info");
        // Info prints 11 lines, with the interval on the third.
        assertEquals(11, replies.size());
        assertEquals("§eAuto-clear interval: §f45 seconds", replies.get(2));
    }

    @Test
    void timerShowsTheTimeToTheNextClear() {
        server.start();
        tick(20 * 15 + 1);
        // The default 300 s is 6000 ticks; 6000 − 301 = 5699 ticks, which is 284 whole seconds,
        // shown as 4m 44s.
        assertEquals(284, run("clearlag timer"));
        assertEquals("§e[Clearlag] Time until next clear: §f4m 44s", replies.get(0));
    }

    @Test
    void timerAndResetFailWithoutScheduler() {
        // Without server.start() there is no scheduler, so both commands return 0 and send the
        // same error reply.
        assertEquals(0, run("clearlag timer"));
        assertEquals(0, run("clearlag reset"));
        assertEquals(List.of("§c[Clearlag] Scheduler is not running!", "§c[Clearlag] Scheduler is not running!"), replies);
    }

    @Test
    void resetPutsTheTimerBack() {
        server.start();
        tick(100);
        run("clearlag reset");
        // After 100 ticks (5 s), reset puts the countdown back to the full default of 300 seconds.
        assertEquals(300, SarosClearlag.getScheduler().getSecondsUntilClear());
    }

    @Test
    void reloadRestartsWithTheCurrentInterval() {
        server.start();
        ClearlagConfig.AUTO_CLEAR_INTERVAL.set(60);
        // The scheduler was started with 300, so the 60 can only come from reload reading the
        // config again.
        run("clearlag reload");
        assertEquals(60, SarosClearlag.getScheduler().getSecondsUntilClear());
    }

    @Test
    void helpAndBareCommandListTheCommands() {
        run("clearlag help");
        run("clearlag");
        assertEquals(16, replies.size());
        // Help and the bare command each print the same 8 lines.
        assertEquals(replies.subList(0, 8), replies.subList(8, 16));
        assertEquals("§e/clearlag reload §7- Reload configuration", replies.get(6));
    }

    @Test
    void onlyGameMastersMayUseTheCommand() {
        assertEquals(8, server.runCommand("clearlag count", source(Permissions.COMMANDS_GAMEMASTER)));
        // A level-1 source fails the requirement, so the stub dispatcher finds no node and throws,
        // just as it does for an unknown sub-word.
        assertThrows(IllegalArgumentException.class, () -> server.runCommand("clearlag", source(1)));
        assertThrows(IllegalArgumentException.class, () -> run("clearlag nothing"));
    }

    @Test
    void configFileIsWrittenWithDefaultsAndEditsTakeEffect() throws Exception {
        CommentedConfig written = TomlFormat.instance().createParser().parse(CONFIG, FileNotFoundAction.THROW_ERROR);
        // The 20 values are spread over the top-level sections, so the count adds up the sizes of
        // the sections.
        assertEquals(20, written.valueMap().values().stream().mapToInt(section -> ((Config) section).size()).sum());
        assertEquals(300, written.<Integer>get(List.of("Auto Clear Settings", "autoCleanInterval")));
        assertEquals(List.of("minecraft:item"), written.get(List.of("Entity Filtering", "entityWhitelist")));

        // This edits the file on disk; the loop then waits up to 100 × 100 ms = 10 s for the
        // reload to reach the spec.
        Files.writeString(CONFIG.toPath(), Files.readString(CONFIG.toPath()).replace("autoCleanInterval = 300", "autoCleanInterval = 45"));
        for (int i = 0; i < 100 && ClearlagConfig.AUTO_CLEAR_INTERVAL.get() != 45; i++) {
            Thread.sleep(100);
        }
        assertEquals(45, ClearlagConfig.AUTO_CLEAR_INTERVAL.get());
    }

    @Test
    void playersAreNeverCleared() {
        ClearlagConfig.USE_WHITELIST_MODE.set(true);
        ClearlagConfig.ENTITY_WHITELIST.set(List.of("minecraft:player"));
        // Even when whitelisted, the player is not counted.
        assertEquals(0, run("clearlag count"));
    }

    @Test
    void namedTamedAndLeashedEntitiesAreProtectedByTheirSwitches() {
        ClearlagConfig.USE_WHITELIST_MODE.set(true);
        ClearlagConfig.ENTITY_WHITELIST.set(List.of("minecraft:zombie", "minecraft:wolf"));
        // The candidates are the four zombies and the wolf. With every protection on, only the two
        // plain zombies count; each switch turned off adds one more: the named zombie, the tamed
        // wolf, then the leashed zombie.
        assertEquals(2, run("clearlag count"));
        ClearlagConfig.PROTECT_NAMED_ENTITIES.set(false);
        assertEquals(3, run("clearlag count"));
        ClearlagConfig.PROTECT_TAMED_ENTITIES.set(false);
        assertEquals(4, run("clearlag count"));
        ClearlagConfig.PROTECT_LEASHED_ENTITIES.set(false);
        assertEquals(5, run("clearlag count"));
    }

    @Test
    void whitelistModeAndProtectionRadius() {
        ClearlagConfig.USE_WHITELIST_MODE.set(true);
        // The default whitelist holds only minecraft:item, so the three items count.
        assertEquals(3, run("clearlag count"));
        // items at 10 and 20 blocks from the player, and one at its position in the other level
        ClearlagConfig.PROTECTION_RADIUS_PLAYERS.set(15);
        // Only the item 10 blocks away lies within 15, leaving 2.
        assertEquals(2, run("clearlag count"));
    }

    @Test
    void eachCategorySwitchKeepsItsKind() {
        ClearlagConfig.ENTITY_BLACKLIST.set(List.of("minecraft:item", "minecraft:arrow", "minecraft:experience_orb",
                "minecraft:zombie", "minecraft:pig", "minecraft:oak_boat", "minecraft:minecart"));
        ClearlagConfig.CLEAR_BOATS.set(true);
        ClearlagConfig.CLEAR_MINECARTS.set(true);
        // 3 items, 2 arrows, 1 orb, the 2 unprotected zombies, the pig, the boat and the minecart
        // make 11; the wolf is not listed.
        assertEquals(11, run("clearlag count"));
        Map.of(ClearlagConfig.CLEAR_ITEMS, 3, ClearlagConfig.CLEAR_MOBS, 2, ClearlagConfig.CLEAR_PROJECTILES, 2,
                ClearlagConfig.CLEAR_BOATS, 1, ClearlagConfig.CLEAR_MINECARTS, 1, ClearlagConfig.CLEAR_XP_ORBS, 1)
            .forEach((clearSwitch, kept) -> {
                clearSwitch.set(false);
                assertEquals(11 - kept, run("clearlag count"));
                // Each switch is turned back on at once, so it is checked on its own against 11,
                // whatever order Map.of iterates in.
                clearSwitch.set(true);
            });
    }

    @Test
    void anEntityTypeTheRegistryDoesNotHoldIsKept() {
        server.getAllLevels().iterator().next().addFreshEntity(new Mob(new EntityType(MobCategory.MONSTER)));
        // A type built outside the registry has no id, and the new mob is not counted, so the
        // count stays 8.
        assertEquals(8, run("clearlag count"));
    }
}
