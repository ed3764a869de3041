/*
 * Hides the vanilla crosshair on the client whenever either hand holds a GunItem, by cancelling
 * that layer's pre-render event; other layers are untouched.
 */
package dev.llama.wow.revolvers.client;

import dev.llama.wow.revolvers.item.GunItem;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(
   modid = "wow_revolvers",
   value = {Dist.CLIENT}
)
public final class GunHudRules {
   private GunHudRules() {
   }

   @SubscribeEvent
   public static void onRenderLayer(RenderGuiLayerEvent.Pre event) {
      // The layer name is checked first, so the player lookup runs only for the crosshair.
      if (VanillaGuiLayers.CROSSHAIR.equals(event.getName()) && !shouldRenderCrosshair()) {
         event.setCanceled(true);
      }
   }

   private static boolean shouldRenderCrosshair() {
      Minecraft minecraft = Minecraft.getInstance();
      // With no player yet, the crosshair is left to vanilla.
      if (minecraft.player == null) {
         return true;
      } else {
         return !(minecraft.player.getMainHandItem().getItem() instanceof GunItem)
            && !(minecraft.player.getOffhandItem().getItem() instanceof GunItem);
      }
   }
}
