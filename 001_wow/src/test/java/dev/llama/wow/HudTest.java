package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.GuiCall;

class HudTest {
    static final String L = "wow:ammo_counter";

    static List<GuiCall> draw() {
        H.tick(1);
        return H.drawGui();
    }

    static List<GuiCall> wow(List<GuiCall> c) {
        return c.stream().filter(g -> g.layer().equals(L)).toList();
    }

    static boolean crosshair(List<GuiCall> c) {
        return c.stream().anyMatch(g -> "minecraft:crosshair".equals(g.text()));
    }

    @Test
    void ammoCounterAndCrosshair() {
        reset();
        List<GuiCall> c = draw();
        assertTrue(crosshair(c));
        assertEquals(List.of(), wow(c));
        ItemStack g = gun("wow:mas1873", 3);
        H.give("wow:11mm_mas_round", 10);
        P.getInventory().setItem(40, new ItemStack(item("wow:colt_saa")));
        c = draw();
        assertFalse(crosshair(c));
        assertEquals(List.of(new GuiCall(L, "fill", 426, 217, 474, 233, 0x99000000, "", false),
                new GuiCall(L, "text", 432, 221, 468, 230, 0xFFFFFF, "3 / 10", false)), wow(c));
        ammo(g, 0);
        assertEquals(new GuiCall(L, "text", 432, 221, 468, 230, 0xFF5555, "0 / 10", false), wow(draw()).get(1));
        P.getInventory().setItem(0, ItemStack.EMPTY);
        c = draw();
        assertFalse(crosshair(c));
        assertEquals("0 / 0", wow(c).get(1).text());
        H.client().options.hideGui = true;
        assertEquals(List.of(), draw());
        H.client().options.hideGui = false;
        H.client().player = null;
        c = H.drawGui();
        H.client().player = H.localPlayer();
        assertTrue(crosshair(c));
        assertEquals(List.of(), wow(c));
    }
}
