/*
 * Checks that ValtelioBook.init registers one Mantle BookData that BookLoader returns under
 * BOOK_ID, whose first repository is a FileRepository at valtelio:book/valtelio_guide and whose
 * only transformer is the padding transformer. It then makes the guide item's m_7203_ call twice
 * for the same player, first with the player's own server level and then with a ClientWorld. The
 * book's open counter and last stack show that only the ClientWorld call opens it.
 */
package com.valtelio.creatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.client.ValtelioBook;
import com.valtelio.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import slimeknights.mantle.client.book.BookLoader;
import slimeknights.mantle.client.book.data.BookData;
import slimeknights.mantle.client.book.repository.FileRepository;
import slimeknights.mantle.client.book.transformer.BookTransformer;

/** Job 33: the guide book item opens the Mantle book that ValtelioBook registers. */
class GuideBookTest {
    private final TestHost host = new TestHost();

    /** The client's copy of the world the player is in. */
    private static final class ClientWorld extends Level {
        ClientWorld() {
            super(Level.f_46428_, true);
        }

        @Override
        public MinecraftServer m_7654_() {
            return null;
        }

        @Override
        public List<? extends Player> m_6907_() {
            return List.of();
        }
    }

    @Test
    void theGuideBookOpensTheRegisteredBookOnTheClientOnly() {
        ValtelioBook.init(); // as the client setup does
        BookData book = ValtelioBook.getBook();
        // A second init must not register again; the assertion below checks that getBook still
        // returns the same instance.
        ValtelioBook.init();
        assertSame(book, ValtelioBook.getBook(), "registered once");
        assertSame(book, BookLoader.getBook(ValtelioBook.BOOK_ID));
        FileRepository pages = assertInstanceOf(FileRepository.class, book.getRepositories().get(0));
        assertEquals("valtelio:book/valtelio_guide", pages.getLocation().toString());
        assertEquals(List.of(BookTransformer.paddingTransformer()), book.getTransformers());

        ServerPlayer player = host.join(host.overworld());
        ItemStack guide = new ItemStack(ModItems.VALTELIO_GUIDEBOOK.get());
        player.m_21008_(InteractionHand.MAIN_HAND, guide);
        // The counter is read as a baseline rather than taken as zero, because the book is static
        // and registered once, so opens from earlier uses in the same JVM carry over.
        int opened = book.getTimesOpened();
        guide.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        assertEquals(opened, book.getTimesOpened(), "the server opens no screen");
        guide.m_41720_().m_7203_(new ClientWorld(), player, InteractionHand.MAIN_HAND);
        assertEquals(opened + 1, book.getTimesOpened());
        assertSame(guide, book.getLastOpenedWith());
    }
}
