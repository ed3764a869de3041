// Stand-in for NeoForge, not the library itself.
package net.neoforged.fml.event;

/** Marker for events posted on the mod buses. */
public interface IModBusEvent {
}
