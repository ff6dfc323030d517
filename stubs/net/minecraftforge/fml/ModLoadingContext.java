// Stand-in for Forge: takes a mod's config and extension points while the loader builds it.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileWatcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final Map<Class<?>, IExtensionPoint> extensionPoints = new HashMap<>();
    private String activeNamespace;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Set by the loader to the id of the mod it is building. */
    public void setActiveNamespace(String modId) {
        this.activeNamespace = modId;
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    /** Opens config/<modid>-<type>.toml in the server's folder, reloaded whenever the file changes. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = Path.of("config", activeNamespace + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(file).sync().concurrent().preserveInsertionOrder().build();
        Runnable load = () -> {
            config.load();
            spec.setConfig(config);
        };
        // Loads the file at once, so values can be read right after this call; Forge loads configs
        // later.
        load.run();
        FileWatcher.defaultInstance().addWatchFuture(file, load).join();
    }
}
