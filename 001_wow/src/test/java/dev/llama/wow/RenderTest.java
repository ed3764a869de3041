package dev.llama.wow;

import static dev.llama.wow.TestHost.*;
import static net.minecraft.world.item.ItemDisplayContext.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.llama.wow.item.NitroDoubleItem;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import standin.render.RecordingBufferSource;

class RenderTest {
    static RecordingBufferSource render(ItemStack s, ItemDisplayContext ctx) {
        RecordingBufferSource b = new RecordingBufferSource();
        IClientItemExtensions.of(s).getCustomRenderer().renderByItem(s, ctx, new PoseStack(), b, 0xF000F0, 0);
        return b;
    }

    static ModelResourceLocation express(String wood) {
        return ModelResourceLocation.standalone(rl("wow:item/weapons/express/express_vanilla" + wood));
    }

    @Test
    void geoGuns() {
        for (String[] g : new String[][] {{"wow:colt_saa", "colt/colt"}, {"wow:mas1873", "mas1873/mas1873"}}) {
            ItemStack s = new ItemStack(item(g[0]));
            var model = ((GeoItemRenderer<?>) IClientItemExtensions.of(s).getCustomRenderer()).getGeoModel();
            RecordingBufferSource b = render(s, FIRST_PERSON_RIGHT_HAND);
            assertEquals(rl("wow:geo/weapons/" + g[1] + "_firstperson.geo.json"), model.getModelResource(null));
            assertEquals(List.of(rl("wow:textures/item/weapons/" + g[1] + ".png")), b.textures());
            assertEquals(48, b.vertexCount());
            b = render(s, THIRD_PERSON_RIGHT_HAND);
            assertEquals(rl("wow:geo/weapons/" + g[1] + "_thirdperson.geo.json"), model.getModelResource(null));
            assertEquals(0, b.vertexCount());
        }
    }

    @Test
    void nitroDouble() {
        ItemStack s = new ItemStack(item("wow:nitro_double"));
        NitroDoubleItem.setWoodType(s, "birch");
        RecordingBufferSource b = render(s, FIRST_PERSON_RIGHT_HAND);
        ResourceLocation skin = H.client().getSkinManager().getInsecureSkin(P.getGameProfile()).texture();
        assertEquals(List.of(skin), b.textures());
        assertEquals(48, b.vertexCount());
        assertTrue(b.renderTypes().contains(RenderType.entityCutoutNoCull(rl("wow:textures/item/weapons/express/express_birch.png"))));
        // Right arm, south face: the front of the right arm on the skin, corners in quad order.
        assertEquals(List.of("44.0,20.0", "44.0,32.0", "48.0,32.0", "48.0,20.0"), b.vertices(skin).stream()
                .filter(v -> v.normalZ() > 0.9F && v.x() < 0).map(v -> v.u() * 64 + "," + v.v() * 64).toList());
        var items = H.client().getItemRenderer();
        render(s, THIRD_PERSON_RIGHT_HAND);
        assertEquals(express("_birch"), items.lastDraw().model().location());
        assertEquals(Lighting.Setup.ITEMS_3D, Lighting.last());
        NitroDoubleItem.setWoodType(s, "oak");
        render(s, GUI);
        assertEquals(express(""), items.lastDraw().model().location());
        assertEquals(Lighting.Setup.FLAT_ITEMS, Lighting.last());
    }
}
