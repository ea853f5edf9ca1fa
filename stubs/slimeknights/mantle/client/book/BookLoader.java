// Stand-in for Mantle: holds only what the valtelio mod calls.
package slimeknights.mantle.client.book;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.book.data.BookData;
import slimeknights.mantle.client.book.repository.BookRepository;

/** The registered books by id. */
public final class BookLoader {
    private static final Map<ResourceLocation, BookData> BOOKS = new LinkedHashMap<>();

    private BookLoader() {
    }

    public static BookData registerBook(ResourceLocation id, BookRepository... repositories) {
        BookData book = new BookData(List.of(repositories));
        BOOKS.put(id, book);
        return book;
    }

    @Nullable
    public static BookData getBook(ResourceLocation id) {
        return BOOKS.get(id);
    }
}
