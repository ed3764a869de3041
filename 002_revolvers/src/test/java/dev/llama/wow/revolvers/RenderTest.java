package dev.llama.wow.revolvers;

import static dev.llama.wow.revolvers.TestHost.*;
import static net.minecraft.world.item.ItemDisplayContext.*;
import static org.junit.jupiter.api.Assertions.*;
import com.mojang.blaze3d.platform.*;
import com.mojang.blaze3d.vertex.*;
import dev.llama.wow.revolvers.client.model.item.weapon.*;
import dev.llama.wow.revolvers.item.*;
import java.util.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.extensions.common.*;
import org.junit.jupiter.api.*;
import software.bernie.geckolib.renderer.*;
import standin.render.*;

class RenderTest {
    static RecordingBufferSource draw(ItemStack s, ItemDisplayContext ctx) {
        RecordingBufferSource b = new RecordingBufferSource();
        IClientItemExtensions.of(s).getCustomRenderer().renderByItem(s, ctx, new PoseStack(), b, 15, 0);
        return b;
    }

    @Test
    void geoGunsUseFirstPersonFilesAndBones() {
        reset();
        for (String[] g : new String[][] {{"colt_saa", "colt/colt"}, {"mas1873", "mas1873/mas1873"}, {"colt_m1917", "m1917/m1917"}}) {
            ItemStack s = new ItemStack(item(g[0]));
            var m = (WeaponGeoModel<?>) ((GeoItemRenderer<?>) IClientItemExtensions.of(s).getCustomRenderer()).getGeoModel();
            RecordingBufferSource b = draw(s, FIRST_PERSON_RIGHT_HAND);
            assertEquals(48, b.vertexCount(), g[0]);
            assertEquals(List.of(rl("textures/item/weapons/" + g[1] + ".png")), b.textures());
            assertEquals(rl("geo/weapons/" + g[1] + "_firstperson.geo.json"), m.getModelResource(null));
            assertEquals(0, draw(s, THIRD_PERSON_RIGHT_HAND).vertexCount(), g[0]);
            assertEquals(rl("geo/weapons/" + g[1] + "_thirdperson.geo.json"), m.getModelResource(null));
        }
    }

    @Test
    void nitroDoubleBakedModelPerWoodAndSkinArms() {
        reset();
        ItemStack s = new ItemStack(item("nitro_double"));
        var ir = MC.getItemRenderer();
        draw(s, GUI);
        assertEquals(ModelResourceLocation.standalone(rl("item/weapons/express/express_vanilla")), ir.lastDraw().model().location());
        assertEquals(Lighting.Setup.FLAT_ITEMS, Lighting.last());
        NitroDoubleItem.setWoodType(s, "birch");
        draw(s, THIRD_PERSON_LEFT_HAND);
        assertEquals(ModelResourceLocation.standalone(rl("item/weapons/express/express_vanilla_birch")), ir.lastDraw().model().location());
        assertTrue(ir.lastDraw().leftHand());
        assertEquals(Lighting.Setup.ITEMS_3D, Lighting.last());

        RecordingBufferSource b = draw(s, FIRST_PERSON_RIGHT_HAND);
        ResourceLocation skin = MC.getSkinManager().getInsecureSkin(P.getGameProfile()).texture();
        assertEquals(List.of(skin), b.textures());
        assertEquals(48, b.vertices(skin).size());
        assertTrue(b.renderTypes().stream().anyMatch(t -> t.texture().equals(rl("textures/item/weapons/express/express_birch.png"))));
    }
}
