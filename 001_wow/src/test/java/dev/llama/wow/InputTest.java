package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.llama.wow.client.ModKeyMappings;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class InputTest {
    static final KeyMapping R = ModKeyMappings.RELOAD, ATTACK = H.client().options.keyAttack;

    static void attack() {
        H.hold(ATTACK, true);
        H.tickClient();
        H.tickClient();
        H.hold(ATTACK, false);
    }

    @Test
    void keysSendCommandsAndDrawPlaysSound() {
        reset();
        H.press(R);
        attack();
        assertEquals(List.of(), H.sentCommands());
        gun("wow:mas1873", 6);
        H.press(R);
        attack();
        assertEquals(List.of("wow_reload", "wow_fire", "wow_fire"), H.sentCommands());
        assertEquals(1, sounds().stream().filter("wow:weapon_draw"::equals).count());
        H.clearRecords();
        H.client().setScreen(new Screen(Component.literal("menu")));
        H.press(R);
        attack();
        assertEquals(List.of(), H.sentCommands());
        H.client().setScreen(null);
        P.getInventory().setItem(40, P.getMainHandItem());
        P.getInventory().setItem(0, ItemStack.EMPTY);
        attack();
        H.press(R);
        assertEquals(List.of("wow_reload"), H.sentCommands());
    }
}
