package com.fenbevio.kubejs_recipes_create.menu;

import com.fenbevio.kubejs_recipes_create.registry.ModRegistry;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class RecipeMakerMenu extends AbstractContainerMenu {

    /**
     * Menu indices 0..80 are the 9x9 grid and 81 the result, each on the container slot of the same
     * number; the player's 36 slots follow.
     */
    private static final int RECIPE_SLOTS = 82;

    // Where unused slots are parked, as the screen parks hidden mechanical-crafting rows.
    private static final int HIDDEN = -10000;

    private final Container container;

    /**
     * Client side, made through the menu type; it holds a fresh container of its own.
     */
    public RecipeMakerMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(containerId, inventory, new SimpleContainer(RECIPE_SLOTS));
    }

    /**
     * Server side, given the container by the open-menu handler.
     */
    public RecipeMakerMenu(int containerId, Inventory inventory, Container container) {
        super(ModRegistry.RECIPE_MAKER_MENU.get(), containerId);
        this.container = container;

        for (int i = 0; i < RECIPE_SLOTS; i++) {
            this.addSlot(new Slot(container, i, HIDDEN, HIDDEN));
        }

        // The player inventory, on the backgrounds RecipeRenderHandler draws for it.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 35 + col * 18, 140 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, 35 + col * 18, 198));
        }

        // Like the screen, a new menu starts in crafting mode.
        setMode(0);
    }

    /**
     * Moves the recipe slots to where RecipeRenderHandler draws them in this mode, 1 px inside each
     * slot background. Slots the mode does not use are parked off-screen, so menu indices stay
     * stable and their items are kept.
     */
    public void setMode(int mode) {
        for (int i = 0; i < RECIPE_SLOTS; i++) {
            place(i, HIDDEN, HIDDEN);
        }

        switch (mode) {
            case 0:
                for (int i = 0; i < 9; i++) {
                    place(i, 57 + (i % 3) * 18, 37 + (i / 3) * 18);
                }
                place(81, 151, 55);
                break;
            case 1:
            case 2:
            case 3:
                place(4, 72, 37);
                place(81, 140, 55);
                break;
            case 4:
            case 7:
            case 8:
            case 9:
                place(4, 72, 55);
                place(81, 140, 55);
                break;
            case 5:
                place(3, 45, 48);
                place(4, 70, 48);
                place(5, 95, 48);
                place(81, 155, 48);
                break;
            case 10:
                place(3, 55, 37);
                place(5, 55, 73);
                place(81, 147, 55);
                break;
            case 11:
            case 12:
            case 13:
                place(3, 72, 35);
                place(5, 72, 65);
                place(81, 147, 55);
                break;
            case 14:
                place(5, 55, 55);
                place(3, 82, 55);
                place(81, 143, 55);
                break;
            case 15:
                place(4, 62, 55);
                place(81, 122, 55);
                place(5, 152, 55);
                break;
            case 16:
                place(3, 47, 40);
                place(81, 107, 40);
                place(5, 167, 40);
                break;
            case 17:
            case 19:
                place(4, 72, 40);
                place(81, 140, 40);
                break;
            case 18:
                place(3, 55, 40);
                place(5, 82, 40);
                place(81, 147, 40);
                break;
            case 20:
            case 21:
                place(4, 107, 55);
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 38:
                place(4, 47, 55);
                break;
            case 35:
                place(3, 47, 40);
                place(4, 47, 70);
                break;
            case 36:
                place(4, 47, 46);
                break;
            case 37:
                place(3, 48, 31);
                place(4, 48, 53);
                place(81, 113, 46);
                break;
            case 40:
                place(4, 47, 55);
                place(81, 140, 55);
                break;
            case 41:
                // Rows 0..5 show; the screen moves rows 6..8 in as the grid scrolls.
                for (int i = 0; i < 54; i++) {
                    place(i, 7 + (i % 9) * 18, 18 + (i / 9) * 18);
                }
                place(81, 195, 63);
                break;
            default:
                // Removal by id, compacting and mixing use the screen's own boxes and lists.
                break;
        }
    }

    /**
     * Slot coordinates are final, so a moved slot is a new Slot on the same container slot, put at
     * the same menu index.
     */
    private void place(int index, int x, int y) {
        Slot slot = new Slot(container, index, x, y);
        slot.index = index;
        this.slots.set(index, slot);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-click moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
