// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws into a BufferedImage at a whole GUI scale, as no renderer is here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Graphics2D graphics;
    private final int scale;
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image, int scale) {
        this.graphics = image.createGraphics();
        this.scale = scale;
        this.guiWidth = image.getWidth() / scale;
        this.guiHeight = image.getHeight() / scale;
    }

    /** Every text drawn so far, in order. */
    public List<String> texts() {
        return texts;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        float[] a = pose.apply(x1, y1);
        float[] b = pose.apply(x2, y2);
        int left = Math.round(Math.min(a[0], b[0]) * scale);
        int top = Math.round(Math.min(a[1], b[1]) * scale);
        graphics.setColor(new Color(color, true));
        graphics.fillRect(left, top, Math.round(Math.max(a[0], b[0]) * scale) - left, Math.round(Math.max(a[1], b[1]) * scale) - top);
    }

    /**
     * The dropShadow flag is ignored here, while the game draws a shadow under the text when it is
     * true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(text);
        float[] p = pose.apply(x, y);
        float size = 10 * scale * pose.scaleY();
        // As in the game, a colour with no alpha is drawn opaque.
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 1).deriveFont(size));
        graphics.drawString(text, p[0] * scale, p[1] * scale + size * 0.75f);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /** A 16x16 square coloured from the item's id, with the first letter of its path. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        fill(x, y, x + 16, y + 16, 0xFF000000 | (id.hashCode() & 0x7F7F7F));
        String path = id.substring(id.indexOf(':') + 1);
        drawString(new Font(), path.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFFFF, false);
    }

    /** The count in the bottom right corner, when above 1. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    /** A dark box with the lines, beside the point and kept on screen. */
    public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
        int width = 0;
        for (FormattedCharSequence line : lines) width = Math.max(width, font.width(line.text()));
        int height = lines.size() * 10 - 2;
        int left = x + 12 + width + 4 > guiWidth ? Math.max(4, x - 16 - width) : x + 12;
        int top = Math.max(4, Math.min(y - 12, guiHeight - height - 4));
        pose.pushPose();
        pose.translate(0, 0, 400);
        fill(left - 4, top - 4, left + width + 4, top + height + 4, 0xF0100010);
        fill(left - 3, top - 3, left + width + 3, top - 2, 0xFF5000FF);
        for (int i = 0; i < lines.size(); i++) {
            Integer color = lines.get(i).color();
            drawString(font, lines.get(i).text(), left, top + i * 10, color != null ? color : 0xFFFFFFFF, true);
        }
        pose.popPose();
    }

    /**
     * The game keeps a stack of scissor areas and intersects nested ones, but here each call
     * replaces the clip and disableScissor clears it entirely.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1 * scale, y1 * scale, (x2 - x1) * scale, (y2 - y1) * scale);
    }

    public void disableScissor() {
        graphics.setClip(null);
    }
}
