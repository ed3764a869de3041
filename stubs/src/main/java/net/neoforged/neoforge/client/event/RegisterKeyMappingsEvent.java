// Stand-in for NeoForge, not the library itself.
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<KeyMapping> mappings;

    /** mappings: the client's key list (Options.keyMappings) registered mappings are added to. */
    public RegisterKeyMappingsEvent(List<KeyMapping> mappings) {
        this.mappings = mappings;
    }

    public void register(KeyMapping key) {
        if (mappings.contains(key)) throw new IllegalArgumentException("Key mapping registered twice: " + key.getName());
        mappings.add(key);
    }
}
