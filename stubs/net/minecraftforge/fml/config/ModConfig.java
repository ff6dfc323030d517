// Stand-in for Forge: the kinds of mod config; COMMON is <modid>-common.toml.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        /**
         * Only COMMON here; Forge also has CLIENT and SERVER.
         */
        COMMON
    }
}
