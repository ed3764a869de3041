package dev.llama.wow.revolvers.client.renderer.item;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.Direction;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

/**
 * Maps the copied first-person Express arm geometry onto the local player skin.
 */
public final class PlayerSkinArmUv {
    /**
     * Child arm/sleeve bones that should sample the player skin instead of the weapon texture.
     */
    public enum Arm {
        /**
         * NONE marks bones that are drawn with the weapon texture and the model's UVs.
         */
        NONE, RIGHT, LEFT
    }

    /**
     * Skin UV rectangle for one face, in texture pixels.
     */
    public record UvRect(int u0, int v0, int u1, int v1) {}

    private PlayerSkinArmUv() {}

    /**
     * @return the skin-space arm represented by the named GeckoLib bone
     */
    public static Arm armForBone(String boneName) {
        // Exact, case-sensitive match on the bone name. Any other name, including child bones,
        // maps to NONE.
        return switch (boneName) {
        case "rarm" -> Arm.RIGHT;
        case "larm" -> Arm.LEFT;
        default -> Arm.NONE;
        };
    }

    /**
     * @return whether the named GeckoLib bone is textured with the player skin
     */
    public static boolean isArmBone(String boneName) {
        return armForBone(boneName) != Arm.NONE;
    }

    /**
     * Returns the standard player-skin UV rectangle for one face of the copied arm geometry.
     *
     * <p>
     * The values follow the vanilla player skin layout for the arms.
     */
    public static UvRect faceUv(Arm arm, Direction direction) {
        // Coordinates are in pixels of a 64x64 skin. The left arm lies in the lower half of that
        // layout.
        if (arm == Arm.RIGHT) {
            return switch (direction) {
            case UP -> new UvRect(44, 16, 48, 20);
            case DOWN -> new UvRect(48, 16, 52, 20);
            case EAST -> new UvRect(40, 20, 44, 32);
            case SOUTH -> new UvRect(44, 20, 48, 32);
            case WEST -> new UvRect(48, 20, 52, 32);
            case NORTH -> new UvRect(52, 20, 56, 32);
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

        // Only NONE reaches this line.
        return null;
    }

    /**
     * Writes one GeckoLib quad using the supplied arm's skin UV rectangle.
     *
     * <p>
     * The source vertex order and winding are preserved; only the texture
     * coordinates change.
     */
    public static void writeQuad(GeoQuad quad, Matrix4f poseState, Vector3f normal, VertexConsumer buffer,
            int packedLight, int packedOverlay, int colour, Arm arm) {
        UvRect face = faceUv(arm, quad.direction());

        // Reached only when a caller passes NONE.
        if (face == null) {
            throw new IllegalArgumentException("Arm UV requested for non-arm bone");
        }

        // Divides by 64 for a 64x64 skin. For example, right arm UP 44..48 becomes u 0.6875..0.75.
        float u0 = face.u0() / 64f;
        float v0 = face.v0() / 64f;
        float u1 = face.u1() / 64f;
        float v1 = face.v1() / 64f;
        // Vertex 0 gets top-left, 1 bottom-left, 2 bottom-right and 3 top-right, so the result
        // depends on the quad's vertex order.
        float[][] corners = {{u0, v0}, {u0, v1}, {u1, v1}, {u1, v0},};
        GeoVertex[] vertices = quad.vertices();
        // The normal is copied first because transformDirection writes into its argument.
        Vector3f transformedNormal = poseState.transformDirection(new Vector3f(normal)).normalize();

        for (int i = 0; i < vertices.length; i++) {
            GeoVertex vertex = vertices[i];
            Vector4f position = poseState.transform(new Vector4f(vertex.position().x(), vertex.position().y(),
                    vertex.position().z(), 1f));
            // The modulo matters only for quads with more than four vertices, which would reuse
            // corners.
            float[] corner = corners[i % corners.length];

            buffer.addVertex(position.x(), position.y(), position.z(), colour, corner[0], corner[1], packedOverlay,
                    packedLight, transformedNormal.x(), transformedNormal.y(), transformedNormal.z());
        }
    }
}
