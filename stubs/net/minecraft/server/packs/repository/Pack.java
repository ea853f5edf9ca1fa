// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server.packs.repository;

import java.nio.file.Files;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

import org.jetbrains.annotations.Nullable;

public class Pack {
    private final String id;
    private final Component title;
    private final ResourcesSupplier resources;
    private final Position position;

    private Pack(String id, Component title, ResourcesSupplier resources, Position position) {
        this.id = id;
        this.title = title;
        this.resources = resources;
        this.position = position;
    }

    /** readMetaAndCreate: null when the pack has no pack.mcmeta. */
    @Nullable
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
            Position position, PackSource source) {
        // Only the file's presence is checked, and required, type and source are dropped, where
        // the game reads the pack metadata and keeps them.
        PackResources opened = resources.m_247679_(id);
        if (!Files.isRegularFile(opened.root().resolve("pack.mcmeta"))) {
            return null;
        }
        return new Pack(id, title, resources, position);
    }

    public PackResources m_10445_() {
        return resources.m_247679_(id);
    }

    public Position position() {
        return position;
    }

    public interface ResourcesSupplier {
        /** open */
        PackResources m_247679_(String id);
    }

    public enum Position {
        TOP, BOTTOM
    }
}
