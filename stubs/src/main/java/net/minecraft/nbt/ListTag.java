// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    public void add(Tag tag) {
        elements.add(tag);
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    /** The type id of the elements, 0 for an empty list. */
    public byte getElementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getId();
    }

    /** The element at i when it is a compound, else an empty compound. */
    public CompoundTag getCompound(int i) {
        return i >= 0 && i < elements.size() && elements.get(i) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        elements.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag list && list.elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String toString() {
        return elements.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]"));
    }
}
