// Stand-in for Minecraft: the players of every level of a server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerLevel> levels;

    public PlayerList(List<ServerLevel> levels) {
        this.levels = levels;
    }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>();
        levels.forEach(level -> players.addAll(level.players()));
        return players;
    }
}
