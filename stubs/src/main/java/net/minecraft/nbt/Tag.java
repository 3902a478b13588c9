// Stand-in for Minecraft's net.minecraft.nbt.Tag; toString() gives SNBT.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    Tag copy();
}
