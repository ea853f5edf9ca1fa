// Stand-in for Mantle: holds only what the valtelio mod calls.
package slimeknights.mantle.client.book.repository;

/** A source of a book's pages. */
public abstract class BookRepository {
}
