// Stand-in for Minecraft's server: its levels and the players in them.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();

    public ServerLevel createLevel() {
        ServerLevel level = new ServerLevel();
        levels.add(level);
        return level;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    /**
     * Builds a new list on each call; Minecraft's server keeps a single one.
     */
    public PlayerList getPlayerList() {
        return new PlayerList(levels);
    }
}
