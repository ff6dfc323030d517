// Stand-in for Minecraft: ids of registered things.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<T, Identifier> keys = new HashMap<>();

    public T register(Identifier id, T value) {
        keys.put(value, id);
        return value;
    }

    /** The id of a registered value; null for one this registry does not hold. */
    public Identifier getKey(T value) {
        return keys.get(value);
    }
}
