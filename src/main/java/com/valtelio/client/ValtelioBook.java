/*
 * Registers the guide book with the Mantle book loader once and keeps the result for later lookup.
 * Calls to init after the first return early because guideBook is already set.
 */
package com.valtelio.client;

import net.minecraft.resources.ResourceLocation;

import slimeknights.mantle.client.book.BookLoader;
import slimeknights.mantle.client.book.data.BookData;
import slimeknights.mantle.client.book.repository.FileRepository;
import slimeknights.mantle.client.book.transformer.BookTransformer;

public final class ValtelioBook {
    public static final ResourceLocation BOOK_ID = new ResourceLocation("valtelio", "valtelio_guide");

    private static BookData guideBook;

    private ValtelioBook() {
    }

    public static void init() {
        if (guideBook != null) {
            return;
        }

        // Pages load from "book/valtelio_guide" under the "valtelio" namespace, built from BOOK_ID.
        guideBook = BookLoader.registerBook(
                BOOK_ID,
                new FileRepository(new ResourceLocation(BOOK_ID.m_135827_(), "book/" + BOOK_ID.m_135815_()))
        );
        guideBook.addTransformer(BookTransformer.paddingTransformer());
    }

    /**
     * Returns null until init has run.
     */
    public static BookData getBook() {
        return guideBook;
    }
}
