/*
 * On every player tick, after the tick has run, asks GunItem to adjust the player's movement speed
 * from the weight of the held gun.
 */
package dev.llama.wow.revolvers;

import dev.llama.wow.revolvers.item.GunItem;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(
   modid = "wow_revolvers",
   bus = EventBusSubscriber.Bus.GAME
)
public final class WeightMovementHandler {
   private WeightMovementHandler() {
   }

   @SubscribeEvent
   public static void onPlayerTick(PlayerTickEvent.Post event) {
      GunItem.updateMovementSpeedFromHeldGunWeight(event.getEntity());
   }
}
