// Stand-in for Mantle: holds only what the valtelio mod calls.
package slimeknights.mantle.client.book.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.book.repository.BookRepository;
import slimeknights.mantle.client.book.transformer.BookTransformer;

/** A registered book: its sources, its transformers and the times its screen was opened. */
public class BookData {
    private final List<BookRepository> repositories;
    private final List<BookTransformer> transformers = new ArrayList<>();
    private int timesOpened;
    @Nullable
    private ItemStack lastOpenedWith;

    public BookData(List<BookRepository> repositories) {
        this.repositories = repositories;
    }

    public void addTransformer(BookTransformer transformer) {
        transformers.add(transformer);
    }

    /** Opens the book screen for the stack; the stand-in draws nothing and counts the opening. */
    public void openGui(ItemStack stack) {
        timesOpened++;
        lastOpenedWith = stack;
    }

    public List<BookRepository> getRepositories() {
        return repositories;
    }

    public List<BookTransformer> getTransformers() {
        return transformers;
    }

    public int getTimesOpened() {
        return timesOpened;
    }

    @Nullable
    public ItemStack getLastOpenedWith() {
        return lastOpenedWith;
    }
}
