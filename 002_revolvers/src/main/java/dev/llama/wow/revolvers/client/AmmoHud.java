/*
 * Draws a current / reserve ammo counter in the lower right of the screen, as a GUI layer
 * registered above the vanilla hotbar. The main-hand gun is shown when present, otherwise the
 * offhand gun. Nothing is drawn with no gun, no player or the GUI hidden.
 */
package dev.llama.wow.revolvers.client;

import dev.llama.wow.revolvers.item.GunItem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public final class AmmoHud {
   private static final ResourceLocation AMMO_COUNTER = ResourceLocation.fromNamespaceAndPath("wow_revolvers", "ammo_counter");

   private AmmoHud() {
   }

   public static void register(RegisterGuiLayersEvent event) {
      event.registerAbove(VanillaGuiLayers.HOTBAR, AMMO_COUNTER, AmmoHud::render);
   }

   private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
      Minecraft minecraft = Minecraft.getInstance();
      if (minecraft.player != null && !minecraft.options.hideGui) {
         ItemStack stack = minecraft.player.getMainHandItem();
         GunItem gunItem = stack.getItem() instanceof GunItem mainHandGun ? mainHandGun : null;
         if (gunItem == null) {
            stack = minecraft.player.getOffhandItem();
            if (!(stack.getItem() instanceof GunItem offhandGun)) {
               return;
            }

            gunItem = offhandGun;
         }

         // Ammo comes from the chosen stack and reserve from the player, so the offhand gun's
         // count is shown when the main hand has none.
         int ammo = gunItem.getAmmo(stack);
         int reserveAmmo = gunItem.getReserveAmmoCount(minecraft.player);
         Component text = Component.literal(ammo + " / " + reserveAmmo);
         // Right-aligns the text 12 pixels from the edge: a 480-wide screen and 30-wide text give
         // x = 438, and the background then spans 432 to 474.
         int x = graphics.guiWidth() - minecraft.font.width(text) - 12;
         int y = graphics.guiHeight() - 49;
         // Semi-transparent black background; text turns red when the cylinder is empty
         graphics.fill(x - 6, y - 4, graphics.guiWidth() - 6, y + 12, 0x99000000);
         graphics.drawString(minecraft.font, text, x, y, ammo == 0 ? 0xFF5555 : 0xFFFFFF, false);
      }
   }
}
