/*
 * Registers the /wow_fire command, which fires the gun in the caller's main hand. Only a player
 * source can fire. The command returns 1 when GunItem.tryFire reports success and 0 otherwise, so
 * command blocks and chains can test the outcome.
 */
package dev.llama.wow;

import dev.llama.wow.item.GunItem;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "wow", bus = EventBusSubscriber.Bus.GAME)
public final class FireCommandHandler {

    private FireCommandHandler() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("wow_fire").executes(context -> {
            Entity entity = context.getSource().getEntity();
            if (entity instanceof ServerPlayer player) {
                // Console and command-block sources have no player entity and fall through to a
                // result of 0.
                return fireHeldGun(player) ? 1 : 0;
            }
            return 0;
        }));
    }

    private static boolean fireHeldGun(ServerPlayer player) {
        ItemStack mainHandStack = player.getMainHandItem();
        // Only the main hand is checked, so a gun held in the off hand alone makes the command
        // return 0.
        if (mainHandStack.getItem() instanceof GunItem mainGun) {
            return mainGun.tryFire(player, InteractionHand.MAIN_HAND);
        }

        return false;
    }
}
