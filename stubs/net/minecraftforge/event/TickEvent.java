// Stand-in for Forge: posted after each server tick, 20 times a second.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class TickEvent {
    public static class ServerTickEvent {
        public static class Post {
            public static final EventBus<Post> BUS = new EventBus<>();
        }
    }
}
