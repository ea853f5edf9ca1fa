// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    /** LIBRARIAN */
    public static final VillagerProfession f_35594_ = new VillagerProfession("librarian");
}
