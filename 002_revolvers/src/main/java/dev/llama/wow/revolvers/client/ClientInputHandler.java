/*
 * Runs each client tick while in a world with no screen open and turns input into server commands.
 * Reload key presses become wow_revolvers_reload when either hand holds a gun, and a held attack
 * key becomes wow_revolvers_fire when the main hand holds one. It also plays a quiet local draw
 * sound whenever a gun newly appears in the main hand.
 */
package dev.llama.wow.revolvers.client;

import dev.llama.wow.revolvers.item.GunItem;
import dev.llama.wow.revolvers.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(
   modid = "wow_revolvers",
   value = {Dist.CLIENT},
   bus = EventBusSubscriber.Bus.GAME
)
public final class ClientInputHandler {
   private static final String NO_DRAWN_WEAPON = "";
   private static String lastDrawnItemId = NO_DRAWN_WEAPON;
   private static int lastDrawnSlot = -1;
   private static Minecraft lastMinecraft = null;

   private ClientInputHandler() {
   }

   @SubscribeEvent
   public static void onClientTick(ClientTickEvent.Post event) {
      Minecraft minecraft = Minecraft.getInstance();
      // Skipping ticks with a screen open keeps clicks in menus or chat from firing, and the
      // connection is needed to send commands.
      if (minecraft.player != null && minecraft.level != null && minecraft.getConnection() != null && minecraft.screen == null) {
         trackWeaponDraw(minecraft);
         ItemStack main = minecraft.player.getMainHandItem();
         ItemStack offhand = minecraft.player.getOffhandItem();
         boolean holdingGun = main.getItem() instanceof GunItem || offhand.getItem() instanceof GunItem;

         // Drains every queued press, so presses made without a gun are discarded here rather than
         // kept for later.
         while (ModKeyMappings.RELOAD.consumeClick()) {
            if (holdingGun) {
               minecraft.getConnection().sendCommand("wow_revolvers_reload");
            }
         }

         // isDown is checked rather than a click, so the fire command is sent on every tick the
         // button is held.
         if (!minecraft.options.keyAttack.isDown()) {
            return;
         }

         if (!(main.getItem() instanceof GunItem)) {
            return;
         }

         minecraft.getConnection().sendCommand("wow_revolvers_fire");
      }
   }

   private static void trackWeaponDraw(Minecraft minecraft) {
      // A different client instance resets the tracking, so the first gun seen afterwards plays
      // the sound.
      if (minecraft != lastMinecraft) {
         lastMinecraft = minecraft;
         lastDrawnItemId = NO_DRAWN_WEAPON;
         lastDrawnSlot = -1;
      }

      ItemStack main = minecraft.player.getMainHandItem();
      if (!(main.getItem() instanceof GunItem)) {
         lastDrawnItemId = NO_DRAWN_WEAPON;
         lastDrawnSlot = -1;
      } else {
         int selectedSlot = minecraft.player.getInventory().selected;
         String itemId = BuiltInRegistries.ITEM.getKey(main.getItem()).toString();
         // Moving the same revolver from slot 2 to slot 3 changes the slot and replays the sound;
         // holding a non-gun in between clears the state, so drawing the gun again plays it too.
         if (selectedSlot != lastDrawnSlot || !itemId.equals(lastDrawnItemId)) {
            minecraft.level
               .playLocalSound(
                  minecraft.player.getX(), minecraft.player.getY(), minecraft.player.getZ(), ModSounds.WEAPON_DRAW.get(), SoundSource.PLAYERS, 0.2F, 1.0F, false
               );
            lastDrawnSlot = selectedSlot;
            lastDrawnItemId = itemId;
         }
      }
   }
}
