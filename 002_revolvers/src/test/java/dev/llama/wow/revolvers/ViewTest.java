package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static net.minecraft.world.entity.HumanoidArm.*;
import static org.junit.jupiter.api.Assertions.*;
import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.*;
import net.minecraft.client.player.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.extensions.common.*;
import org.joml.*;
import org.junit.jupiter.api.*;

class ViewTest {
    static final LocalPlayer L = H.localPlayer();

    static Matrix4f hand(HumanoidArm arm, float partial) {
        ItemStack s = L.getMainHandItem();
        PoseStack p = new PoseStack();
        assertTrue(IClientItemExtensions.of(s).applyForgeHandTransform(p, L, arm, s, partial, 0, 0));
        return p.last().pose();
    }

    static void at(float x, float y, float z, float partial) {
        assertEquals(new Vector3f(x, y, z).toString(), hand(RIGHT, partial).getTranslation(new Vector3f()).toString());
    }

    @Test
    void aimBlendsArmsAndPose() {
        reset();
        gun("colt_m1917", 6);
        H.tick(1);
        at(0.35F, -1, -1.5F, 1);
        long t = now();
        H.hold(MC.options.keyUse, true);
        H.tick(4);
        at(0.175F, -0.95F, -1.35F, 1);
        H.tick(4);
        at(0, -0.9F, -1.2F, 1);
        H.hold(MC.options.keyUse, false);
        H.tick(3);
        assertEquals(List.of(t + 3), times("weapon_aim_up"));
        assertEquals(List.of(t + 11), times("weapon_aim_down"));
        assertEquals(0, hand(LEFT, 1).m00());
        ItemStack s = L.getMainHandItem();
        assertEquals(HumanoidModel.ArmPose.CROSSBOW_HOLD, IClientItemExtensions.of(s).getArmPose(L, InteractionHand.MAIN_HAND, s));
        assertNull(IClientItemExtensions.of(s).getArmPose(L, InteractionHand.OFF_HAND, s.copy()));
    }

    @Test
    void viewKicksAndShakesWhenSyncedAmmoDrops() {
        reset();
        gun("colt_m1917", 6);
        H.tick(1);
        assertEquals(1, fire());
        H.tickClient();
        float kicked = L.getXRot();
        assertTrue(kicked < -4, "" + kicked);
        assertEquals(kicked, P.getXRot());
        H.tick(1);
        assertNotEquals(kicked, L.getXRot());
        H.tick(4);
        float settled = L.getXRot();
        H.tick(20);
        assertEquals(settled, L.getXRot());
    }
}
