package dev.llama.wow.revolvers.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class ModKeyMappings {
   /**
    * RELOAD repeats this string literally rather than using the constant, so a change here must be
    * made there too.
    */
   public static final String KEY_CATEGORY = "key.categories.wow_revolvers";
   // Defaults to the R key
   public static final KeyMapping RELOAD = new KeyMapping("key.wow_revolvers.reload", InputConstants.Type.KEYSYM, 82, "key.categories.wow_revolvers");

   private ModKeyMappings() {
   }
}
