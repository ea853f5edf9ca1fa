/*
 * Draws a distillery container screen with a reused background, a flat panel, eight slot frames,
 * faded hint items in empty slots, a progress bar and two fluid tanks filled by tiling a fluid
 * sprite. All live state is read from the menu f_97732_ on each frame, through calls such as
 * getScaledProgress, getInputType, getOutputType and the amount getters. The integer output type
 * codes 0 to 4 pick among fluids, buckets, rum and shot items, and getOutputTypeFromItem maps
 * items back to those same codes. Hint items rotate on a shared tick clock, and m_88315_ shows at
 * most one tooltip, checked in a fixed order.
 */
package com.valtelio.client;

import com.valtelio.content.DistilleryMenu;
import com.valtelio.content.DistilleryRecipe;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModRecipes;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public class DistilleryScreen extends AbstractContainerScreen<DistilleryMenu> {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("minecraft", "textures/gui/container/shulker_box.png");
    /**
     * SLOT_U, SLOT_V and SLOT_SIZE cut one 18 by 18 slot frame at (7, 17) out of this 256 by 256
     * texture, which drawVanillaSlot reuses for every slot.
     */
    private static final ResourceLocation VANILLA_SLOTS = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");
    private static final int SLOT_U = 7;
    private static final int SLOT_V = 17;
    private static final int SLOT_SIZE = 18;

    /**
     * Tank geometry relative to f_97735_ and f_97736_. Both tanks span y 16 to 54. The input tank
     * spans x 4 to 18 and the output tank spans x 158 to 172.
     */
    private static final int BAR_HEIGHT = 38;
    private static final int BAR_WIDTH = 14;
    private static final int BAR_TOP = 16;
    private static final int INPUT_BAR_X = 4;
    private static final int OUTPUT_BAR_X = 158;
    /**
     * The bar width is passed to getScaledProgress, and its result is used as the filled width in
     * pixels, starting at relative (51, 16).
     */
    private static final int PROGRESS_BAR_WIDTH = 72;
    private static final int PROGRESS_BAR_HEIGHT = 10;
    private static final int PROGRESS_BAR_Y = 16;
    private static final int PROGRESS_BAR_X = 51;
    private static final int GLASS_ARROW_COLOR = 0xFF6F6F6F;
    /**
     * Each hint stays for 40 ticks. On the wall-clock fallback in getPlaceholderIndex, that is 40
     * × 50 ms, or 2 seconds.
     */
    private static final int PLACEHOLDER_CYCLE_TICKS = 40;
    /**
     * Shown in slots 2 to 4 when there is no level, or when no recipe matches and the recipe slot
     * is empty.
     */
    private static final ItemStack[] DEFAULT_INGREDIENTS = new ItemStack[] {
        new ItemStack(Items.f_42501_),
        new ItemStack(Items.f_42588_),
        new ItemStack(Items.f_42405_)
    };
    /**
     * Cycled as the slot 0 hint. It is filled in the constructor from registry suppliers, so it
     * holds one set of stacks per screen.
     */
    private final ItemStack[] inputPlaceholders;

    private static final int HOVER_OVERLAY_COLOR = 0x40FFFFFF;

    /**
     * The rectangle is in screen coordinates, already offset by f_97735_ and f_97736_, unlike the
     * relative values passed to m_6774_.
     */
    public record FluidHover(FluidStack stack, Rect2i area) {}

    public DistilleryScreen(DistilleryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // m_7286_ uses these 176 by 166 values as the size of the background blit.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.inputPlaceholders = new ItemStack[] {
            ModFluids.UNREFINED_VALTELIO_BUCKET.get().m_7968_(),
            ModFluids.MOLTEN_VALTELIO_BUCKET.get().m_7968_(),
            ModItems.VALTELIO_CRYSTAL.get().m_7968_()
        };
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280218_(BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
        // Plain background over the shulker box slot grid.
        guiGraphics.m_280509_(this.f_97735_ + 7, this.f_97736_ + 17, this.f_97735_ + 169, this.f_97736_ + 70, 0xFFC6C6C6);

        // The frames are drawn after the grey fill so they sit on top of it. Each frame is placed
        // from its slot's own menu position, not from a fixed grid.
        drawVanillaSlot(guiGraphics, 0);
        drawVanillaSlot(guiGraphics, 1);
        drawVanillaSlot(guiGraphics, 2);
        drawVanillaSlot(guiGraphics, 3);
        drawVanillaSlot(guiGraphics, 4);
        drawVanillaSlot(guiGraphics, 5);
        drawVanillaSlot(guiGraphics, 6);
        drawVanillaSlot(guiGraphics, 7);

        // Slot 0 shows the cycled bucket or crystal hint only while it is empty.
        if (!this.f_97732_.m_38853_(0).m_6657_()) {
            ItemStack bucketHint = getInputPlaceholderItem();
            if (!bucketHint.m_41619_()) {
                renderGhostItem(guiGraphics, bucketHint, getSlotLeft(0), getSlotTop(0));
            }
        }

        if (!this.f_97732_.m_38853_(1).m_6657_()) {
            // The coil hint is fixed rather than cycled, and it is darkened by
            // renderGhostItemGray.
            renderGhostItemGray(guiGraphics, ModItems.DISTILLERS_COIL.get().m_7968_(), getSlotLeft(1), getSlotTop(1));
        }

        // getIngredientHints always returns three entries, and entry i goes to slot 2 + i.
        List<ItemStack> ingredientHints = getIngredientHints();
        renderIngredientPlaceholder(guiGraphics, 2, ingredientHints.get(0));
        renderIngredientPlaceholder(guiGraphics, 3, ingredientHints.get(1));
        renderIngredientPlaceholder(guiGraphics, 4, ingredientHints.get(2));

        // The glass hint and the output hint both call getPlaceholderIndex(3) in the same frame,
        // so they stay paired. Index 0 pairs the shot glass with a shot, 1 pairs the drinking
        // glass with rum, and 2 pairs Items.f_42446_ with a bucket.
        if (!this.f_97732_.m_38853_(6).m_6657_()) {
            ItemStack glassHint = getGlassInputPlaceholderItem();
            if (!glassHint.m_41619_()) {
                renderGhostItem(guiGraphics, glassHint, getSlotLeft(6), getSlotTop(6));
            }
        }

        if (!this.f_97732_.m_38853_(7).m_6657_()) {
            ItemStack outputHint = getOutputPlaceholderItem();
            if (!outputHint.m_41619_()) {
                renderGhostItem(guiGraphics, outputHint, getSlotLeft(7), getSlotTop(7));
            }
        }

        // The arrow fills the gap between the glass slot and the output slot.
        drawArrowDown(guiGraphics, 6, 7);

        int progress = this.f_97732_.getScaledProgress(PROGRESS_BAR_WIDTH);
        int progressX = this.f_97735_ + PROGRESS_BAR_X;
        int progressY = this.f_97736_ + PROGRESS_BAR_Y;
        // The frame is one pixel larger on every side, spanning relative x 50 to 124 and y 15 to
        // 27. The dark track is drawn inside it.
        guiGraphics.m_280509_(progressX - 1, progressY - 1, progressX + PROGRESS_BAR_WIDTH + 1, progressY + PROGRESS_BAR_HEIGHT + 1, 0xFF3A2B1A);
        guiGraphics.m_280509_(progressX, progressY, progressX + PROGRESS_BAR_WIDTH, progressY + PROGRESS_BAR_HEIGHT, 0xFF1D1D1D);
        // With zero progress only the empty track shows.
        if (progress > 0) {
            guiGraphics.m_280509_(progressX, progressY, progressX + progress, progressY + PROGRESS_BAR_HEIGHT, 0xFFB67B2C);
        }

        // Both values are pixel heights out of the 38-pixel tank height.
        int inHeight = this.f_97732_.getScaledInput(BAR_HEIGHT);
        int outHeight = this.f_97732_.getScaledOutput(BAR_HEIGHT);
        // A small output amount can scale down to 0 pixels. Forcing 1 pixel keeps it visible, and
        // getJeiFluidHover applies the same rule so its hover area matches. The input tank gets no
        // such minimum.
        if (outHeight == 0 && this.f_97732_.getOutputAmount() > 0) {
            outHeight = 1;
        }
        // Fluid fills upward from barBottom, so a bar of height h starts at barBottom - h.
        int barTop = this.f_97736_ + BAR_TOP;
        int barBottom = barTop + BAR_HEIGHT;

        // Dark backgrounds for the input and output tanks.
        guiGraphics.m_280509_(this.f_97735_ + INPUT_BAR_X, barTop, this.f_97735_ + INPUT_BAR_X + BAR_WIDTH, barBottom, 0xFF1D1D1D);
        guiGraphics.m_280509_(this.f_97735_ + OUTPUT_BAR_X, barTop, this.f_97735_ + OUTPUT_BAR_X + BAR_WIDTH, barBottom, 0xFF1D1D1D);

        if (inHeight > 0) {
            // getInputFluidForDisplay can return null for an unknown type, and renderFluidBar then
            // draws nothing.
            renderFluidBar(guiGraphics, getInputFluidForDisplay(), this.f_97735_ + INPUT_BAR_X, barBottom - inHeight, BAR_WIDTH, inHeight);
        }
        if (outHeight > 0) {
            renderFluidBar(guiGraphics, getOutputFluidForDisplay(), this.f_97735_ + OUTPUT_BAR_X, barBottom - outHeight, BAR_WIDTH, outHeight);
        }
    }

    /**
     * Tiles the fluid's still texture over the rectangle, tinted by the fluid's tint color. It
     * returns without drawing on a null fluid, a non-positive size, a missing f_96541_, a missing
     * sprite or a degenerate UV span.
     */
    private void renderFluidBar(GuiGraphics guiGraphics, Fluid fluid, int x, int y, int width, int height) {
        if (fluid == null || height <= 0 || width <= 0 || this.f_96541_ == null) {
            return;
        }
        // Sprites are looked up in the atlas named by InventoryMenu.f_39692_, and the same atlas
        // is blitted from below.
        Function<ResourceLocation, TextureAtlasSprite> atlas = this.f_96541_.m_91258_(InventoryMenu.f_39692_);
        IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluid);
        TextureAtlasSprite sprite = atlas.apply(extensions.getStillTexture());
        if (sprite == null) {
            return;
        }
        // The ARGB tint is unpacked into shader color channels. For example, 0x80FF0000 gives
        // alpha about 0.502, red 1 and green and blue 0.
        int tint = extensions.getTintColor();
        float alpha = ((tint >> 24) & 0xFF) / 255.0f;
        float red = ((tint >> 16) & 0xFF) / 255.0f;
        float green = ((tint >> 8) & 0xFF) / 255.0f;
        float blue = (tint & 0xFF) / 255.0f;
        int spriteWidth = sprite.m_245424_().m_246492_();
        int spriteHeight = sprite.m_245424_().m_245330_();
        float u0 = sprite.m_118409_();
        float u1 = sprite.m_118410_();
        float v0 = sprite.m_118411_();
        float v1 = sprite.m_118412_();
        float uSpan = u1 - u0;
        float vSpan = v1 - v0;
        if (uSpan <= 0 || vSpan <= 0) {
            return;
        }
        // The atlas size is recovered from the sprite size divided by its UV span, so that pixel
        // UVs can be passed to the blit. For example, a 16-pixel sprite spanning 0.0625 in u gives
        // 256. Rounding absorbs float error.
        int atlasWidth = Math.round(spriteWidth / uSpan);
        int atlasHeight = Math.round(spriteHeight / vSpan);
        if (atlasWidth <= 0 || atlasHeight <= 0) {
            return;
        }
        // uBase is the sprite's left edge in atlas pixels, and vBase is its bottom edge. Each tile
        // then starts drawHeight rows above the bottom, so a partial tile shows the bottom rows of
        // the sprite.
        float uBase = u0 * atlasWidth;
        float vBase = v1 * atlasHeight;
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(red, green, blue, alpha);
        // Tiles are laid from the bottom upward. With height 38 and a 16-pixel sprite, drawHeight
        // runs 16, 16, 6, and drawY is yStart - 16, yStart - 32 and yStart - 38.
        int yStart = y + height;
        for (int yOffset = 0; yOffset < height; yOffset += spriteHeight) {
            int drawHeight = Math.min(spriteHeight, height - yOffset);
            int drawY = yStart - yOffset - drawHeight;
            float vOffset = vBase - drawHeight;
            // With the 14-pixel tank width and a 16-pixel sprite, this loop draws one 14-wide
            // column from the sprite's left edge.
            for (int xOffset = 0; xOffset < width; xOffset += spriteWidth) {
                int drawWidth = Math.min(spriteWidth, width - xOffset);
                guiGraphics.m_280411_(InventoryMenu.f_39692_, x + xOffset, drawY, drawWidth, drawHeight, uBase, vOffset, drawWidth, drawHeight, atlasWidth, atlasHeight);
            }
        }
        // The color and blend are reset so later GUI draws are not tinted.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }

    /**
     * Skips drawing when the slot already holds an item or the recipe gives no hint for it.
     */
    private void renderIngredientPlaceholder(GuiGraphics guiGraphics, int slot, ItemStack stack) {
        if (this.f_97732_.m_38853_(slot).m_6657_() || stack.m_41619_()) {
            return;
        }
        renderGhostItemGray(guiGraphics, stack, getSlotLeft(slot), getSlotTop(slot));
    }

    /**
     * The frame is offset one pixel up and left, so the 18-pixel frame surrounds the slot's item
     * position.
     */
    private void drawVanillaSlot(GuiGraphics guiGraphics, int slotIndex) {
        int left = getSlotLeft(slotIndex);
        int top = getSlotTop(slotIndex);
        guiGraphics.m_280163_(VANILLA_SLOTS, left - 1, top - 1, SLOT_U, SLOT_V, SLOT_SIZE, SLOT_SIZE, 256, 256);
    }

    /**
     * Draws the stack at 45% alpha, then calls m_280370_ at the same spot under the same alpha.
     * The color is reset afterward so later draws stay opaque.
     */
    private void renderGhostItem(GuiGraphics guiGraphics, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 0.45f);
        guiGraphics.m_280480_(stack, x, y);
        guiGraphics.m_280370_(this.f_96547_, stack, x, y);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }

    /**
     * Same as renderGhostItem, but the RGB is also scaled to 0.7 to darken the hint.
     */
    private void renderGhostItemGray(GuiGraphics guiGraphics, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(0.7f, 0.7f, 0.7f, 0.45f);
        guiGraphics.m_280480_(stack, x, y);
        guiGraphics.m_280370_(this.f_96547_, stack, x, y);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }

    /**
     * Each tooltip method returns true only when it drew something, which lets m_88315_ stop at
     * the first hit. Each line here wraps at 200 pixels, and the description line is grey.
     */
    private boolean renderCoilPlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (this.f_97732_.m_38853_(1).m_6657_()) {
            return false;
        }
        if (!isHoveringSlot(1, mouseX, mouseY)) {
            return false;
        }
        List<Component> tooltip = List.of(
            Component.m_237115_("item.valtelio.distillers_coil"),
            Component.m_237115_("item.valtelio.distillers_coil.desc").m_130940_(ChatFormatting.GRAY)
        );
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (Component line : tooltip) {
            lines.addAll(this.f_96547_.m_92923_(line, 200));
        }
        guiGraphics.m_280245_(this.f_96547_, lines, mouseX, mouseY);
        return true;
    }

    /**
     * Uses the same cycled item as the drawn hint, so the tooltip names what the player currently
     * sees.
     */
    private boolean renderBucketPlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (this.f_97732_.m_38853_(0).m_6657_()) {
            return false;
        }
        if (!isHoveringSlot(0, mouseX, mouseY)) {
            return false;
        }
        ItemStack bucket = getInputPlaceholderItem();
        if (bucket.m_41619_()) {
            return false;
        }
        guiGraphics.m_280153_(this.f_96547_, bucket, mouseX, mouseY);
        return true;
    }

    /**
     * Like the bucket tooltip, this reads the current cycle step, so it matches the output hint
     * shown in this frame.
     */
    private boolean renderOutputPlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (this.f_97732_.m_38853_(7).m_6657_()) {
            return false;
        }
        if (!isHoveringSlot(7, mouseX, mouseY)) {
            return false;
        }
        ItemStack outputHint = getOutputPlaceholderItem();
        if (outputHint.m_41619_()) {
            return false;
        }
        guiGraphics.m_280153_(this.f_96547_, outputHint, mouseX, mouseY);
        return true;
    }

    /**
     * The recipe slot has no ghost item, but hovering it while empty still shows a fixed text
     * tooltip.
     */
    private boolean renderRecipePlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (this.f_97732_.m_38853_(5).m_6657_()) {
            return false;
        }
        if (!isHoveringSlot(5, mouseX, mouseY)) {
            return false;
        }
        guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("tooltip.valtelio.distillery_recipe"), mouseX, mouseY);
        return true;
    }

    /**
     * Checks slots 2, 3 and 4 in order and stops at the first one that draws.
     */
    private boolean renderIngredientPlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        List<ItemStack> ingredientHints = getIngredientHints();
        if (renderIngredientTooltip(guiGraphics, mouseX, mouseY, 2, ingredientHints.get(0))) {
            return true;
        }
        if (renderIngredientTooltip(guiGraphics, mouseX, mouseY, 3, ingredientHints.get(1))) {
            return true;
        }
        return renderIngredientTooltip(guiGraphics, mouseX, mouseY, 4, ingredientHints.get(2));
    }

    /**
     * Slots with no hint (an empty stack) or with a real item get no tooltip. Otherwise only the
     * hint's hover name is shown.
     */
    private boolean renderIngredientTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, int slot, ItemStack stack) {
        if (stack.m_41619_() || this.f_97732_.m_38853_(slot).m_6657_()) {
            return false;
        }
        if (!isHoveringSlot(slot, mouseX, mouseY)) {
            return false;
        }
        guiGraphics.m_280557_(this.f_96547_, stack.m_41786_(), mouseX, mouseY);
        return true;
    }

    /**
     * Centers the pattern in the vertical gap between the bottom of the input slot frame and the
     * top of the output slot. For example, with slot y values 20 and 50: gapTop is 38, gap is 12,
     * arrowTop is 38 + 2 - 2 = 38, and drawing starts at relative y 39. Horizontally it starts at
     * inputX + 5, which puts the middle column at inputX + 7.
     */
    private void drawArrowDown(GuiGraphics guiGraphics, int inputSlot, int outputSlot) {
        int inputY = this.f_97732_.m_38853_(inputSlot).f_40221_;
        int outputY = this.f_97732_.m_38853_(outputSlot).f_40221_;
        int inputX = this.f_97732_.m_38853_(inputSlot).f_40220_;
        int gapTop = inputY + SLOT_SIZE;
        int gapBottom = outputY;
        int gap = gapBottom - gapTop;
        // Each 'X' becomes one filled pixel in GLASS_ARROW_COLOR, and each 'O' is left blank.
        String[] pattern = new String[] {
            "OXXXO",
            "OXXXO",
            "OXXXO",
            "OXXXO",
            "XXXXX",
            "OXXXO",
            "OOXOO"
        };
        int arrowHeight = pattern.length;
        // If the gap is shorter than the 7-row pattern, no arrow is drawn.
        if (gap < arrowHeight) {
            return;
        }
        int arrowTop = gapTop + (gap - arrowHeight) / 2 - 2;
        int startX = this.f_97735_ + inputX + 7 - (pattern[0].length() / 2);
        int startY = this.f_97736_ + arrowTop + 1;
        for (int row = 0; row < pattern.length; row++) {
            String line = pattern[row];
            for (int col = 0; col < line.length(); col++) {
                if (line.charAt(col) == 'X') {
                    int px = startX + col;
                    int py = startY + row;
                    guiGraphics.m_280509_(px, py, px + 1, py + 1, GLASS_ARROW_COLOR);
                }
            }
        }
    }

    /**
     * The output type codes 1 to 4 must match getExpectedOutputTypeFromRecipe,
     * getOutputTypeFromItem and the item and bucket switches. Any other value shows as plain
     * molten valtelio.
     */
    private Fluid getOutputFluidForDisplay() {
        return switch (this.f_97732_.getOutputType()) {
            case 1 -> ModFluids.MOLTEN_SPICED_VALTELIO.get();
            case 2 -> ModFluids.MOLTEN_DEMONSHARED_VALTELIO.get();
            case 3 -> ModFluids.MOLTEN_SUNKEN_VALTELIO.get();
            case 4 -> ModFluids.MOLTEN_ENDER_VALTELIO.get();
            default -> ModFluids.MOLTEN_VALTELIO.get();
        };
    }

    /**
     * Only codes 1 and 2 have an input fluid. The null for any other code leaves the tank undrawn
     * and makes the stack built for getJeiFluidHover empty.
     */
    private Fluid getInputFluidForDisplay() {
        return switch (this.f_97732_.getInputType()) {
            case 1 -> ModFluids.UNREFINED_VALTELIO.get();
            case 2 -> ModFluids.MOLTEN_VALTELIO.get();
            default -> null;
        };
    }

    @Nullable
    public FluidHover getJeiFluidHover(double mouseX, double mouseY) {
        FluidStack inputStack = getInputFluidStackForJei();
        int inputHeight = this.f_97732_.getScaledInput(BAR_HEIGHT);
        if (!inputStack.isEmpty() && inputHeight > 0) {
            // The values passed to m_6774_ are relative, like the drawing offsets, while the
            // returned Rect2i adds f_97735_ and f_97736_.
            int inputY = BAR_TOP + BAR_HEIGHT - inputHeight;
            if (this.m_6774_(INPUT_BAR_X, inputY, BAR_WIDTH, inputHeight, (int) mouseX, (int) mouseY)) {
                return new FluidHover(inputStack, new Rect2i(this.f_97735_ + INPUT_BAR_X, this.f_97736_ + inputY, BAR_WIDTH, inputHeight));
            }
        }
        FluidStack outputStack = getOutputFluidStackForJei();
        int outputHeight = this.f_97732_.getScaledOutput(BAR_HEIGHT);
        if (outputHeight == 0 && this.f_97732_.getOutputAmount() > 0) {
            outputHeight = 1; // Ensure non-zero amount gets a hoverable area.
        }
        if (!outputStack.isEmpty() && outputHeight > 0) {
            int outputY = BAR_TOP + BAR_HEIGHT - outputHeight;
            if (this.m_6774_(OUTPUT_BAR_X, outputY, BAR_WIDTH, outputHeight, (int) mouseX, (int) mouseY)) {
                return new FluidHover(outputStack, new Rect2i(this.f_97735_ + OUTPUT_BAR_X, this.f_97736_ + outputY, BAR_WIDTH, outputHeight));
            }
        }
        return null;
    }

    /**
     * Returns an empty stack when the tank holds nothing or the input type has no fluid.
     */
    private FluidStack getInputFluidStackForJei() {
        int amount = this.f_97732_.getInputAmount();
        if (amount <= 0) {
            return FluidStack.EMPTY;
        }
        Fluid fluid = getInputFluidForDisplay();
        if (fluid == null) {
            return FluidStack.EMPTY;
        }
        return new FluidStack(fluid, amount);
    }

    private FluidStack getOutputFluidStackForJei() {
        int amount = this.f_97732_.getOutputAmount();
        if (amount <= 0) {
            return FluidStack.EMPTY;
        }
        Fluid fluid = getOutputFluidForDisplay();
        if (fluid == null) {
            return FluidStack.EMPTY;
        }
        return new FluidStack(fluid, amount);
    }

    /**
     * An item in the recipe slot calls for molten valtelio, and an empty slot calls for unrefined
     * valtelio.
     */
    private ItemStack getRequiredInputBucket() {
        if (this.f_97732_.m_38853_(5).m_6657_()) {
            return ModFluids.MOLTEN_VALTELIO_BUCKET.get().m_7968_();
        }
        return ModFluids.UNREFINED_VALTELIO_BUCKET.get().m_7968_();
    }

    /**
     * With fluid present, the name comes from the input type code, falling back to a literal
     * "Unknown". When the tank is empty, it names the bucket required by the recipe slot's state.
     */
    private Component getInputFluidName() {
        if (this.f_97732_.getInputAmount() > 0) {
            return switch (this.f_97732_.getInputType()) {
                // The 1 mB stack exists only to fetch the fluid's display name.
                case 1 -> new FluidStack(ModFluids.UNREFINED_VALTELIO.get(), 1).getDisplayName();
                case 2 -> new FluidStack(ModFluids.MOLTEN_VALTELIO.get(), 1).getDisplayName();
                default -> Component.m_237113_("Unknown");
            };
        }
        ItemStack requiredBucket = getRequiredInputBucket();
        if (requiredBucket.m_41619_()) {
            return Component.m_237113_("Unknown");
        }
        return requiredBucket.m_41786_();
    }

    /**
     * An empty output tank is named after the rum item the current recipe would make, not after a
     * fluid.
     */
    private Component getOutputFluidName() {
        if (this.f_97732_.getOutputAmount() <= 0) {
            return getExpectedOutputRumItem().m_41786_();
        }
        return switch (this.f_97732_.getOutputType()) {
            case 1 -> new FluidStack(ModFluids.MOLTEN_SPICED_VALTELIO.get(), 1).getDisplayName();
            case 2 -> new FluidStack(ModFluids.MOLTEN_DEMONSHARED_VALTELIO.get(), 1).getDisplayName();
            case 3 -> new FluidStack(ModFluids.MOLTEN_SUNKEN_VALTELIO.get(), 1).getDisplayName();
            case 4 -> new FluidStack(ModFluids.MOLTEN_ENDER_VALTELIO.get(), 1).getDisplayName();
            default -> new FluidStack(ModFluids.MOLTEN_VALTELIO.get(), 1).getDisplayName();
        };
    }

    private ItemStack getExpectedOutputRumItem() {
        return getExpectedOutputRumItem(false);
    }

    /**
     * Maps the recipe slot's type code to the shot item when shot is true and to the rum item
     * otherwise. Code 0 and unknown codes give the plain valtelio items.
     */
    private ItemStack getExpectedOutputRumItem(boolean shot) {
        return switch (getExpectedOutputTypeFromRecipe()) {
            case 1 -> shot ? ModItems.SPICED_VALTELIO_SHOT.get().m_7968_() : ModItems.SPICED_VALTELIO_RUM.get().m_7968_();
            case 2 -> shot ? ModItems.DEMONSHARED_VALTELIO_SHOT.get().m_7968_() : ModItems.DEMONSHARED_VALTELIO_RUM.get().m_7968_();
            case 3 -> shot ? ModItems.SUNKEN_VALTELIO_SHOT.get().m_7968_() : ModItems.SUNKEN_VALTELIO_RUM.get().m_7968_();
            case 4 -> shot ? ModItems.ENDER_VALTELIO_SHOT.get().m_7968_() : ModItems.ENDER_VALTELIO_RUM.get().m_7968_();
            default -> shot ? ModItems.VALTELIO_SHOT.get().m_7968_() : ModItems.VALTELIO_RUM.get().m_7968_();
        };
    }

    private ItemStack getExpectedOutputBucketItem() {
        return switch (getExpectedOutputTypeFromRecipe()) {
            case 1 -> ModFluids.MOLTEN_SPICED_VALTELIO_BUCKET.get().m_7968_();
            case 2 -> ModFluids.MOLTEN_DEMONSHARED_VALTELIO_BUCKET.get().m_7968_();
            case 3 -> ModFluids.MOLTEN_SUNKEN_VALTELIO_BUCKET.get().m_7968_();
            case 4 -> ModFluids.MOLTEN_ENDER_VALTELIO_BUCKET.get().m_7968_();
            default -> ModFluids.MOLTEN_VALTELIO_BUCKET.get().m_7968_();
        };
    }

    /**
     * Maps the recipe item in slot 5 to codes 1 to 4. An empty slot or any other item gives 0.
     */
    private int getExpectedOutputTypeFromRecipe() {
        ItemStack recipeStack = this.f_97732_.m_38853_(5).m_7993_();
        if (recipeStack.m_150930_(ModItems.SPICED_VALTELIO_RECIPE.get())) {
            return 1;
        }
        if (recipeStack.m_150930_(ModItems.DEMONSHARED_RECIPE.get())) {
            return 2;
        }
        if (recipeStack.m_150930_(ModItems.SUNKEN_VALTELIO_RECIPE.get())) {
            return 3;
        }
        if (recipeStack.m_150930_(ModItems.ENDER_VALTELIO_RECIPE.get())) {
            return 4;
        }
        return 0;
    }

    private ItemStack getInputPlaceholderItem() {
        return getCycledPlaceholder(this.inputPlaceholders);
    }

    /**
     * Index 0 shows a shot, 1 shows rum and 2 shows a bucket, all of the recipe's expected type.
     */
    private ItemStack getOutputPlaceholderItem() {
        int index = getPlaceholderIndex(3);
        return switch (index) {
            case 0 -> getExpectedOutputRumItem(true);
            case 1 -> getExpectedOutputRumItem(false);
            default -> getExpectedOutputBucketItem();
        };
    }

    private ItemStack getGlassInputPlaceholderItem() {
        int index = getPlaceholderIndex(3);
        return switch (index) {
            case 0 -> ModItems.SHOT_GLASS.get().m_7968_();
            case 1 -> ModItems.DRINKING_GLASS.get().m_7968_();
            default -> new ItemStack(Items.f_42446_);
        };
    }

    /**
     * Returns the empty stack for a null or empty array or a null entry, so callers only need to
     * check for emptiness.
     */
    private ItemStack getCycledPlaceholder(ItemStack[] options) {
        if (options == null || options.length == 0) {
            return ItemStack.f_41583_;
        }
        int index = getPlaceholderIndex(options.length);
        ItemStack stack = options[index];
        return stack == null ? ItemStack.f_41583_ : stack;
    }

    /**
     * Uses the level's game time from m_46467_ when a level exists, otherwise milliseconds divided
     * by 50. For example, with 250 ticks and size 3: 250 / 40 = 6, and 6 % 3 = 0.
     */
    private int getPlaceholderIndex(int size) {
        if (size <= 0) {
            return 0;
        }
        long ticks;
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            ticks = this.f_96541_.f_91073_.m_46467_();
        } else {
            ticks = System.currentTimeMillis() / 50L;
        }
        // The modulo is taken on the long value before the cast, so the result always lies between
        // 0 and size - 1.
        return (int) ((ticks / PLACEHOLDER_CYCLE_TICKS) % size);
    }

    /**
     * Slot positions are stored relative to the menu, and adding f_97735_ or f_97736_ turns them
     * into screen coordinates.
     */
    private int getSlotLeft(int slotIndex) {
        return this.f_97735_ + this.f_97732_.m_38853_(slotIndex).f_40220_;
    }

    private int getSlotTop(int slotIndex) {
        return this.f_97736_ + this.f_97732_.m_38853_(slotIndex).f_40221_;
    }

    /**
     * Checks the slot's full 18-pixel square, using the same relative coordinates that
     * getJeiFluidHover passes to m_6774_.
     */
    private boolean isHoveringSlot(int slotIndex, int mouseX, int mouseY) {
        return this.m_6774_(
            this.f_97732_.m_38853_(slotIndex).f_40220_,
            this.f_97732_.m_38853_(slotIndex).f_40221_,
            SLOT_SIZE,
            SLOT_SIZE,
            mouseX,
            mouseY
        );
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        renderOutputPreviewForGlassInput(guiGraphics);

        // The placeholder tooltips are tried in a fixed order and the first hit returns. The
        // default tooltip m_280072_ runs only when none of them, nor either tank tooltip, applied.
        if (renderBucketPlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
            return;
        }
        if (renderOutputPlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
            return;
        }
        if (renderCoilPlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
            return;
        }
        if (renderRecipePlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
            return;
        }
        if (renderIngredientPlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
            return;
        }

        // The tank tooltip covers the whole 38-pixel bar whether or not it is filled. It passes
        // the fluid name, the amount and the capacity into the translation.
        if (this.m_6774_(INPUT_BAR_X, BAR_TOP, BAR_WIDTH, BAR_HEIGHT, mouseX, mouseY)) {
            guiGraphics.m_280557_(this.f_96547_,
                    Component.m_237110_("tooltip.valtelio.distillery_input",
                            getInputFluidName(),
                            this.f_97732_.getInputAmount(),
                            this.f_97732_.getInputCapacity()),
                    mouseX,
                    mouseY);
            return;
        }

        if (this.m_6774_(OUTPUT_BAR_X, BAR_TOP, BAR_WIDTH, BAR_HEIGHT, mouseX, mouseY)) {
            guiGraphics.m_280557_(this.f_96547_,
                    Component.m_237110_("tooltip.valtelio.distillery_output",
                            getOutputFluidName(),
                            this.f_97732_.getOutputAmount(),
                            this.f_97732_.getOutputCapacity()),
                    mouseX,
                    mouseY);
            return;
        }

        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    /**
     * Finds the first distilling recipe whose condition matches slot 5. Default recipes match only
     * an empty recipe slot, and other recipes test their recipeItem. With no level, or with no
     * match while the slot is empty, the three defaults are returned. With no match while the slot
     * holds an item, three empty stacks are returned.
     */
    private List<ItemStack> getIngredientHints() {
        ItemStack recipeStack = this.f_97732_.m_38853_(5).m_7993_();
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) {
            return List.of(DEFAULT_INGREDIENTS[0], DEFAULT_INGREDIENTS[1], DEFAULT_INGREDIENTS[2]);
        }
        // If several recipes match, the order of this stream decides which one wins.
        DistilleryRecipe recipe = this.f_96541_.f_91073_.m_7465_().m_44013_(ModRecipes.DISTILLING_TYPE.get()).stream()
            .filter(entry -> entry.isDefaultRecipe() ? recipeStack.m_41619_() : entry.recipeItem().test(recipeStack))
            .findFirst()
            .orElse(null);
        if (recipe == null) {
            return recipeStack.m_41619_()
                ? List.of(DEFAULT_INGREDIENTS[0], DEFAULT_INGREDIENTS[1], DEFAULT_INGREDIENTS[2])
                : List.of(ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_);
        }

        List<ItemStack> hints = new ArrayList<>(3);
        // A matched recipe must have at least three ingredients. Each hint is a copy of the first
        // stack its ingredient lists, or empty when the list is empty.
        for (int i = 0; i < 3; i++) {
            ItemStack[] items = recipe.ingredients().get(i).m_43908_();
            hints.add(items.length > 0 ? items[0].m_41777_() : ItemStack.f_41583_);
        }
        return hints;
    }

    /**
     * When slot 6 holds a recognised container, the product it would be filled with is drawn over
     * it at full opacity.
     */
    private void renderOutputPreviewForGlassInput(GuiGraphics guiGraphics) {
        ItemStack container = this.f_97732_.m_38853_(6).m_7993_();
        if (container.m_41619_()) {
            return;
        }
        ItemStack preview = getOutputPreviewForContainer(container);
        if (preview.m_41619_()) {
            return;
        }
        int x = getSlotLeft(6);
        int y = getSlotTop(6);
        RenderSystem.enableBlend();
        guiGraphics.m_280480_(preview, x, y);
        RenderSystem.disableBlend();
    }

    /**
     * The shot glass gives a shot, the drinking glass gives rum and Items.f_42446_ gives a bucket.
     * Any other item gives no preview.
     */
    private ItemStack getOutputPreviewForContainer(ItemStack container) {
        int outputType = getOutputTypeForPreview();
        if (container.m_150930_(ModItems.SHOT_GLASS.get())) {
            return getOutputRumItemForType(outputType, true);
        }
        if (container.m_150930_(ModItems.DRINKING_GLASS.get())) {
            return getOutputRumItemForType(outputType, false);
        }
        if (container.m_150930_(Items.f_42446_)) {
            return getOutputBucketItemForType(outputType);
        }
        return ItemStack.f_41583_;
    }

    /**
     * The type is chosen by priority: the item already in the output slot, then the fluid in the
     * output tank, then the recipe in slot 5.
     */
    private int getOutputTypeForPreview() {
        ItemStack outputStack = this.f_97732_.m_38853_(7).m_7993_();
        int fromOutputSlot = getOutputTypeFromItem(outputStack);
        if (fromOutputSlot != -1) {
            return fromOutputSlot;
        }
        if (this.f_97732_.getOutputAmount() > 0) {
            return this.f_97732_.getOutputType();
        }
        return getExpectedOutputTypeFromRecipe();
    }

    /**
     * Returns -1 for empty or unrecognised stacks. This keeps them apart from 0, which is the
     * plain valtelio type.
     */
    private int getOutputTypeFromItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return -1;
        }
        // Each kind is recognised by any of its rum item, shot item or molten bucket.
        if (stack.m_150930_(ModItems.SPICED_VALTELIO_RUM.get())
            || stack.m_150930_(ModItems.SPICED_VALTELIO_SHOT.get())
            || stack.m_150930_(ModFluids.MOLTEN_SPICED_VALTELIO_BUCKET.get())) {
            return 1;
        }
        if (stack.m_150930_(ModItems.DEMONSHARED_VALTELIO_RUM.get())
            || stack.m_150930_(ModItems.DEMONSHARED_VALTELIO_SHOT.get())
            || stack.m_150930_(ModFluids.MOLTEN_DEMONSHARED_VALTELIO_BUCKET.get())) {
            return 2;
        }
        if (stack.m_150930_(ModItems.SUNKEN_VALTELIO_RUM.get())
            || stack.m_150930_(ModItems.SUNKEN_VALTELIO_SHOT.get())
            || stack.m_150930_(ModFluids.MOLTEN_SUNKEN_VALTELIO_BUCKET.get())) {
            return 3;
        }
        if (stack.m_150930_(ModItems.ENDER_VALTELIO_RUM.get())
            || stack.m_150930_(ModItems.ENDER_VALTELIO_SHOT.get())
            || stack.m_150930_(ModFluids.MOLTEN_ENDER_VALTELIO_BUCKET.get())) {
            return 4;
        }
        if (stack.m_150930_(ModItems.VALTELIO_RUM.get())
            || stack.m_150930_(ModItems.VALTELIO_SHOT.get())
            || stack.m_150930_(ModFluids.MOLTEN_VALTELIO_BUCKET.get())) {
            return 0;
        }
        return -1;
    }

    /**
     * Uses the same type-to-item mapping as getExpectedOutputRumItem, but takes the type as an
     * argument instead of reading the recipe slot.
     */
    private ItemStack getOutputRumItemForType(int outputType, boolean shot) {
        return switch (outputType) {
            case 1 -> shot ? ModItems.SPICED_VALTELIO_SHOT.get().m_7968_() : ModItems.SPICED_VALTELIO_RUM.get().m_7968_();
            case 2 -> shot ? ModItems.DEMONSHARED_VALTELIO_SHOT.get().m_7968_() : ModItems.DEMONSHARED_VALTELIO_RUM.get().m_7968_();
            case 3 -> shot ? ModItems.SUNKEN_VALTELIO_SHOT.get().m_7968_() : ModItems.SUNKEN_VALTELIO_RUM.get().m_7968_();
            case 4 -> shot ? ModItems.ENDER_VALTELIO_SHOT.get().m_7968_() : ModItems.ENDER_VALTELIO_RUM.get().m_7968_();
            default -> shot ? ModItems.VALTELIO_SHOT.get().m_7968_() : ModItems.VALTELIO_RUM.get().m_7968_();
        };
    }

    /**
     * Unknown codes fall back to the plain molten valtelio bucket, matching the default cases
     * elsewhere.
     */
    private ItemStack getOutputBucketItemForType(int outputType) {
        return switch (outputType) {
            case 1 -> ModFluids.MOLTEN_SPICED_VALTELIO_BUCKET.get().m_7968_();
            case 2 -> ModFluids.MOLTEN_DEMONSHARED_VALTELIO_BUCKET.get().m_7968_();
            case 3 -> ModFluids.MOLTEN_SUNKEN_VALTELIO_BUCKET.get().m_7968_();
            case 4 -> ModFluids.MOLTEN_ENDER_VALTELIO_BUCKET.get().m_7968_();
            default -> ModFluids.MOLTEN_VALTELIO_BUCKET.get().m_7968_();
        };
    }
}
