// Stand-in for Minecraft: the operator levels that commands ask for.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final int COMMANDS_GAMEMASTER = 2;

    private Permissions() {
    }
}
