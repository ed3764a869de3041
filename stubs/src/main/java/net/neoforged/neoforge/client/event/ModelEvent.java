// Stand-in for NeoForge, not the library itself.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {
    }

    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        public RegisterAdditional() {
        }

        /** Bakes a standalone model into the client's model manager. */
        public void register(ModelResourceLocation model) {
            if (!ModelResourceLocation.STANDALONE_VARIANT.equals(model.variant())) {
                throw new IllegalArgumentException("Only standalone model locations are taken here, not " + model);
            }
            // NeoForge only collects the location for later baking; this stub registers it at
            // once.
            Minecraft.getInstance().getModelManager().registerStandalone(model);
        }
    }
}
