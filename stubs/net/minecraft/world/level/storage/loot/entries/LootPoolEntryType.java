// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.entries;

/** A kind of pool entry that loot table JSON names, with the serializer that reads it. */
public class LootPoolEntryType {
    private final LootPoolSingletonContainer.Serializer<? extends LootPoolSingletonContainer> serializer;

    public LootPoolEntryType(LootPoolSingletonContainer.Serializer<? extends LootPoolSingletonContainer> serializer) {
        this.serializer = serializer;
    }

    public LootPoolSingletonContainer.Serializer<? extends LootPoolSingletonContainer> serializer() {
        return serializer;
    }
}
