// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: 36 slots, 0 to 8 the hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        clearContent();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Tops up stacks of the same item first, then fills the first empty slots, hotbar first; false when some is left over. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                boolean fits = pass == 0 ? ItemStack.isSameItemSameComponents(items[i], stack) : items[i].isEmpty();
                if (!fits) continue;
                // An empty slot gets a count-0 stack of the item, which then grows.
                if (items[i].isEmpty()) items[i] = stack.split(0);
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - items[i].getCount());
                items[i].grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /** The game's own language is not here, so the label is plain English. */
    public Component getDisplayName() {
        return Component.literal("Inventory");
    }
}
