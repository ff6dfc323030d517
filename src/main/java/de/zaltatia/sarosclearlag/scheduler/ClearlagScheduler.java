/*
 * Counts server ticks down to an automatic entity clear, broadcasting chat warnings as it nears
 * and a summary after EntityClearingService removes entities. The constructor hooks the tick
 * listener at once, but nothing happens until start sets running, and stop only clears that flag.
 * Config is re-read every tick, so turning auto-clear off pauses the countdown where it stands.
 */
package de.zaltatia.sarosclearlag.scheduler;

import de.zaltatia.sarosclearlag.SarosClearlag;
import de.zaltatia.sarosclearlag.config.ClearlagConfig;
import de.zaltatia.sarosclearlag.service.EntityClearingService;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;

public class ClearlagScheduler {
    private static final int TICKS_PER_SECOND = 20;
    
    private final MinecraftServer server;
    /**
     * Remaining ticks; seconds are derived by integer division, so 619 ticks reads as 30 seconds.
     */
    private int ticksUntilClear;
    /**
     * Makes the first threshold warning fire once per cycle; cleared after every clear.
     */
    private boolean warningShown;
    private boolean running;

    public ClearlagScheduler(MinecraftServer server) {
        this.server = server;
        this.running = false;
        
        // Register tick event
        TickEvent.ServerTickEvent.Post.BUS.addListener(this::onServerTick);
    }

    public void start() {
        if (!ClearlagConfig.AUTO_CLEAR_ENABLED.get()) {
            return;
        }
        
        // An interval of 300 seconds gives 6000 ticks, counted down by one per server tick.
        this.ticksUntilClear = ClearlagConfig.AUTO_CLEAR_INTERVAL.get() * TICKS_PER_SECOND;
        this.warningShown = false;
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }

    private void onServerTick(TickEvent.ServerTickEvent.Post event) {
        if (!running || !ClearlagConfig.AUTO_CLEAR_ENABLED.get()) {
            return;
        }

        ticksUntilClear--;
        
        int secondsUntilClear = ticksUntilClear / TICKS_PER_SECOND;
        
        // Show warning
        if (ClearlagConfig.SHOW_WARNINGS.get() && ClearlagConfig.BROADCAST_CLEAR_MESSAGE.get()) {
            int warningTime = ClearlagConfig.WARNING_TIME.get();
            
            // With a warning time of 30, this fires on the tick where the counter reaches 619, and
            // never at zero seconds.
            if (!warningShown && secondsUntilClear <= warningTime && secondsUntilClear > 0) {
                showWarning(secondsUntilClear);
                warningShown = true;
            }
            
            // Show additional warnings at specific intervals
            if (ticksUntilClear % TICKS_PER_SECOND == 0) {
                // Reached only on whole-second ticks, so each fires once, at 200, 100, 60 and 20
                // ticks left.
                if (secondsUntilClear == 10 || secondsUntilClear == 5 || secondsUntilClear == 3 || secondsUntilClear == 1) {
                    showWarning(secondsUntilClear);
                }
            }
        }
        
        // Clear entities
        if (ticksUntilClear <= 0) {
            // A failure is logged rather than thrown, so the timer below still resets and the
            // countdown goes on.
            try {
                int cleared = EntityClearingService.clearEntities(server);
                
                if (ClearlagConfig.BROADCAST_CLEAR_MESSAGE.get()) {
                    broadcastClearMessage(cleared);
                }
            } catch (Exception e) {
                SarosClearlag.getLogger().error("Error clearing entities", e);
            }
            
            // Reset timer
            ticksUntilClear = ClearlagConfig.AUTO_CLEAR_INTERVAL.get() * TICKS_PER_SECOND;
            // The timer refills whether or not the clear succeeded; an interval of 0 makes the
            // counter negative on the next tick, so a clear then runs every tick.
            warningShown = false;
        }
    }

    private void showWarning(int seconds) {
        String message = ClearlagConfig.WARNING_MESSAGE.get()
                .replace("{time}", String.valueOf(seconds));
        
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.sendSystemMessage(Component.literal(message));
        }
    }

    private void broadcastClearMessage(int count) {
        String message = ClearlagConfig.CLEAR_MESSAGE.get()
                .replace("{count}", String.valueOf(count));
        
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.sendSystemMessage(Component.literal(message));
        }
    }

    /**
     * Before start runs, the counter is 0, so this returns 0.
     */
    public int getSecondsUntilClear() {
        return ticksUntilClear / TICKS_PER_SECOND;
    }

    /**
     * Leaves running untouched, so a stopped scheduler stays stopped.
     */
    public void resetTimer() {
        this.ticksUntilClear = ClearlagConfig.AUTO_CLEAR_INTERVAL.get() * TICKS_PER_SECOND;
        this.warningShown = false;
    }
}
