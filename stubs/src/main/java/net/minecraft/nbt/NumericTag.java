// Stand-in for Minecraft's numeric tags (ByteTag, ShortTag, IntTag, LongTag, FloatTag, DoubleTag), told apart by their SNBT suffix.
package net.minecraft.nbt;

public record NumericTag(Number value, String suffix) implements Tag {
    private static final String SUFFIXES = "bs.Lfd";

    /** 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double. */
    @Override
    public byte getId() {
        return (byte) (suffix.isEmpty() ? 3 : SUFFIXES.indexOf(suffix) + 1);
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + suffix;
    }
}
