package dev.llama.wow.client.renderer.item;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.Direction;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

/**
 * Shared geometry helpers for rendering player-arm faces from the local player's skin.
 *
 * <p>Used by {@link NitroDoubleGeoItemRenderer}'s first-person renderer. The skin is a 64×64
 * sheet; the right arm is read from x ∈ [40..55], y ∈ [16..31] and the left arm from
 * x ∈ [32..47], y ∈ [48..63].
 */
public final class PlayerSkinArmUv {

    /** Which arm-texture window applies to a given geo bone. */
    public enum Arm { NONE, RIGHT, LEFT }

    /** Face-local UV rectangle on the 64×64 player skin sheet (pixel coordinates). */
    public record UvRect(int u0, int v0, int u1, int v1) {}

    private PlayerSkinArmUv() {}

    /**
     * Matching is exact and case-sensitive, and only "rarm" and "larm" are arms. A null name
     * throws, as a switch on a null String does.
     */
    public static Arm armForBone(String boneName) {
        return switch (boneName) {
            case "rarm" -> Arm.RIGHT;
            case "larm" -> Arm.LEFT;
            default -> Arm.NONE;
        };
    }

    public static boolean isArmBone(String boneName) {
        return armForBone(boneName) != Arm.NONE;
    }

    /**
     * UV rectangle on the 64×64 player skin for the given arm side and geo-quad face direction,
     * laid out for a 4×12×4 arm. Returns {@code null} for {@link Arm#NONE}.
     */
    public static UvRect faceUv(Arm arm, Direction direction) {
        if (arm == Arm.RIGHT) {
            return switch (direction) {
                case UP -> new UvRect(44, 16, 48, 20);
                case DOWN -> new UvRect(48, 16, 52, 20);
                case EAST -> new UvRect(40, 20, 44, 32);   // RIGHT face of the arm
                case SOUTH -> new UvRect(44, 20, 48, 32);  // FRONT
                case WEST -> new UvRect(48, 20, 52, 32);   // LEFT face
                case NORTH -> new UvRect(52, 20, 56, 32);  // BACK
            };
        }
        if (arm == Arm.LEFT) {
            return switch (direction) {
                case UP -> new UvRect(36, 48, 40, 52);
                case DOWN -> new UvRect(40, 48, 44, 52);
                case EAST -> new UvRect(32, 52, 36, 64);
                case SOUTH -> new UvRect(36, 52, 40, 64);
                case WEST -> new UvRect(40, 52, 44, 64);
                case NORTH -> new UvRect(44, 52, 48, 64);
            };
        }
        return null;
    }

    /**
     * Emit one quad's vertices into {@code buffer} using face-local UVs on the player's skin
     * sheet in place of the quad's own UVs.
     *
     * @param poseState   pose matrix applied to positions and the normal
     * @param normal      face normal
     * @param buffer      target vertex buffer
     * @param arm         skin window to sample from
     * @throws IllegalArgumentException if {@code arm} has no skin window
     */
    public static void writeQuad(GeoQuad quad, Matrix4f poseState, Vector3f normal, VertexConsumer buffer,
            int packedLight, int packedOverlay, int colour, Arm arm) {
        // The quad's own facing selects which skin rectangle is used.
        UvRect uv = faceUv(arm, quad.direction());
        if (uv == null) {
            throw new IllegalArgumentException("Arm UV requested for non-arm bone");
        }
        // Normalise to [0,1] UV for a 64×64 texture.
        float u0 = uv.u0() / 64.0f, v0 = uv.v0() / 64.0f;
        float u1 = uv.u1() / 64.0f, v1 = uv.v1() / 64.0f;
        // This corner order must follow GeoQuad's vertex order. Reordering it rotates or mirrors
        // the skin on the face.
        float[][] vertexTexCoords = {
                {u0, v0},  // top-left   (GeoQuad corner 0)
                {u0, v1},  // bottom-left
                {u1, v1},  // bottom-right
                {u1, v0},  // top-right
        };

        GeoVertex[] vertices = quad.vertices();
        // Transform the normal by the pose matrix so lighting matches the transformed geometry.
        Vector3f transformedNormal = poseState.transformDirection(new Vector3f(normal)).normalize();
        for (int i = 0; i < vertices.length; ++i) {
            GeoVertex v = vertices[i];
            Vector4f worldPos = poseState.transform(new Vector4f(v.position().x(), v.position().y(), v.position().z(), 1.0f));
            // A four-vertex quad maps one to one. Any extra vertices would wrap around to corner 0
            // again.
            float[] tc = vertexTexCoords[i % vertexTexCoords.length];
            buffer.addVertex(worldPos.x(), worldPos.y(), worldPos.z(),
                             colour,
                             tc[0], tc[1],
                             packedOverlay,
                             packedLight,
                             transformedNormal.x(), transformedNormal.y(), transformedNormal.z());
        }
    }

}
