/*
 * Draws the infuser's container screen: a plain panel, a lava gauge, framed slots, faded item
 * hints and a progress arrow, all placed by the fixed pixel constants below. Each frame, the
 * background pass reads the menu's slots and the scaled lava and progress values. When the item at
 * menu index 4 matches an infusing recipe from the client level, its extras and result are shown
 * as translucent hints in the empty ingredient and output slots. The render pass then picks at
 * most one placeholder tooltip, or the lava gauge tooltip, before falling back to the default
 * hovered-slot tooltip.
 */
package com.valtelio.client;

import com.valtelio.content.InfuserMenu;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModRecipes;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class InfuserScreen extends AbstractContainerScreen<InfuserMenu> {
	private static final ResourceLocation BACKGROUND = new ResourceLocation("minecraft", "textures/gui/container/shulker_box.png");
	private static final ResourceLocation SLOT_ICONS = new ResourceLocation("valtelio", "textures/gui/distillery_slots.png");
	private static final ResourceLocation VANILLA_SLOTS = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");
	private static final ResourceLocation FURNACE_GUI = new ResourceLocation("minecraft", "textures/gui/container/furnace.png");
	private static final int SLOT_U = 7;
	private static final int SLOT_V = 17;
	private static final int SLOT_SIZE = 18;
	private static final int TOP_Y = 20;
	private static final int ROW_2_Y = 44;
	private static final int SLOT_SPACING = 22;
	
	private static final int LAVA_SLOT_X = 22;
	private static final int LAVA_SLOT_Y = 20;
	private static final int CRYSTAL_SLOT_X = 54;
	private static final int CRYSTAL_SLOT_Y = 20;
	private static final int RECIPE_SLOT_X = 146;
	private static final int RECIPE_SLOT_Y = 20;
	private static final int OUTPUT_SLOT_X = 146;
	private static final int OUTPUT_SLOT_Y = 44;
	private static final int INGREDIENT_SLOT_Y = 44;
	private static final int INGREDIENT_1_X = 54;
	private static final int INGREDIENT_2_X = 76;
	private static final int INGREDIENT_3_X = 98;
	private static final int ICON_SIZE = 16;
	/**
	 * The icon strip is 96 by 16, so it holds six 16-pixel icons side by side, and drawSlotIcon
	 * picks one by its index.
	 */
	private static final int ICON_TEXTURE_WIDTH = 96;
	private static final int ICON_TEXTURE_HEIGHT = 16;
        private static final int ARROW_X = 118;
        private static final int ARROW_Y = 45;
        private static final int FURNACE_ARROW_U = 176;
        private static final int FURNACE_ARROW_V = 14;
        private static final int FURNACE_ARROW_WIDTH = 24;
        private static final int FURNACE_ARROW_HEIGHT = 17;
        private static final int BAR_WIDTH = 14;
        private static final int BAR_HEIGHT = 38;
        private static final int BAR_TOP = TOP_Y;
        private static final int LAVA_BAR_X = 4;
        private static final int ICON_LAVA = 0;
        private static final int ICON_CRYSTAL = 1;
        private static final int ICON_INGREDIENT = 2;
        private static final int ICON_RECIPE = 3;

	public InfuserScreen(InfuserMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// Sets the size to 176 by 166, which is also the region copied from BACKGROUND in the
		// background pass.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		guiGraphics.m_280218_(BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
		// Paints a flat grey rectangle from (7,17) to (169,82) over the copied background, so the
		// custom slot frames below sit on a blank area.
		guiGraphics.m_280509_(
				this.f_97735_ + 7,
				this.f_97736_ + 17,
				this.f_97735_ + 169,
				this.f_97736_ + 82,
				0xFFC6C6C6
		);

		// The gauge is filled from the bottom up. For example, a scaled result of 19 against
		// BAR_HEIGHT 38 fills from barBottom - 19 to barBottom, the lower half. The dark fill is
		// drawn first so the unfilled part still shows.
		int lavaHeight = this.f_97732_.getScaledLava(BAR_HEIGHT);
		int barTop = this.f_97736_ + BAR_TOP;
		int barBottom = barTop + BAR_HEIGHT;
		guiGraphics.m_280509_(this.f_97735_ + LAVA_BAR_X, barTop, this.f_97735_ + LAVA_BAR_X + BAR_WIDTH, barBottom, 0xFF1D1D1D);
		if (lavaHeight > 0) {
			guiGraphics.m_280509_(this.f_97735_ + LAVA_BAR_X, barBottom - lavaHeight, this.f_97735_ + LAVA_BAR_X + BAR_WIDTH, barBottom, 0xFFE06600);
		}

		drawVanillaSlot(guiGraphics, CRYSTAL_SLOT_X, CRYSTAL_SLOT_Y);
		drawVanillaSlot(guiGraphics, INGREDIENT_1_X, INGREDIENT_SLOT_Y);
		drawVanillaSlot(guiGraphics, INGREDIENT_2_X, INGREDIENT_SLOT_Y);
		drawVanillaSlot(guiGraphics, INGREDIENT_3_X, INGREDIENT_SLOT_Y);
		drawVanillaSlot(guiGraphics, RECIPE_SLOT_X, RECIPE_SLOT_Y);
		drawVanillaSlot(guiGraphics, LAVA_SLOT_X, LAVA_SLOT_Y);
		drawVanillaSlot(guiGraphics, OUTPUT_SLOT_X, OUTPUT_SLOT_Y);

		// The presence of an item at index 4 is read once here. It decides below whether the
		// generic ingredient icons are drawn, since a recipe item brings its own ingredient hints
		// instead.
		boolean hasRecipe = this.f_97732_.m_38853_(4).m_6657_();
		if (!this.f_97732_.m_38853_(6).m_6657_()) {
			drawSlotIcon(guiGraphics, LAVA_SLOT_X, LAVA_SLOT_Y, ICON_LAVA);
		}
		if (!this.f_97732_.m_38853_(0).m_6657_()) {
			renderGhostItem(guiGraphics, ModItems.VALTELIO_CRYSTAL.get().m_7968_(), this.f_97735_ + CRYSTAL_SLOT_X, this.f_97736_ + CRYSTAL_SLOT_Y);
		}
		ItemStack outputHint = getRecipeOutputHint();
		// The output slot shows the recipe's faded result when one is found, and only falls back
		// to the generic icon otherwise.
		if (!this.f_97732_.m_38853_(5).m_6657_()) {
			if (!outputHint.m_41619_()) {
				renderGhostItem(guiGraphics, outputHint, this.f_97735_ + OUTPUT_SLOT_X, this.f_97736_ + OUTPUT_SLOT_Y);
			} else {
				drawSlotIcon(guiGraphics, OUTPUT_SLOT_X, OUTPUT_SLOT_Y, ICON_CRYSTAL);
			}
		}
		if (!this.f_97732_.m_38853_(4).m_6657_()) {
			drawSlotIcon(guiGraphics, RECIPE_SLOT_X, RECIPE_SLOT_Y, ICON_RECIPE);
		}
		if (!hasRecipe) {
			if (!this.f_97732_.m_38853_(1).m_6657_()) {
				drawSlotIcon(guiGraphics, INGREDIENT_1_X, INGREDIENT_SLOT_Y, ICON_INGREDIENT);
			}
			if (!this.f_97732_.m_38853_(2).m_6657_()) {
				drawSlotIcon(guiGraphics, INGREDIENT_2_X, INGREDIENT_SLOT_Y, ICON_INGREDIENT);
			}
			if (!this.f_97732_.m_38853_(3).m_6657_()) {
				drawSlotIcon(guiGraphics, INGREDIENT_3_X, INGREDIENT_SLOT_Y, ICON_INGREDIENT);
			}
		}
		// Hints come after the icons and only when index 4 holds a matching recipe item. In that
		// case the ingredient icons above were skipped, so the two do not stack.
		drawIngredientHints(guiGraphics);
		drawFurnaceProgress(guiGraphics);
	}

	private void drawFurnaceProgress(GuiGraphics guiGraphics) {
		int arrowX = this.f_97735_ + ARROW_X;
		int arrowY = this.f_97736_ + ARROW_Y;
		//draw an inactive arrow
		RenderSystem.setShaderColor(0.45F, 0.45F, 0.45F, 1.0F);
		guiGraphics.m_280218_(FURNACE_GUI, arrowX, arrowY, FURNACE_ARROW_U, FURNACE_ARROW_V, FURNACE_ARROW_WIDTH, FURNACE_ARROW_HEIGHT);
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		// The lit arrow is the same texture region cut to progressWidth columns. For example, 12
		// of 24 shows the left half over the dim track. At zero or below, only the track remains.
		int progressWidth = this.f_97732_.getScaledProgress(FURNACE_ARROW_WIDTH);
		if (progressWidth <= 0) {
			return;
		}
		//draw the actual arrow progress
		guiGraphics.m_280218_(FURNACE_GUI, arrowX, arrowY, FURNACE_ARROW_U, FURNACE_ARROW_V, progressWidth, FURNACE_ARROW_HEIGHT);
	}

	private void drawIngredientHints(GuiGraphics guiGraphics) {
		List<ItemStack> hints = getRecipeHints();
		if (hints.isEmpty()) {
			return;
		}
		int[] xs = new int[] { INGREDIENT_1_X, INGREDIENT_2_X, INGREDIENT_3_X };
		// Stops at whichever is shorter, the hints or the three slot positions, so extra hints are
		// dropped. Hint i maps to menu index 1 + i, and an occupied slot hides its hint.
		for (int i = 0; i < hints.size() && i < xs.length; i++) {
			if (this.f_97732_.m_38853_(1 + i).m_6657_()) {
				continue;
			}
			renderGhostItem(guiGraphics, hints.get(i), this.f_97735_ + xs[i], this.f_97736_ + INGREDIENT_SLOT_Y);
		}
	}

	private List<ItemStack> getRecipeHints() {
		ItemStack recipeStack = this.f_97732_.m_38853_(4).m_7993_();
		Minecraft minecraft = Minecraft.m_91087_();
		// An empty recipe slot, or no client level, yields an empty list, which callers treat as
		// "nothing to hint".
		if (recipeStack.m_41619_() || minecraft.f_91073_ == null) {
			return List.of();
		}
		// Only the first recipe whose recipe item accepts the stack is used. Later matches are
		// never examined.
		for (var recipe : minecraft.f_91073_.m_7465_().m_44013_(ModRecipes.INFUSING_TYPE.get())) {
			if (!recipe.recipeItem().test(recipeStack)) {
				continue;
			}
			List<ItemStack> hints = new ArrayList<>();
			for (var ingredient : recipe.extras()) {
				ItemStack[] items = ingredient.m_43908_();
				// Extras with no items are skipped, so later hints shift left and no longer line
				// up with their extra's position. The first item is copied before its count is set
				// to 3, so the recipe's own stack is not modified.
				if (items.length > 0) {
					ItemStack hint = items[0].m_41777_();
					hint.m_41764_(3);
					hints.add(hint);
				}
			}
			return hints;
		}
		return List.of();
	}

	private ItemStack getRecipeOutputHint() {
		ItemStack recipeStack = this.f_97732_.m_38853_(4).m_7993_();
		Minecraft minecraft = Minecraft.m_91087_();
		if (recipeStack.m_41619_() || minecraft.f_91073_ == null) {
			return ItemStack.f_41583_;
		}
		for (var recipe : minecraft.f_91073_.m_7465_().m_44013_(ModRecipes.INFUSING_TYPE.get())) {
			if (!recipe.recipeItem().test(recipeStack)) {
				continue;
			}
			// The result is copied and set to a count of 1, so the hint shows the item without a
			// stack number and the recipe's stack stays untouched.
			ItemStack hint = recipe.m_8043_(minecraft.f_91073_.m_9598_()).m_41777_();
			hint.m_41764_(1);
			return hint;
		}
		return ItemStack.f_41583_;
	}

	/**
	 * Empty stacks draw nothing. Otherwise the item and its decorations are drawn at 45% alpha
	 * with blending. Blending and colour are restored afterwards so later drawing is opaque.
	 */
	private void renderGhostItem(GuiGraphics guiGraphics, ItemStack stack, int x, int y) {
		if (stack.m_41619_()) {
			return;
		}
		RenderSystem.enableBlend();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.45F);
		guiGraphics.m_280480_(stack, x, y);
		guiGraphics.m_280370_(this.f_96547_, stack, x, y);
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.disableBlend();
	}


	/**
	 * Slot positions mark the 16-pixel item area. The 18-pixel frame is copied from (7,17) of the
	 * 256 by 256 texture one pixel up and left, so it surrounds that area.
	 */
	private void drawVanillaSlot(GuiGraphics guiGraphics, int x, int y) {
		guiGraphics.m_280163_(
				VANILLA_SLOTS,
				this.f_97735_ + x - 1,
				this.f_97736_ + y - 1,
				SLOT_U,
				SLOT_V,
				SLOT_SIZE,
				SLOT_SIZE,
				256,
				256
		);
	}

	private void drawSlotIcon(GuiGraphics guiGraphics, int x, int y, int index) {
		int left = this.f_97735_ + x;
		int top = this.f_97736_ + y;
		// Selects the icon column, for example ICON_RECIPE 3 gives u = 48 in the 96-pixel strip.
		int u = index * ICON_SIZE;
		guiGraphics.m_280163_(
				SLOT_ICONS,
				left,
				top,
				u,
				0,
				ICON_SIZE,
				ICON_SIZE,
				ICON_TEXTURE_WIDTH,
				ICON_TEXTURE_HEIGHT
		);
	}

	/**
	 * Uses the same hint list and slot mapping as drawIngredientHints, so a tooltip appears only
	 * over a hint that is actually drawn. It shows the first hovered one.
	 */
	private void renderIngredientTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		List<ItemStack> hints = getRecipeHints();
		if (hints.isEmpty()) {
			return;
		}
		int[] xs = new int[] { INGREDIENT_1_X, INGREDIENT_2_X, INGREDIENT_3_X };
		for (int i = 0; i < hints.size() && i < xs.length; i++) {
			if (this.f_97732_.m_38853_(1 + i).m_6657_()) {
				continue;
			}
			// Hit tests here take layout-relative coordinates, unlike the draw calls, which add
			// f_97735_ and f_97736_ themselves.
			if (m_6774_(xs[i], INGREDIENT_SLOT_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
				guiGraphics.m_280153_(this.f_96547_, hints.get(i), mouseX, mouseY);
				return;
			}
		}
	}

	/**
	 * Each placeholder tooltip returns true only when it drew something. The render method uses
	 * that result to stop after the first tooltip.
	 */
	private boolean renderCrystalPlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (this.f_97732_.m_38853_(0).m_6657_()) {
			return false;
		}
		if (!m_6774_(CRYSTAL_SLOT_X, CRYSTAL_SLOT_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
			return false;
		}
		guiGraphics.m_280153_(this.f_96547_, ModItems.VALTELIO_CRYSTAL.get().m_7968_(), mouseX, mouseY);
		return true;
	}

	private boolean renderLavaPlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (this.f_97732_.m_38853_(6).m_6657_()) {
			return false;
		}
		if (!m_6774_(LAVA_SLOT_X, LAVA_SLOT_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
			return false;
		}
		guiGraphics.m_280153_(this.f_96547_, new ItemStack(Items.f_42448_), mouseX, mouseY);
		return true;
	}

	private boolean renderRecipePlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (this.f_97732_.m_38853_(4).m_6657_()) {
			return false;
		}
		if (!m_6774_(RECIPE_SLOT_X, RECIPE_SLOT_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
			return false;
		}
		guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("tooltip.valtelio.infuser_recipe"), mouseX, mouseY);
		return true;
	}

	private boolean renderOutputPlaceholderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (this.f_97732_.m_38853_(5).m_6657_()) {
			return false;
		}
		if (!m_6774_(OUTPUT_SLOT_X, OUTPUT_SLOT_Y, SLOT_SIZE, SLOT_SIZE, mouseX, mouseY)) {
			return false;
		}
		// An empty output slot with no matching recipe gets no tooltip and returns false, so later
		// checks in the render method still run.
		ItemStack hint = getRecipeOutputHint();
		if (hint.m_41619_()) {
			return false;
		}
		guiGraphics.m_280153_(this.f_96547_, hint, mouseX, mouseY);
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Order matters here. The backdrop goes under the container, and tooltips are drawn last
		// so they sit on top.
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		// Its result is not checked, so the later checks still run. The ingredient slots do not
		// overlap the other slots or the gauge, so at most one of these tooltips lands under the
		// cursor.
		renderIngredientTooltip(guiGraphics, mouseX, mouseY);
		if (renderCrystalPlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
			return;
		}
		if (renderLavaPlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
			return;
		}
		if (renderRecipePlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
			return;
		}
		if (renderOutputPlaceholderTooltip(guiGraphics, mouseX, mouseY)) {
			return;
		}
		// The gauge area, from x 4 to 18 and y 20 to 58, shows the current and maximum lava
		// amounts as arguments to a translatable message.
		if (m_6774_(LAVA_BAR_X, BAR_TOP, BAR_WIDTH, BAR_HEIGHT, mouseX, mouseY)) {
			guiGraphics.m_280557_(
					this.f_96547_,
					Component.m_237110_(
							"tooltip.valtelio.infuser_lava",
							this.f_97732_.getLavaAmount(),
							this.f_97732_.getLavaCapacity()
					),
					mouseX,
					mouseY
			);
			return;
		}
		// Reached only when none of the placeholder or gauge tooltips were drawn.
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}
}
