/*
 * Registers the /wow_reload command, which reloads a gun held by the calling player. It prefers
 * the main hand and falls back to the off hand, then passes the chosen hand to GunItem.tryReload.
 * The command result is 1 when the reload succeeds and 0 when it fails or there is no player.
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
public final class ReloadCommandHandler {

    private ReloadCommandHandler() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("wow_reload").executes(context -> {
            Entity entity = context.getSource().getEntity();
            if (entity instanceof ServerPlayer player) {
                return reloadHeldGun(player) ? 1 : 0;
            }
            return 0;
        }));
    }

    private static boolean reloadHeldGun(ServerPlayer player) {
        ItemStack mainHandStack = player.getMainHandItem();
        // If the main hand holds a gun, its result is returned as is; the off hand is not tried
        // even when this reload fails.
        if (mainHandStack.getItem() instanceof GunItem mainGun) {
            return mainGun.tryReload(player, InteractionHand.MAIN_HAND);
        }

        // Reached only when the main hand holds no gun, for example an empty hand with a gun in
        // the off hand.
        ItemStack offhandStack = player.getOffhandItem();
        if (offhandStack.getItem() instanceof GunItem offGun) {
            return offGun.tryReload(player, InteractionHand.OFF_HAND);
        }

        return false;
    }
}
