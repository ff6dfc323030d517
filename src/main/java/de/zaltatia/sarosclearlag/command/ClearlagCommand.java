/*
 * Registers the /clearlag command tree and implements each subcommand as a static handler. Clear
 * and count pass the entity work to EntityClearingService. Timer, reset and reload act on the
 * scheduler obtained from SarosClearlag, and info and help only print config values or usage
 * lines. Each handler returns an int that Brigadier passes back as the command result: a count,
 * seconds, 1 for success or 0 when no scheduler exists.
 */
package de.zaltatia.sarosclearlag.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import de.zaltatia.sarosclearlag.SarosClearlag;
import de.zaltatia.sarosclearlag.config.ClearlagConfig;
import de.zaltatia.sarosclearlag.service.EntityClearingService;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.Permissions;

public class ClearlagCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root node and so gates every subcommand, because
        // children are only reachable through it. A bare /clearlag with no subcommand falls
        // through to the final executes and shows help.
        dispatcher.register(
            Commands.literal("clearlag")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.literal("clear")
                    .executes(ClearlagCommand::executeClear))
                .then(Commands.literal("info")
                    .executes(ClearlagCommand::executeInfo))
                .then(Commands.literal("count")
                    .executes(ClearlagCommand::executeCount))
                .then(Commands.literal("reload")
                    .executes(ClearlagCommand::executeReload))
                .then(Commands.literal("timer")
                    .executes(ClearlagCommand::executeTimer))
                .then(Commands.literal("reset")
                    .executes(ClearlagCommand::executeReset))
                .then(Commands.literal("help")
                    .executes(ClearlagCommand::executeHelp))
                .executes(ClearlagCommand::executeHelp)
        );
    }

    private static int executeClear(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.getServer();

        // The true flag also reports this feedback to other operators and the server log, so
        // manual clears leave a trace.
        source.sendSuccess(() -> Component.literal("§e[Clearlag] Clearing entities..."), true);

        // The returned count feeds both the chat message and the command result.
        int cleared = EntityClearingService.clearEntities(server);

        // Only the literal {count} token is substituted. With the default message and 42 cleared
        // entities, this yields "§a[Clearlag] Cleared 42 entities!".
        String message = ClearlagConfig.CLEAR_MESSAGE.get().replace("{count}", String.valueOf(cleared));
        source.sendSuccess(() -> Component.literal(message), true);

        return cleared;
    }

    private static int executeInfo(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        // Lists only some of the settings: boats, minecarts, XP orbs, leashed protection, the
        // player radius and the entity lists are not printed. Passing false keeps this output to
        // the caller.
        source.sendSuccess(() -> Component.literal("§6=== Quill's Clearlag Info ==="), false);
        source.sendSuccess(() -> Component.literal("§eAuto-clear enabled: §f" + ClearlagConfig.AUTO_CLEAR_ENABLED.get()), false);
        source.sendSuccess(() -> Component.literal("§eAuto-clear interval: §f" + ClearlagConfig.AUTO_CLEAR_INTERVAL.get() + " seconds"), false);
        source.sendSuccess(() -> Component.literal("§eShow warnings: §f" + ClearlagConfig.SHOW_WARNINGS.get()), false);
        source.sendSuccess(() -> Component.literal("§eWarning time: §f" + ClearlagConfig.WARNING_TIME.get() + " seconds"), false);
        source.sendSuccess(() -> Component.literal("§eWhitelist mode: §f" + ClearlagConfig.USE_WHITELIST_MODE.get()), false);
        source.sendSuccess(() -> Component.literal("§eClear items: §f" + ClearlagConfig.CLEAR_ITEMS.get()), false);
        source.sendSuccess(() -> Component.literal("§eClear mobs: §f" + ClearlagConfig.CLEAR_MOBS.get()), false);
        source.sendSuccess(() -> Component.literal("§eClear projectiles: §f" + ClearlagConfig.CLEAR_PROJECTILES.get()), false);
        source.sendSuccess(() -> Component.literal("§eProtect named entities: §f" + ClearlagConfig.PROTECT_NAMED_ENTITIES.get()), false);
        source.sendSuccess(() -> Component.literal("§eProtect tamed entities: §f" + ClearlagConfig.PROTECT_TAMED_ENTITIES.get()), false);

        return 1;
    }

    private static int executeCount(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.getServer();

        int count = EntityClearingService.countClearableEntities(server);

        // The same count becomes the command result as well as the chat line.
        source.sendSuccess(() -> Component.literal("§e[Clearlag] There are currently §f" + count + "§e entities that would be cleared."), false);

        return count;
    }

    private static int executeReload(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        // Restart the scheduler with the current config values
        if (SarosClearlag.getScheduler() != null) {
            // Stop is called before start on the same instance. Without a running server there is
            // no scheduler, and only the success message below is sent.
            SarosClearlag.getScheduler().stop();
            SarosClearlag.getScheduler().start();
        }

        source.sendSuccess(() -> Component.literal("§a[Clearlag] Configuration reloaded and scheduler restarted!"), true);

        return 1;
    }

    private static int executeTimer(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        // Returning 0 signals failure to Brigadier when no scheduler exists, for example before
        // the server starts or after it stops.
        if (SarosClearlag.getScheduler() == null) {
            source.sendFailure(Component.literal("§c[Clearlag] Scheduler is not running!"));
            return 0;
        }

        int seconds = SarosClearlag.getScheduler().getSecondsUntilClear();
        // The remaining time is split into whole minutes and leftover seconds, so 125 seconds
        // gives 2m 5s. The raw seconds are returned as the result.
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;

        source.sendSuccess(() -> Component.literal("§e[Clearlag] Time until next clear: §f" + minutes + "m " + remainingSeconds + "s"), false);

        return seconds;
    }

    private static int executeReset(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        if (SarosClearlag.getScheduler() == null) {
            source.sendFailure(Component.literal("§c[Clearlag] Scheduler is not running!"));
            return 0;
        }

        // The countdown restart is handed to the scheduler. Like clear, the message is broadcast
        // with true so operators see the reset.
        SarosClearlag.getScheduler().resetTimer();

        source.sendSuccess(() -> Component.literal("§a[Clearlag] Timer has been reset!"), true);

        return 1;
    }

    private static int executeHelp(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        // Also bound to the bare /clearlag root. The listing order differs from the registration
        // order, but each line matches a registered literal.
        source.sendSuccess(() -> Component.literal("§6=== Quill's Clearlag Commands ==="), false);
        source.sendSuccess(() -> Component.literal("§e/clearlag clear §7- Manually clear entities"), false);
        source.sendSuccess(() -> Component.literal("§e/clearlag info §7- Show configuration info"), false);
        source.sendSuccess(() -> Component.literal("§e/clearlag count §7- Count clearable entities"), false);
        source.sendSuccess(() -> Component.literal("§e/clearlag timer §7- Show time until next clear"), false);
        source.sendSuccess(() -> Component.literal("§e/clearlag reset §7- Reset the clear timer"), false);
        source.sendSuccess(() -> Component.literal("§e/clearlag reload §7- Reload configuration"), false);
        source.sendSuccess(() -> Component.literal("§e/clearlag help §7- Show this help message"), false);

        return 1;
    }
}
