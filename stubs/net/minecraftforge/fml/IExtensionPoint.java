// Stand-in for Forge: extension points a mod registers with the loader.
package net.minecraftforge.fml;

public interface IExtensionPoint {
    /** How a client's version of the mod is matched against the server's. */
    enum DisplayTest implements IExtensionPoint {
        IGNORE_SERVER_VERSION
    }
}
