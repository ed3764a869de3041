// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animatable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;

/**
 * Items animated per stack. A stack gets an id on the server ({@link #getOrAssignId}) stored in its custom data,
 * so copies of the stack (e.g. the client's) share it; each id has its own {@link AnimatableManager}.
 * There is no network: the server and the client of the host share the item object and so its instance cache;
 * a server {@link #triggerAnim} stands for the sync packet and reaches the manager of that id directly.
 */
public interface GeoItem extends GeoAnimatable {
    String ID_TAG = "anim_instance_id";
    /** Id of stacks that were never given one. */
    long NO_ID = Long.MAX_VALUE;

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        GeoItemIds.SYNCED.add(animatable);
    }

    /** Host: whether the animatable registered itself for synced triggers. */
    static boolean isSynced(GeoAnimatable animatable) {
        return GeoItemIds.SYNCED.contains(animatable);
    }

    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        long id = getId(stack);
        if (id != NO_ID) return id;
        long assigned = GeoItemIds.next(level);
        net.minecraft.world.item.component.CustomData.update(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                stack, tag -> tag.putLong(ID_TAG, assigned));
        return assigned;
    }

    static long getId(ItemStack stack) {
        var data = stack.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
        if (data == null) return NO_ID;
        var tag = data.copyTag();
        return tag.contains(ID_TAG) ? tag.getLong(ID_TAG) : NO_ID;
    }

    /**
     * Triggers {@code animName} on the controller {@code controllerName} (every controller if null) of the
     * manager for {@code instanceId}. From the server the animatable must be synced; the controller must
     * receive triggered animations. Returns nothing, like the real call; read the controller to see the result.
     */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        boolean server = relatedEntity == null || !relatedEntity.level().isClientSide();
        if (server && !isSynced(this)) return;
        AnimatableManager<?> manager = getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
            if (controllerName != null && !controllerName.equals(controller.getName())) continue;
            if (controller.receivesTriggeredAnimations()) controller.tryTriggerAnimation(animName);
        }
    }
}
