/*
 * Renders the mod's guns in the local player's hand through the host's recording buffers and
 * checks what reaches them. For the Colt SAA and MAS 1873 it checks the GeckoLib model files,
 * textures and vertex counts in each view. For the Nitro Double it checks the player's skin drawn
 * as arms, the wood texture, the arm UVs, and the baked wood model and lighting used outside first
 * person.
 */
package dev.llama.wow;

import static dev.llama.wow.TestHost.HOST;
import static dev.llama.wow.TestHost.PLAYER;
import static dev.llama.wow.TestHost.item;
import static dev.llama.wow.TestHost.resourceLocation;
import static net.minecraft.world.item.ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
import static net.minecraft.world.item.ItemDisplayContext.GUI;
import static net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Lighting;

import dev.llama.wow.item.NitroDoubleItem;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.renderer.GeoItemRenderer;

import standin.render.RecordingBufferSource;

class RenderTest {
    // Held in the local player's main hand and drawn through the item's model, as the game draws it.
    static RecordingBufferSource render(ItemStack stack, ItemDisplayContext context) {
        // Replacing the selected slot makes this stack the main-hand item for the draw.
        Inventory inventory = HOST.localPlayer().getInventory();
        inventory.setItem(inventory.selected, stack);
        return HOST.drawHeldItem(context);
    }

    static ModelResourceLocation express(String wood) {
        // The argument is the suffix including its leading underscore, or empty for oak.
        return ModelResourceLocation.standalone(resourceLocation("wow:item/weapons/express/express_vanilla" + wood));
    }

    @Test
    void geoGuns() {
        for (String[] gunAndPath : new String[][] {{"wow:colt_saa", "colt/colt"}, {"wow:mas1873", "mas1873/mas1873"}}) {
            ItemStack stack = new ItemStack(item(gunAndPath[0]));
            var model = ((GeoItemRenderer<?>) IClientItemExtensions.of(stack).getCustomRenderer()).getGeoModel();
            RecordingBufferSource buffers = render(stack, FIRST_PERSON_RIGHT_HAND);
            // The model resource depends on the view rendered last, so it is read after each
            // render; first person picks the _firstperson file.
            assertEquals(resourceLocation("wow:geo/weapons/" + gunAndPath[1] + "_firstperson.geo.json"), model.getModelResource(null));
            assertEquals(List.of(resourceLocation("wow:textures/item/weapons/" + gunAndPath[1] + ".png")), buffers.textures());
            assertEquals(48, buffers.vertexCount());
            buffers = render(stack, THIRD_PERSON_RIGHT_HAND);
            assertEquals(resourceLocation("wow:geo/weapons/" + gunAndPath[1] + "_thirdperson.geo.json"), model.getModelResource(null));
            // In third person the GeckoLib renderer puts no vertices into the recorded buffers.
            assertEquals(0, buffers.vertexCount());
        }
    }

    @Test
    void nitroDouble() {
        ItemStack stack = new ItemStack(item("wow:nitro_double"));
        NitroDoubleItem.setWoodType(stack, "birch");
        RecordingBufferSource buffers = render(stack, FIRST_PERSON_RIGHT_HAND);
        ResourceLocation skin = HOST.client().getSkinManager().getInsecureSkin(PLAYER.getGameProfile()).texture();
        // Only the skin is listed as a bound texture, while the render types still include the
        // birch wood texture.
        assertEquals(List.of(skin), buffers.textures());
        assertEquals(48, buffers.vertexCount());
        assertTrue(buffers.renderTypes().contains(
                RenderType.entityCutoutNoCull(resourceLocation("wow:textures/item/weapons/express/express_birch.png"))));
        // Right arm, south face: the front of the right arm on the skin, corners in quad order.
        assertEquals(List.of("44.0,20.0", "44.0,32.0", "48.0,32.0", "48.0,20.0"), buffers.vertices(skin).stream()
                .filter(vertex -> vertex.normalZ() > 0.9F && vertex.x() < 0)
                .map(vertex -> vertex.u() * 64 + "," + vertex.v() * 64).toList());
        var itemRenderer = HOST.client().getItemRenderer();
        render(stack, THIRD_PERSON_RIGHT_HAND);
        // Outside first person the item renderer draws the baked model for the wood, with 3D item
        // lighting.
        assertEquals(express("_birch"), itemRenderer.lastDraw().model().location());
        assertEquals(Lighting.Setup.ITEMS_3D, Lighting.last());
        NitroDoubleItem.setWoodType(stack, "oak");
        render(stack, GUI);
        // In the GUI, oak uses the unsuffixed model and flat item lighting.
        assertEquals(express(""), itemRenderer.lastDraw().model().location());
        assertEquals(Lighting.Setup.FLAT_ITEMS, Lighting.last());
    }
}
