/*
 * Registers the server command wow_revolvers_reload, sent by the client on the reload key, and
 * passes it to a held GunItem's tryReload, reporting 1 on success and 0 otherwise.
 */
package dev.llama.wow.revolvers;

import dev.llama.wow.revolvers.item.GunItem;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(
   modid = "wow_revolvers",
   bus = EventBusSubscriber.Bus.GAME
)
public final class ReloadCommandHandler {
   private ReloadCommandHandler() {
   }

   @SubscribeEvent
   public static void onRegisterCommands(RegisterCommandsEvent event) {
      event.getDispatcher().register(Commands.literal("wow_revolvers_reload")
         .executes(context -> {
            Entity entity = context.getSource().getEntity();
            return entity instanceof ServerPlayer player && reloadHeldGun(player) ? 1 : 0;
         }));
   }

   private static boolean reloadHeldGun(ServerPlayer player) {
      ItemStack main = player.getMainHandItem();
      // The main hand wins: when it holds a gun, its tryReload result is returned and the offhand
      // is not tried, even if that result is false.
      if (main.getItem() instanceof GunItem mainGun) {
         return mainGun.tryReload(player, InteractionHand.MAIN_HAND);
      } else {
         ItemStack off = player.getOffhandItem();
         // The offhand is the fallback, used only when the main hand has no gun.
         return off.getItem() instanceof GunItem offGun && offGun.tryReload(player, InteractionHand.OFF_HAND);
      }
   }
}
