// Stand-in for NeoForge, not the library itself.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Holds the GUI layers in draw order (first drawn first, so later layers draw on top). */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    public record Entry(ResourceLocation id, LayeredDraw.Layer layer) {
    }

    private final List<Entry> layers;

    public RegisterGuiLayersEvent(List<Entry> initialLayers) {
        this.layers = new ArrayList<>(initialLayers);
    }

    /**
     * Only registerAbove exists in this stub; NeoForge also offers registerBelow, registerAboveAll
     * and registerBelowAll.
     */
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        insert(indexOf(other) + 1, id, layer);
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).id().equals(id)) return i;
        }
        throw new IllegalArgumentException("No GUI layer registered with id " + id);
    }

    private void insert(int index, ResourceLocation id, LayeredDraw.Layer layer) {
        if (id == null || layer == null) throw new NullPointerException("GUI layer id and layer must not be null");
        for (Entry e : layers) {
            if (e.id().equals(id)) throw new IllegalArgumentException("GUI layer already registered: " + id);
        }
        layers.add(index, new Entry(id, layer));
    }

    /** Host: the layers in draw order. */
    public List<Entry> getLayers() {
        return Collections.unmodifiableList(layers);
    }
}
