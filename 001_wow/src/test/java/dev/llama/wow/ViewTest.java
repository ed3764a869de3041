/*
 * Checks the client-side view effects of held guns. For a Colt SAA it checks where the hand
 * transform places the gun at rest, while aiming and after aiming, plus its arm poses and aim
 * sounds. For a MAS 1873 it checks how a shot kicks pitch and yaw and widens the field of view
 * before both settle. Partial ticks of 0 and 1 read the previous and the current client tick,
 * which is how the per-tick steps are measured.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.fire;
import static dev.llama.wow.TestHost.giveGun;
import static dev.llama.wow.TestHost.item;
import static dev.llama.wow.TestHost.reset;
import static dev.llama.wow.TestHost.soundIds;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
    static final LocalPlayer LOCAL_PLAYER = HOST.localPlayer();

    static PoseStack hand(HumanoidArm arm, float partialTick) {
        PoseStack poseStack = new PoseStack();
        ItemStack stack = LOCAL_PLAYER.getMainHandItem();
        // The gun's extension must claim the hand transform, or the test fails here.
        assertTrue(IClientItemExtensions.of(stack).applyForgeHandTransform(poseStack, LOCAL_PLAYER, arm, stack, partialTick, 0, 0));
        return poseStack;
    }

    static void assertHandAt(double x, double y, double z, float partialTick) {
        // Only the translation of the final pose is compared, within 1e-5.
        Vector3f translation = hand(HumanoidArm.RIGHT, partialTick).last().pose().getTranslation(new Vector3f());
        assertArrayEquals(new float[] {(float) x, (float) y, (float) z}, new float[] {translation.x, translation.y, translation.z}, 1e-5F);
    }

    static void tickClient(int ticks) {
        for (int i = 0; i < ticks; i++) HOST.tickClient();
    }

    @Test
    void aimArmsAndPose() {
        reset();
        giveGun("wow:colt_saa", 6);
        PLAYER.getInventory().setItem(40, new ItemStack(item("wow:colt_saa")));
        tickClient(1);
        assertHandAt(0.35, -1, -1.5, 1);
        // For the left arm the first entry of the pose matrix is zero.
        assertEquals(0, hand(HumanoidArm.LEFT, 1).last().pose().m00());
        var extensions = IClientItemExtensions.of(LOCAL_PLAYER.getMainHandItem());
        assertEquals(HumanoidModel.ArmPose.CROSSBOW_HOLD,
                extensions.getArmPose(LOCAL_PLAYER, InteractionHand.MAIN_HAND, LOCAL_PLAYER.getMainHandItem()));
        assertNull(extensions.getArmPose(LOCAL_PLAYER, InteractionHand.OFF_HAND, LOCAL_PLAYER.getOffhandItem()));
        KeyMapping use = HOST.client().options.keyUse;
        HOST.clearRecords();
        HOST.hold(use, true);
        tickClient(2);
        // The aim-up sound comes after the second client tick and by the fifth.
        assertFalse(soundIds().contains("wow:weapon_aim_up"));
        tickClient(3);
        assertTrue(soundIds().contains("wow:weapon_aim_up"));
        assertHandAt(0, -0.9, -1.2, 1);
        // Aiming moves the hand 20% of the way per tick, so the previous tick read at partial 0 is
        // at 80%: x is 0.35 − 0.8 × 0.35 = 0.07.
        assertHandAt(0.07, -0.92, -1.26, 0);
        HOST.hold(use, false);
        tickClient(3);
        assertTrue(soundIds().contains("wow:weapon_aim_down"));
        // Three ticks after release the hand is 60% of the way back to rest: x is 0.6 × 0.35 =
        // 0.21, and z is −1.2 − 0.6 × 0.3 = −1.38.
        assertHandAt(0.21, -0.96, -1.38, 1);
    }

    @Test
    void shotKicksViewAndFov() {
        reset();
        giveGun("wow:mas1873", 6);
        tickClient(1);
        assertEquals(70, HOST.computeFov(0));
        assertEquals(1, fire());
        tickClient(1);
        float pitch = LOCAL_PLAYER.getXRot();
        // Negative pitch is upward; the kick lands between 4.9 and 10.2 degrees, and the server
        // player ends up with the same pitch.
        assertTrue(pitch < -4.9 && pitch > -10.2, "pitch " + pitch);
        assertEquals(pitch, PLAYER.getXRot());
        assertEquals(70 * 1.012, HOST.computeFov(0), 1e-4);
        // The widening drops by 0.002 of the base per tick: 1.012 on the previous tick, 1.010 now,
        // then 1.008, reaching 1.000 four ticks later.
        assertEquals(70 * 1.010, HOST.computeFov(1), 1e-4);
        float yaw = LOCAL_PLAYER.getYRot();
        tickClient(1);
        assertNotEquals(yaw, LOCAL_PLAYER.getYRot());
        assertEquals(70 * 1.008, HOST.computeFov(1), 1e-4);
        tickClient(3);
        yaw = LOCAL_PLAYER.getYRot();
        tickClient(1);
        // By the sixth tick after the shot the yaw has stopped moving.
        assertEquals(yaw, LOCAL_PLAYER.getYRot());
        assertEquals(70, HOST.computeFov(1), 1e-4);
        tickClient(1);
        assertEquals(70, HOST.computeFov(0));
    }
}
