// Stand-in for Minecraft: a source's operator level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(int requiredLevel) {
        return level >= requiredLevel;
    }
}
