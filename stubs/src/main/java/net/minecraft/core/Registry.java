// Stand-in for Minecraft, not the library itself.
package net.minecraft.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Id to value map; a registry with a default id answers unknown ids with that entry (the item registry: air). */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    /**
     * Registry is a class here, while in Minecraft it is an interface, implemented by
     * MappedRegistry.
     */
    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registration is allowed at any time here, while Minecraft's registries throw once they are
     * frozen after startup. The holder returned is a direct holder, while Minecraft's
     * MappedRegistry returns a Holder.Reference.
     */
    public Holder<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        if (ids.containsKey(value)) throw new IllegalStateException("Value registered twice: " + id);
        Holder<T> holder = Holder.direct(value);
        byId.put(id, holder);
        ids.put(value, id);
        return holder;
    }

    public T get(ResourceLocation id) {
        Holder<T> holder = byId.get(id);
        if (holder == null && defaultId != null) holder = byId.get(defaultId);
        return holder == null ? null : holder.value();
    }

    public ResourceLocation getKey(T value) {
        ResourceLocation id = ids.get(value);
        return id != null ? id : defaultId;
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    /** The registered holder of the value, or a direct holder for a value never registered. */
    public Holder<T> wrapAsHolder(T value) {
        ResourceLocation id = ids.get(value);
        return id != null ? byId.get(id) : Holder.direct(value);
    }

    /** Host: puts a value in a tag. */
    public void bindTag(TagKey<T> tag, T value) {
        tags.computeIfAbsent(tag, t -> Collections.newSetFromMap(new IdentityHashMap<>())).add(value);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder::value).iterator();
    }
}
