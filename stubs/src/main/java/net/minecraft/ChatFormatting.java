// Stand-in for Minecraft's net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xFFAAAAAA), GREEN(0xFF55FF55), GOLD(0xFFFFAA00), BOLD(null), ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    /** The text colour as ARGB, or null for a style such as BOLD. */
    public Integer getColor() {
        return color;
    }
}
