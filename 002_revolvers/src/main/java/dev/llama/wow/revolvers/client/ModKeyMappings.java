/*
 * Defines the reload key binding under the mod's own key category; ClientInputHandler drains its
 * clicks each tick to send reload commands.
 */
package dev.llama.wow.revolvers.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class ModKeyMappings {
   public static final String KEY_CATEGORY = "key.categories.wow_revolvers";
   // Defaults to the R key
   public static final KeyMapping RELOAD = new KeyMapping("key.wow_revolvers.reload", InputConstants.Type.KEYSYM, InputConstants.KEY_R, KEY_CATEGORY);

   private ModKeyMappings() {
   }
}
