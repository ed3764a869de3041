// Stand-in for NeoForge, not the library itself.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

/** One loaded mod's own event bus. */
public class ModContainer {
    private final IEventBus eventBus;

    public ModContainer(IEventBus eventBus) {
        this.eventBus = eventBus;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }
}
