/*
 * Registers the server command wow_revolvers_fire, which the client sends while attack is held,
 * and passes it to the GunItem in the player's main hand.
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
public final class FireCommandHandler {
   private FireCommandHandler() {
   }

   @SubscribeEvent
   public static void onRegisterCommands(RegisterCommandsEvent event) {
      event.getDispatcher().register(Commands.literal("wow_revolvers_fire")
         .executes(context -> {
            Entity entity = context.getSource().getEntity();
            // Returns 1 only when a player ran the command and tryFire reported success; the
            // console and non-player sources get 0.
            return entity instanceof ServerPlayer player && fireHeldGun(player) ? 1 : 0;
         }));
   }

   private static boolean fireHeldGun(ServerPlayer player) {
      ItemStack main = player.getMainHandItem();
      // Only the main hand is checked, so a gun held in the offhand alone is never fired.
      if (main.getItem() instanceof GunItem mainGun) {
         return mainGun.tryFire(player, InteractionHand.MAIN_HAND);
      } else {
         return false;
      }
   }
}
