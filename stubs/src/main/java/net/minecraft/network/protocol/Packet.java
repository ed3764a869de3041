// Stand-in for Minecraft, not the library itself.
package net.minecraft.network.protocol;

/** Something sent to a connection; T names the listener side. */
public interface Packet<T> {
}
