// Stand-in for Forge: posted as the server stops.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class ServerStoppingEvent {
    public static final EventBus<ServerStoppingEvent> BUS = new EventBus<>();
}
