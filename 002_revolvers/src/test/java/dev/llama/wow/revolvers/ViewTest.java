/*
 * Checks the first-person view of a held revolver through the host: the hand transform blending to
 * the aimed pose while use is held, the aim sound times, the arm pose for each hand, and the
 * camera kick after a shot.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.CLIENT;
import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.fire;
import static dev.llama.wow.revolvers.TestHost.giveGun;
import static dev.llama.wow.revolvers.TestHost.now;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.TestHost.soundTimes;
import static net.minecraft.world.entity.HumanoidArm.LEFT;
import static net.minecraft.world.entity.HumanoidArm.RIGHT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ViewTest {
    static final LocalPlayer LOCAL_PLAYER = HOST.localPlayer();

    /**
     * The pose stack starts at identity, so the returned matrix is the item's transform alone; the
     * test fails if the extension reports that it applied none.
     */
    static Matrix4f hand(HumanoidArm arm, float partialTick) {
        ItemStack stack = LOCAL_PLAYER.getMainHandItem();
        PoseStack poseStack = new PoseStack();
        assertTrue(IClientItemExtensions.of(stack).applyForgeHandTransform(poseStack, LOCAL_PLAYER, arm, stack, partialTick, 0, 0));
        return poseStack.last().pose();
    }

    static void assertHandAt(float x, float y, float z, float partialTick) {
        // Compares formatted strings, so the floats need only agree as far as JOML's toString
        // prints them.
        assertEquals(new Vector3f(x, y, z).toString(), hand(RIGHT, partialTick).getTranslation(new Vector3f()).toString());
    }

    @Test
    void aimBlendsArmsAndPose() {
        reset();
        giveGun("colt_m1917", 6);
        HOST.tick(1);
        assertHandAt(0.35F, -1, -1.5F, 1);
        long aimedAt = now();
        HOST.hold(CLIENT.options.keyUse, true);
        HOST.tick(4);
        // Four of the eight aim ticks gives the midpoint of rest and aimed: x (0.35+0)/2 = 0.175,
        // y (-1-0.9)/2 = -0.95, z (-1.5-1.2)/2 = -1.35.
        assertHandAt(0.175F, -0.95F, -1.35F, 1);
        HOST.tick(4);
        assertHandAt(0, -0.9F, -1.2F, 1);
        HOST.hold(CLIENT.options.keyUse, false);
        HOST.tick(3);
        // Each aim sound falls on the third tick after the key changes: use went down at aimedAt
        // and up at aimedAt + 8.
        assertEquals(List.of(aimedAt + 3), soundTimes("weapon_aim_up"));
        assertEquals(List.of(aimedAt + 11), soundTimes("weapon_aim_down"));
        assertEquals(0, hand(LEFT, 1).m00());
        ItemStack stack = LOCAL_PLAYER.getMainHandItem();
        // Only the main hand reports the crossbow hold; the same gun in the off hand gives no
        // pose.
        assertEquals(HumanoidModel.ArmPose.CROSSBOW_HOLD,
                IClientItemExtensions.of(stack).getArmPose(LOCAL_PLAYER, InteractionHand.MAIN_HAND, stack));
        assertNull(IClientItemExtensions.of(stack).getArmPose(LOCAL_PLAYER, InteractionHand.OFF_HAND, stack.copy()));
    }

    @Test
    void viewKicksAndShakesWhenSyncedAmmoDrops() {
        reset();
        giveGun("colt_m1917", 6);
        HOST.tick(1);
        assertEquals(1, fire());
        HOST.tickClient();
        float kicked = LOCAL_PLAYER.getXRot();
        // A negative pitch looks up, so the view has kicked more than four degrees upward, and the
        // server player holds exactly the same value.
        assertTrue(kicked < -4, "" + kicked);
        assertEquals(kicked, PLAYER.getXRot());
        HOST.tick(1);
        assertNotEquals(kicked, LOCAL_PLAYER.getXRot());
        // Five ticks after the shot the shake has settled; twenty more ticks leave the pitch
        // unchanged.
        HOST.tick(4);
        float settled = LOCAL_PLAYER.getXRot();
        HOST.tick(20);
        assertEquals(settled, LOCAL_PLAYER.getXRot());
    }
}
