// Stand-in for Minecraft: a player; what is sent to it goes to its connection.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class ServerPlayer extends Entity {
    private final Consumer<Component> connection;

    public ServerPlayer(Consumer<Component> connection) {
        super(EntityType.PLAYER);
        this.connection = connection;
    }

    public void sendSystemMessage(Component message) {
        connection.accept(message);
    }
}
