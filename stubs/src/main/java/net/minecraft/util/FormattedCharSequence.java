// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: one line of wrapped text and its colour.
package net.minecraft.util;

public record FormattedCharSequence(String text, Integer color) {
}
