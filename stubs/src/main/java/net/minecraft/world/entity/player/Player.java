// Stand-in for Minecraft, not the library itself.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** 0.6 x 1.8, eyes at 1.62, 20 health, speed 0.1; hands are the selected slot and the off-hand slot. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();

    protected Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(level, 0.6F, 1.8F, 1.62F, 20.0, 0.1);
        this.gameProfile = gameProfile;
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        setYRot(yRot);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /**
     * Counts into a private map that nothing reads; in Minecraft the base Player ignores awards
     * and only the server-side player records them.
     */
    public void awardStat(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        inventory.tick();
    }

    @Override
    protected Component getTypeName() {
        return Component.translatable("entity.minecraft.player");
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }
}
