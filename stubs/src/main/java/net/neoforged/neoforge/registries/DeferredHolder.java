// Stand-in for NeoForge, not the library itself.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry by id, bound once its registry event ran. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    /**
     * Set only by DeferredRegister here; NeoForge's holder instead binds by looking its key up in
     * the registry.
     */
    void bind(T value) {
        this.value = value;
    }

    @Override
    public boolean isBound() {
        return value != null;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException(id + " is read before the " + registryKey.location() + " registry event filled it in");
        return value;
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return id;
    }
}
