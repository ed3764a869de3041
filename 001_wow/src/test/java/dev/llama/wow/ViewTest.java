package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ViewTest {
    static final LocalPlayer LP = H.localPlayer();

    static PoseStack hand(HumanoidArm arm, float partialTick) {
        PoseStack ps = new PoseStack();
        ItemStack s = LP.getMainHandItem();
        assertTrue(IClientItemExtensions.of(s).applyForgeHandTransform(ps, LP, arm, s, partialTick, 0, 0));
        return ps;
    }

    static void at(double x, double y, double z, float partialTick) {
        Vector3f t = hand(HumanoidArm.RIGHT, partialTick).last().pose().getTranslation(new Vector3f());
        assertArrayEquals(new float[] {(float) x, (float) y, (float) z}, new float[] {t.x, t.y, t.z}, 1e-5F);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) H.tickClient();
    }

    @Test
    void aimArmsAndPose() {
        reset();
        gun("wow:colt_saa", 6);
        P.getInventory().setItem(40, new ItemStack(item("wow:colt_saa")));
        ticks(1);
        at(0.35, -1, -1.5, 1);
        assertEquals(0, hand(HumanoidArm.LEFT, 1).last().pose().m00());
        var ext = IClientItemExtensions.of(LP.getMainHandItem());
        assertEquals(HumanoidModel.ArmPose.CROSSBOW_HOLD, ext.getArmPose(LP, InteractionHand.MAIN_HAND, LP.getMainHandItem()));
        assertNull(ext.getArmPose(LP, InteractionHand.OFF_HAND, LP.getOffhandItem()));
        KeyMapping use = H.client().options.keyUse;
        H.clearRecords();
        H.hold(use, true);
        ticks(2);
        assertFalse(sounds().contains("wow:weapon_aim_up"));
        ticks(3);
        assertTrue(sounds().contains("wow:weapon_aim_up"));
        at(0, -0.9, -1.2, 1);
        at(0.07, -0.92, -1.26, 0);
        H.hold(use, false);
        ticks(3);
        assertTrue(sounds().contains("wow:weapon_aim_down"));
        at(0.21, -0.96, -1.38, 1);
    }

    @Test
    void shotKicksViewAndFov() {
        reset();
        gun("wow:mas1873", 6);
        ticks(1);
        assertEquals(70, H.computeFov(0));
        assertEquals(1, fire());
        ticks(1);
        float pitch = LP.getXRot();
        assertTrue(pitch < -4.9 && pitch > -10.2, "pitch " + pitch);
        assertEquals(pitch, P.getXRot());
        assertEquals(70 * 1.012, H.computeFov(0), 1e-4);
        assertEquals(70 * 1.010, H.computeFov(1), 1e-4);
        float yaw = LP.getYRot();
        ticks(1);
        assertNotEquals(yaw, LP.getYRot());
        assertEquals(70 * 1.008, H.computeFov(1), 1e-4);
        ticks(3);
        yaw = LP.getYRot();
        ticks(1);
        assertEquals(yaw, LP.getYRot());
        assertEquals(70, H.computeFov(1), 1e-4);
        ticks(1);
        assertEquals(70, H.computeFov(0));
    }
}
