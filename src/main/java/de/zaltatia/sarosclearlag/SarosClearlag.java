/*
 * Forge mod entry point that wires the config, lifecycle listeners and commands together and owns
 * the single entity-clearing scheduler. The constructor registers the COMMON config spec and the
 * listeners. When the server starts, a scheduler is built for that server and started; when it
 * stops, the scheduler is stopped and dropped. ClearlagCommand reaches the same scheduler through
 * getScheduler, so command code sees null whenever no scheduler exists.
 */
package de.zaltatia.sarosclearlag;

import com.mojang.logging.LogUtils;

import de.zaltatia.sarosclearlag.command.ClearlagCommand;
import de.zaltatia.sarosclearlag.config.ClearlagConfig;
import de.zaltatia.sarosclearlag.scheduler.ClearlagScheduler;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.IExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(SarosClearlag.MODID)
public class SarosClearlag {
    public static final String MODID = "sarosclearlag";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Static so the static command handlers can reach it without an instance. It is null before
     * the first server start and after each stop, which is why the handlers check it before use.
     */
    private static ClearlagScheduler scheduler;

    public SarosClearlag(FMLJavaModLoadingContext context) {
        // Register the commonSetup method for modloading
        FMLCommonSetupEvent.getBus(context.getModBusGroup()).addListener(this::commonSetup);

        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ClearlagConfig.SPEC);

        // Accept any client/server version mismatch since this is server-side only
        ModLoadingContext.get().registerExtensionPoint(
            IExtensionPoint.DisplayTest.class,
            IExtensionPoint.DisplayTest.IGNORE_SERVER_VERSION
        );

        // Register server and command events
        ServerStartingEvent.BUS.addListener(this::onServerStarting);
        ServerStoppingEvent.BUS.addListener(this::onServerStopping);
        RegisterCommandsEvent.BUS.addListener(this::onRegisterCommands);

        LOGGER.info("Quill's Clearlag initialized");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Common setup complete");
    }

    private void onServerStarting(ServerStartingEvent event) {
        // A new scheduler is created on every server start and bound to that server instance, so a
        // later start never reuses one bound to an earlier server.
        scheduler = new ClearlagScheduler(event.getServer());
        scheduler.start();
        LOGGER.info("Scheduler started");
    }

    private void onServerStopping(ServerStoppingEvent event) {
        if (scheduler != null) {
            scheduler.stop();
            // Clearing the reference makes getScheduler return null, so the timer and reset
            // commands report that nothing is running instead of acting on a stopped scheduler.
            scheduler = null;
        }
        LOGGER.info("Scheduler stopped");
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        ClearlagCommand.register(event.getDispatcher());
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static ClearlagScheduler getScheduler() {
        return scheduler;
    }
}
