/*
 * Checks that the reload and attack keys become "wow_reload" and "wow_fire" commands only when a
 * gun is held and no screen is open, and that taking out a gun plays the draw sound once.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.soundIds;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.llama.wow.client.ModKeyMappings;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class InputTest {
    static final KeyMapping RELOAD = ModKeyMappings.RELOAD, ATTACK = HOST.client().options.keyAttack;

    /**
     * Holds attack across two client ticks; with a loaded gun this sends one fire command per
     * tick.
     */
    static void attack() {
        HOST.hold(ATTACK, true);
        HOST.tickClient();
        HOST.tickClient();
        HOST.hold(ATTACK, false);
    }

    @Test
    void keysSendCommandsAndDrawPlaysSound() {
        reset();
        HOST.press(RELOAD);
        attack();
        assertEquals(List.of(), HOST.sentCommands());
        giveGun("wow:mas1873", 6);
        HOST.press(RELOAD);
        attack();
        assertEquals(List.of("wow_reload", "wow_fire", "wow_fire"), HOST.sentCommands());
        // Exactly one draw sound plays for the six-round gun, across both the reload and the two
        // shots.
        assertEquals(1, soundIds().stream().filter("wow:weapon_draw"::equals).count());
        HOST.clearRecords();
        HOST.client().setScreen(new Screen(Component.literal("menu")));
        HOST.press(RELOAD);
        attack();
        assertEquals(List.of(), HOST.sentCommands());
        HOST.client().setScreen(null);
        // With the gun moved to the off hand and the main hand empty, attack fires nothing but
        // reload still sends its command.
        PLAYER.getInventory().setItem(40, PLAYER.getMainHandItem());
        PLAYER.getInventory().setItem(0, ItemStack.EMPTY);
        attack();
        HOST.press(RELOAD);
        assertEquals(List.of("wow_reload"), HOST.sentCommands());
    }
}
