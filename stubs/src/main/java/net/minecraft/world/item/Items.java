// Stand-in for Minecraft's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    /**
     * Looked up; Minecraft's Items registers each one.
     */
    public static final Item AIR = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("minecraft", "air"));
    public static final Item BUCKET = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("minecraft", "bucket"));
}
