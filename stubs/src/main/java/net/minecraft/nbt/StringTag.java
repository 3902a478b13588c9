// Stand-in for Minecraft's net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public Tag copy() {
        return this;
    }

    /** Quoted with ", or with ' when the text holds a " and no '. */
    @Override
    public String toString() {
        char quote = value.contains("\"") && !value.contains("'") ? '\'' : '"';
        return quote + value.replace("\\", "\\\\").replace(String.valueOf(quote), "\\" + quote) + quote;
    }
}
