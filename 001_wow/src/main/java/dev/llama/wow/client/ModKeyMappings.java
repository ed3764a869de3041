/*
 * Declares the client reload key binding, with R as its default key, grouped under the mod's own
 * controls category.
 */
package dev.llama.wow.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class ModKeyMappings {
    /**
     * A translation key that the controls screen shows as the heading for this mod's bindings.
     */
    public static final String KEY_CATEGORY = "key.categories.wow";

    public static final KeyMapping RELOAD = new KeyMapping(
            "key.wow.reload",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_R,
            KEY_CATEGORY
    );

    private ModKeyMappings() {
    }
}
