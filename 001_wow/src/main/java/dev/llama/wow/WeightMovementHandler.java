/*
 * After every player tick, passes the player to GunItem so movement speed is updated from the
 * weight of the held gun.
 */
package dev.llama.wow;

import dev.llama.wow.item.GunItem;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "wow", bus = EventBusSubscriber.Bus.GAME)
public final class WeightMovementHandler {

    private WeightMovementHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        GunItem.updateMovementSpeedFromHeldGunWeight(event.getEntity());
    }
}
