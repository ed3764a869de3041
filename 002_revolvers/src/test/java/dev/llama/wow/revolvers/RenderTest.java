/*
 * Checks how the guns are drawn. The GeckoLib guns load a separate model file for first-person and
 * third-person views, and the nitro_double uses a baked model chosen by wood type, with the
 * player's skin drawn for arms. draw puts the stack in the local player's hand that matches the
 * display context and returns the buffers the host recorded for that one draw.
 */
package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.CLIENT;
import static dev.llama.wow.revolvers.TestHost.HOST;
import static dev.llama.wow.revolvers.TestHost.PLAYER;
import static dev.llama.wow.revolvers.TestHost.item;
import static dev.llama.wow.revolvers.TestHost.reset;
import static dev.llama.wow.revolvers.TestHost.resourceLocation;
import static net.minecraft.world.item.ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
import static net.minecraft.world.item.ItemDisplayContext.GUI;
import static net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
import static net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Lighting;

import dev.llama.wow.revolvers.client.model.item.weapon.WeaponGeoModel;
import dev.llama.wow.revolvers.item.NitroDoubleItem;

import java.util.List;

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
    // Held by the local player (off hand for a left-hand context) and drawn through the item's model, as the game does.
    static RecordingBufferSource draw(ItemStack stack, ItemDisplayContext context) {
        Inventory inventory = HOST.localPlayer().getInventory();
        // A left-hand context needs the stack in the off-hand slot; every other context uses the
        // selected slot.
        inventory.setItem(context == THIRD_PERSON_LEFT_HAND ? Inventory.SLOT_OFFHAND : inventory.selected, stack);
        return HOST.drawHeldItem(context);
    }

    @Test
    void geoGunsUseFirstPersonFilesAndBones() {
        reset();
        String[][] gunsAndPaths = {{"colt_saa", "colt/colt"}, {"mas1873", "mas1873/mas1873"}, {"colt_m1917", "m1917/m1917"}};
        for (String[] gunAndPath : gunsAndPaths) {
            ItemStack stack = new ItemStack(item(gunAndPath[0]));
            // Reaches the gun's GeckoLib model through its custom renderer, so the model file it
            // picks can be read after each draw.
            var model = (WeaponGeoModel<?>) ((GeoItemRenderer<?>) IClientItemExtensions.of(stack).getCustomRenderer()).getGeoModel();
            RecordingBufferSource buffers = draw(stack, FIRST_PERSON_RIGHT_HAND);
            // In first person, each geo gun draws 48 vertices using only its own texture.
            assertEquals(48, buffers.vertexCount(), gunAndPath[0]);
            assertEquals(List.of(resourceLocation("textures/item/weapons/" + gunAndPath[1] + ".png")), buffers.textures());
            // The model resource reflects the context of the last draw; the null argument shows
            // that the answer does not come from the animatable passed in.
            assertEquals(resourceLocation("geo/weapons/" + gunAndPath[1] + "_firstperson.geo.json"), model.getModelResource(null));
            // The third-person draw adds no vertices here, but it still switches the model to the
            // third-person file.
            assertEquals(0, draw(stack, THIRD_PERSON_RIGHT_HAND).vertexCount(), gunAndPath[0]);
            assertEquals(resourceLocation("geo/weapons/" + gunAndPath[1] + "_thirdperson.geo.json"), model.getModelResource(null));
        }
    }

    @Test
    void nitroDoubleBakedModelPerWoodAndSkinArms() {
        reset();
        ItemStack stack = new ItemStack(item("nitro_double"));
        var itemRenderer = CLIENT.getItemRenderer();
        draw(stack, GUI);
        // With no wood type set, the plain vanilla express model is used, and the GUI context uses
        // flat item lighting.
        assertEquals(ModelResourceLocation.standalone(resourceLocation("item/weapons/express/express_vanilla")),
                itemRenderer.lastDraw().model().location());
        assertEquals(Lighting.Setup.FLAT_ITEMS, Lighting.last());
        NitroDoubleItem.setWoodType(stack, "birch");
        draw(stack, THIRD_PERSON_LEFT_HAND);
        assertEquals(ModelResourceLocation.standalone(resourceLocation("item/weapons/express/express_vanilla_birch")),
                itemRenderer.lastDraw().model().location());
        // A left-hand third-person draw is flagged as left-handed and uses 3D item lighting, and
        // setting birch switches the model to the birch variant.
        assertTrue(itemRenderer.lastDraw().leftHand());
        assertEquals(Lighting.Setup.ITEMS_3D, Lighting.last());

        RecordingBufferSource buffers = draw(stack, FIRST_PERSON_RIGHT_HAND);
        ResourceLocation skin = CLIENT.getSkinManager().getInsecureSkin(PLAYER.getGameProfile()).texture();
        // In first person, the textures recorded are only the local player's skin, which carries
        // 48 vertices, while the birch express texture appears among the render types.
        assertEquals(List.of(skin), buffers.textures());
        assertEquals(48, buffers.vertices(skin).size());
        assertTrue(buffers.renderTypes().stream()
                .anyMatch(type -> type.texture().equals(resourceLocation("textures/item/weapons/express/express_birch.png"))));
    }
}
