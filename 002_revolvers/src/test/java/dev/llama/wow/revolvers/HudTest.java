package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import java.util.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;
import standin.*;

class HudTest {
    static List<GuiCall> ammo() {
        H.tick(1);
        return H.drawGui().stream().filter(c -> c.layer().equals("wow_revolvers:ammo_counter")).toList();
    }

    static String text() {
        List<GuiCall> c = ammo();
        return c.isEmpty() ? null : c.get(1).text() + " " + Integer.toHexString(c.get(1).color() & 0xFFFFFF);
    }

    @Test
    void ammoCounter() {
        reset();
        ItemStack g = gun("colt_m1917", 6);
        rounds("45_acp_round", 4, 5);
        List<GuiCall> c = ammo();
        assertEquals(List.of(new GuiCall("wow_revolvers:ammo_counter", "fill", 432, 217, 474, 233, 0x99000000, "", false),
                new GuiCall("wow_revolvers:ammo_counter", "text", 438, 221, 468, 230, 0xFFFFFF, "6 / 4", false)), c);
        MC.options.hideGui = true;
        assertNull(text());
        MC.options.hideGui = false;
        MC.player = null;
        assertEquals(List.of(), H.drawGui().stream().filter(x -> x.layer().startsWith("wow")).toList());
        MC.player = H.localPlayer();
        gun("mas1873", 0, 40);
        assertEquals("6 / 4 ffffff", text());
        P.getInventory().setItem(0, ItemStack.EMPTY);
        assertEquals("0 / 0 ff5555", text());
    }

    @Test
    void crosshairHiddenWhileAGunIsHeld() {
        reset();
        assertTrue(crosshair());
        gun("mas1873", 6, 40);
        assertFalse(crosshair());
        P.getInventory().setItem(40, ItemStack.EMPTY);
        gun("mas1873", 6);
        assertFalse(crosshair());
    }

    static boolean crosshair() {
        H.tick(1);
        return H.drawGui().stream().anyMatch(c -> "minecraft:crosshair".equals(c.text()));
    }
}
