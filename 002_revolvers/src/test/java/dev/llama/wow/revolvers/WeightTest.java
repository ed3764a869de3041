package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;
import dev.llama.wow.revolvers.item.*;
import dev.llama.wow.revolvers.item.profile.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class WeightTest {
    @Test
    void heaviestHeldGunSlowsUpToCap() {
        reset();
        AttributeInstance speed = P.getAttribute(Attributes.MOVEMENT_SPEED);
        gun("colt_m1917", 0);
        H.tick(1);
        assertEquals(0.085, speed.getValue(), 1e-6);
        gun("mas1873", 0, 40);
        H.tick(1);
        assertEquals(0.082, speed.getValue(), 1e-6);
        P.getInventory().setItem(40, ItemStack.EMPTY);
        H.tick(1);
        assertEquals(0.085, speed.getValue(), 1e-6);
        P.getInventory().setItem(0, ItemStack.EMPTY);
        H.tick(1);
        assertEquals(0.1, speed.getValue(), 1e-6);

        WeaponProfile b = WeaponProfileCatalog.getRequiredProfile("wow_revolvers:colt_m1917");
        WeaponTuningSet t = b.tuningSet();
        GunItem heavy = new GunItem(new WeaponProfile(b.weaponItemId(), new WeaponTuningSet(t.damage(), t.range(), t.cooldownTicks(),
                t.inaccuracy(), 6, 40, 1, 1, 0, 0, 20), b.audioSet(), b.presentationSet(), b.ammoItemId())) {
        };
        P.getInventory().setItem(0, new ItemStack(heavy));
        H.tickServer();
        assertEquals(0.055, speed.getValue(), 1e-6);
        P.getInventory().setItem(0, ItemStack.EMPTY);
    }
}
