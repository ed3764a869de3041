package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import dev.llama.wow.revolvers.client.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class InputTest {
    static final KeyMapping R = ModKeyMappings.RELOAD, A = MC.options.keyAttack;

    static List<String> sent(Runnable r) {
        H.clearRecords();
        r.run();
        return H.sentCommands();
    }

    @Test
    void keysSendCommandsWhileAGunIsHeld() {
        reset();
        assertEquals(List.of(), sent(() -> H.press(R)));
        ItemStack g = gun("colt_m1917", 6);
        H.tick(1);
        assertEquals(List.of("wow_revolvers_reload"), sent(() -> H.press(R)));
        H.hold(A, true);
        assertEquals(List.of("wow_revolvers_fire", "wow_revolvers_fire", "wow_revolvers_fire"), sent(() -> {
            H.tickClient();
            H.tickClient();
            H.tickClient();
        }));
        P.getInventory().setItem(0, ItemStack.EMPTY);
        P.getInventory().setItem(40, g);
        assertEquals(List.of("wow_revolvers_reload"), sent(() -> H.press(R)));
        P.getInventory().setItem(0, g.copy());
        MC.setScreen(new Screen(Component.literal("menu")));
        assertEquals(List.of(), sent(() -> H.press(R)));
        MC.setScreen(null);
        H.hold(A, false);
    }

    @Test
    void drawingAGunPlaysDrawSound() {
        reset();
        gun("colt_m1917", 6, 1);
        gun("colt_m1917", 6, 2);
        H.tick(1);
        assertEquals(List.of(), times("weapon_draw"));
        P.getInventory().selected = 1;
        H.tick(2);
        P.getInventory().selected = 2;
        H.tick(1);
        long t = now();
        assertEquals(List.of(t - 2, t), times("weapon_draw"));
        assertTrue(H.sounds().stream().allMatch(s -> s.via().equals("local")));
    }
}
