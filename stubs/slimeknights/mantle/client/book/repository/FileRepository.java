// Stand-in for Mantle: holds only what the valtelio mod calls.
package slimeknights.mantle.client.book.repository;

import net.minecraft.resources.ResourceLocation;

/** Pages read from the resource folder at the location. */
public class FileRepository extends BookRepository {
    private final ResourceLocation location;

    public FileRepository(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() {
        return location;
    }
}
