// Stand-in for the Forge dedicated server that hosts the mod: builds it, posts its events, keeps a small world,
// ticks 20 times a second and runs each line typed on standard input as a console command until `stop`.
package net.minecraft.server.dedicated;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class DedicatedServer extends MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** A new server hands its command dispatcher to the mods. */
    public DedicatedServer() {
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Builds a @Mod class as Forge does, only when META-INF/mods.toml declares its id, then posts common setup. */
    public static void loadMod(Class<?> modClass) {
        String modId = modClass.getAnnotation(Mod.class).value();
        InputStream modsToml = modClass.getResourceAsStream("/META-INF/mods.toml");
        List<Config> mods = modsToml == null ? List.of() : TomlFormat.instance().createParser().parse(modsToml).getOrElse("mods", List.of());
        if (mods.stream().noneMatch(mod -> modId.equals(mod.get("modId")))) {
            throw new IllegalStateException("META-INF/mods.toml does not declare the mod " + modId);
        }
        ModLoadingContext.get().setActiveNamespace(modId);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        try {
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build the mod " + modId, e);
        }
        // Only common setup is posted; Forge also fires the construct, dedicated-server setup,
        // inter-mod and load-complete events.
        FMLCommonSetupEvent.getBus(context.getModBusGroup()).post(new FMLCommonSetupEvent());
    }

    /** Two levels, 10 blocks between neighbours: the player and one of each kind in the first. */
    public ServerPlayer makeExampleWorld(Consumer<Component> playerConnection) {
        ServerPlayer player = new ServerPlayer(playerConnection);
        Mob named = new Mob(EntityType.ZOMBIE);
        named.setCustomName(Component.literal("Bob"));
        Mob leashed = new Mob(EntityType.ZOMBIE);
        leashed.setLeashedTo(player);
        TamableAnimal wolf = new TamableAnimal(EntityType.WOLF);
        wolf.setTame(true);
        spawn(createLevel(), player, new ItemEntity(EntityType.ITEM), new ItemEntity(EntityType.ITEM),
                new Projectile(EntityType.ARROW), new Projectile(EntityType.ARROW), new ExperienceOrb(EntityType.EXPERIENCE_ORB),
                new Mob(EntityType.ZOMBIE), named, leashed, wolf, new Mob(EntityType.PIG),
                new AbstractBoat(EntityType.OAK_BOAT), new AbstractMinecart(EntityType.MINECART));
        spawn(createLevel(), new ItemEntity(EntityType.ITEM), new Mob(EntityType.ZOMBIE));
        return player;
    }

    private static void spawn(ServerLevel level, Entity... entities) {
        for (int i = 0; i < entities.length; i++) {
            entities[i].setPos(i * 10, 64, 0);
            level.addFreshEntity(entities[i]);
        }
    }

    /**
     * Posts only the starting event; Forge's server also fires about-to-start before it and
     * started after it.
     */
    public void start() {
        ServerStartingEvent.BUS.post(new ServerStartingEvent(this));
    }

    public void tick() {
        // Posts only the Post phase; Forge also fires a Pre event before each tick.
        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post());
    }

    public void stop() {
        // Posts only the stopping event; Forge also posts ServerStoppedEvent after it.
        ServerStoppingEvent.BUS.post(new ServerStoppingEvent());
    }

    /** Runs a typed command line, with or without its leading "/". */
    public int runCommand(String line, CommandSourceStack source) {
        return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
    }

    /** The console has no colours. */
    private static void show(String text) {
        System.out.println(text.replaceAll("§.", ""));
    }

    /** Starts a server with the @Mod class named by the first argument. */
    public static void main(String[] args) throws Exception {
        loadMod(Class.forName(args[0]));
        DedicatedServer server = new DedicatedServer();
        server.makeExampleWorld(message -> show("[to player] " + message.getString()));
        CommandSourceStack console = new CommandSourceStack(server, 4, message -> show(message.getString()));
        server.start();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long nextTick = System.nanoTime() + 50_000_000L;
            server.tick();
            for (String line; (line = lines.poll()) != null; ) {
                line = line.strip();
                if (line.equals("stop") || line.equals("/stop")) {
                    server.stop();
                    return;
                }
                try {
                    if (!line.isEmpty()) {
                        server.runCommand(line, console);
                    }
                } catch (IllegalArgumentException e) {
                    show(e.getMessage());
                }
            }
            Thread.sleep(Math.max(0, (nextTick - System.nanoTime()) / 1_000_000));
        }
    }
}
