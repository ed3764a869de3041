// Stand-in for Minecraft, not the library itself.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
    public BlockEntityRenderDispatcher() {
    }
}
