// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    /**
     * Any id yields a fresh item here, while the game's registry holds only registered items.
     */
    public static final Registry<Item> ITEM = new Registry<>(Item::new);
}
