// Stand-in for Mantle: holds only what the valtelio mod calls.
package slimeknights.mantle.client.book.transformer;

/** A change applied to a book's pages when they load. */
public class BookTransformer {
    private static final BookTransformer PADDING = new BookTransformer("padding");

    private final String name;

    private BookTransformer(String name) {
        this.name = name;
    }

    /** Pads sections so each starts on a left page. */
    public static BookTransformer paddingTransformer() {
        return PADDING;
    }

    @Override
    public String toString() {
        return name;
    }
}
