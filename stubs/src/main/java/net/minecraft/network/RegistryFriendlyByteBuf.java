// Stand-in for Minecraft, not the library itself.
package net.minecraft.network;

/** Only the buffer type stream codecs name; the host has no network, so none is ever made. */
public class RegistryFriendlyByteBuf {
}
