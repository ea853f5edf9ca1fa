// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.core;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITagManager;

/**
 * One registry of the host: ids to values, and the tags that data files give them. Vanilla and
 * Forge registries alike are this class; ForgeRegistries hands them out under Forge's lookup names.
 */
public class Registry<T> implements Iterable<T> {
    private static final Map<ResourceLocation, Registry<?>> ROOT = new LinkedHashMap<>();

    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new LinkedHashMap<>();

    private Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ROOT.computeIfAbsent(key.m_135782_(), id -> new Registry<>((ResourceKey<Registry<T>>) key));
    }

    public static Collection<Registry<?>> all() {
        return Collections.unmodifiableCollection(ROOT.values());
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        T old = byId.put(id, value);
        if (old != null) {
            byValue.remove(old);
        }
        byValue.put(value, id);
        return value;
    }

    public T getValue(ResourceLocation id) {
        return byId.get(id);
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Collection<T> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return getValues().iterator();
    }

    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    /** getHolderOrThrow */
    public Holder.Reference<T> m_246971_(ResourceKey<T> id) {
        T value = byId.get(id.m_135782_());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + key.m_135782_() + ": " + id.m_135782_());
        }
        return new Holder.Reference<>(this, id, value);
    }

    /** Binds a tag by code, as the host's own data does for vanilla tags. */
    public void bindTag(ResourceLocation tag, ResourceLocation... ids) {
        tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(java.util.List.of(ids));
    }

    /** The ids a tag holds: bound ones, then those of every data file for it (nested tags included). */
    public synchronized Set<ResourceLocation> tagIds(ResourceLocation tag) {
        Set<ResourceLocation> ids = tags.get(tag);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            tags.put(tag, ids);
            String folder = switch (key.m_135782_().m_135815_()) {
                case "item", "block", "fluid", "entity_type" -> key.m_135782_().m_135815_() + "s";
                default -> key.m_135782_().m_135815_();
            };
            ResourceLocation file = new ResourceLocation(tag.m_135827_(), "tags/" + folder + "/" + tag.m_135815_() + ".json");
            JsonObject json = ResourceManager.SERVER.readJson(file);
            if (json != null) {
                for (JsonElement element : json.getAsJsonArray("values")) {
                    String entry = element.isJsonObject() ? element.getAsJsonObject().get("id").getAsString() : element.getAsString();
                    if (entry.startsWith("#")) {
                        ids.addAll(tagIds(new ResourceLocation(entry.substring(1))));
                    } else {
                        ids.add(new ResourceLocation(entry));
                    }
                }
            }
        }
        return ids;
    }

    /** Forge's tag view of the registry: a tag's values, in the order the tag lists them. */
    public ITagManager<T> tags() {
        return tag -> () -> tagIds(tag.f_203868_()).stream().map(this::getValue).filter(java.util.Objects::nonNull);
    }

    public boolean isIn(TagKey<T> tag, T value) {
        ResourceLocation id = getKey(value);
        return id != null && tagIds(tag.f_203868_()).contains(id);
    }
}
