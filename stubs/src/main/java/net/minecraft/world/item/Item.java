// Stand-in for Minecraft's net.minecraft.world.item.Item: its id lives in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

public class Item {
}
