/*
 * Draws the static background of the recipe-maker screen: a bevelled panel, a layout chosen by the
 * screen's current mode, and the player's 3×9 inventory plus hotbar. renderBackground is the only
 * public entry besides the drawSlotBg helpers, and it dispatches to one private layout method per
 * mode family. Those methods read state from RecipeMakerScreen: the keep-components slot set, the
 * Create input/output entry lists and their scroll fractions, the mechanical-crafting scroll and
 * the menu's slots. The Create list layouts also move and show or hide each entry's text boxes on
 * every frame, so this pass has to run before those widgets are drawn or handled.
 */
package com.fenbevio.kubejs_recipes_create.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Stateless holder of static draw routines. Every method draws through the given GuiGraphics and
 * keeps no fields of its own besides the two layout offsets.
 */
public class RecipeRenderHandler {

    // 偏移坐标
    private static final int OFF_X = 27;
    /**
     * The plain and Mekanism layouts receive the panel origin already shifted by OFF_X/OFF_Y. The
     * Create layouts receive the raw origin and add these offsets themselves where a slot must
     * line up with a menu slot.
     */
    private static final int OFF_Y = 20;

    /**
     * Entry point for each frame's background. x and y are the panel's top-left corner on screen,
     * and width and height come from the screen so that the frame matches its image size.
     */
    public static void renderBackground(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {

        int width = screen.getImageWidth();
        int height = screen.getImageHeight();

        // 背景框
        guiGraphics.fill(x, y, x + width, y + height, 0xFFC6C6C6);
        // Order matters: the grey body is filled first, then white top and left strips and dark
        // bottom and right strips are drawn over its 2-pixel border, which gives a raised bevel.
        // At the corners the later dark strips overwrite the white ones.
        guiGraphics.fill(x, y, x + width, y + 2, 0xFFFFFFFF);
        guiGraphics.fill(x, y, x + 2, y + height, 0xFFFFFFFF);
        guiGraphics.fill(x, y + height - 2, x + width, y + height, 0xFF555555);
        guiGraphics.fill(x + width - 2, y, x + width, y + height, 0xFF555555);

        // 模式背景
        int mode = screen.getCurrentMode();
        // Modes without a case here, such as 6 or 23 to 29, get no layout and show only the panel
        // and the player inventory. The furnace, blast and smoking modes (1 to 3) share one
        // layout, and so do each of the grouped Mekanism and Create cases.
        switch (mode) {
            case 0:
                renderCraftingBg(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 1:
                renderFurnaceBg(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break; // 熔炉
            case 2:
                renderFurnaceBg(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break; // 高炉
            case 3:
                renderFurnaceBg(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break; // 烟熏
            case 4:
                renderStonecutterBg(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 5:
                renderSmithingBg(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;

            // Mekanism
            case 7:
            case 8:
            case 9:
                renderMek1to1(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 10:
                renderMekCombining(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 11:
            case 12:
            case 13:
                renderMekInjecting(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 14:
                renderMekInfusing(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 15:
                renderMekSawing(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 16:
                renderMekChemInf(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 17:
                renderMekCrystallizing(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 18:
                renderMekDissolution(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 19:
                renderMekEnergy(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 20:
                renderRemoveInput(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;
            case 21:
                renderRemoveOutput(screen, guiGraphics, x + OFF_X, y + OFF_Y);
                break;

            // The remove-by-id mode draws only a translated label. It has no slot background.
            case 22: // 移除配方
                guiGraphics.drawString(screen.getFont(), Component.translatable("gui.kubejs_recipes_create.tips.remove_id_label"), x + OFF_X + 1, y + OFF_Y + 4, 0xFF404040, false);
                break;

            // Create
            case 30:
            // Modes 30 and 39 use the two-list layout, with scrollable inputs and outputs. Modes
            // 31 to 34 and 38 use the single-input pressing layout.
            case 39:
                renderCreateCompactingBg(screen, guiGraphics, x, y);
                break;

            case 31:
            case 32:
            case 33:
            case 34:
            case 38:
                renderCreatePressingBg(screen, guiGraphics, x, y);
                break;
            case 35: // Deploying
                renderCreateDeployingBg(screen, guiGraphics, x, y);
                break;
            case 36: // Emptying
                renderCreateEmptyingBg(screen, guiGraphics, x, y);
                break;
            case 37: // Filling
                renderCreateFillingBg(screen, guiGraphics, x, y);
                break;
            case 40: // Polishing
                renderCreatePolishingBg(screen, guiGraphics, x, y);
                break;
            case 41: // Mechanical Crafting
                renderMechanicalCraftingBg(screen, guiGraphics, x, y);
                break;
        }

        // 玩家物品栏
        int playerInvY = y + 140;
        // The inventory grid starts at (x+35, y+140). Each slot frame is drawn 1 pixel up and left
        // of the slot origin, so the 18-pixel frame surrounds the 16-pixel item area.
        int playerInvX = x + 35;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBg(screen, guiGraphics, playerInvX + col * 18 - 1, playerInvY + row * 18 - 1, 0xFFFFFFFF, 0xFF8B8B8B);
            }
        }

        // The hotbar sits 58 pixels below the grid's top. The three rows end at 54, which leaves a
        // 4-pixel gap above the hotbar.
        for (int col = 0; col < 9; col++) {
            drawSlotBg(screen, guiGraphics, playerInvX + col * 18 - 1, playerInvY + 58 - 1, 0xFFFFFFFF, 0xFF8B8B8B);
        }
    }

    /**
     * Two scrollable lists: inputs on the left (80 px wide) and outputs on the right (100 px
     * wide). Each row has an item/fluid toggle, a ghost slot showing the entry's stack, and text
     * boxes that are moved into place here.
     */
    private static void renderCreateCompactingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 箭头
        guiGraphics.drawString(screen.getFont(), "->", x + 105, y + 60, 0xFF404040, false);

        // 左侧：输入列表
        // 区域：x + 10, y + 16, Width 80, Height 96 (4 rows * 24)
        int inputListX = x + 10;
        int inputListY = y + 16;
        // The row height and the visible row count come from the screen, so the click handling
        // there and this drawing use the same geometry.
        int rowH = RecipeMakerScreen.CREATE_ROW_HEIGHT;
        int visibleH = RecipeMakerScreen.CREATE_VISIBLE_ROWS * rowH;

        // 背景
        guiGraphics.fill(inputListX, inputListY, inputListX + 80, inputListY + visibleH, 0xFFE0E0E0);

        // 添加按钮 (在列表下方)
        drawPlusButton(guiGraphics, screen.getFont(), x + 30, inputListY + visibleH + 2);

        List<RecipeMakerScreen.CreateInputEntry> inputs = screen.getCreateInputs();
        float inScroll = screen.getCreateInputScroll();
        // The scroll fraction (0 to 1) becomes a pixel shift across the overflow only. For
        // example, with 24-pixel rows and 4 visible rows (96 px), 6 entries make 144 px, so a
        // scroll of 0.5 shifts rows up by 24 px. With 4 or fewer entries, max(0, …) keeps the
        // shift at 0.
        int inScrollPixels = (int) (inScroll * Math.max(0, inputs.size() * rowH - visibleH));

        // Clips the toggle, slot and item drawing to the list area, so scrolled rows never draw
        // over the panel. The matching disableScissor must follow the loop.
        guiGraphics.enableScissor(inputListX, inputListY, inputListX + 80, inputListY + visibleH);
        for (int i = 0; i < inputs.size(); i++) {
            RecipeMakerScreen.CreateInputEntry entry = inputs.get(i);
            // Every entry is laid out, including those scrolled off. Row i starts at listY +
            // i·rowH, minus the scroll shift.
            int rowY = inputListY + i * rowH - inScrollPixels;

            // 切换按钮 (I/F)
            drawToggleButton(guiGraphics, screen.getFont(), inputListX, rowY + 6, entry.isFluid ? "F" : "I");

            // 槽位背景
            drawGhostSlotBg(guiGraphics, inputListX + 15, rowY + 3, entry.keepComponents);

            // 物品
            if (!entry.stack.isEmpty()) {
                guiGraphics.renderItem(entry.stack, inputListX + 16, rowY + 4);
                guiGraphics.renderItemDecorations(screen.getFont(), entry.stack, inputListX + 16, rowY + 4);
            }

            // 数量输入框 (仅流体)
            boolean isVisible = rowY >= inputListY - 5 && rowY + 12 <= inputListY + visibleH + 5;
            // A row counts as visible when its top is no more than 5 px above the list and its
            // top+12 is no more than 5 px below it. Text boxes of rows outside that band are
            // hidden, and only fluid inputs show a count box.
            entry.countBox.setVisible(isVisible && entry.isFluid);
            // Off-screen rows keep their last position. They are hidden just above, so they are
            // not repositioned.
            if (isVisible) entry.countBox.setPosition(inputListX + 38, rowY + 6);
        }
        guiGraphics.disableScissor();

        // 滚动条
        drawScrollBar(guiGraphics, inputListX + 78, inputListY, visibleH, inputs.size() * rowH, inScroll);


        // 右侧：输出列表
        // 区域：x + 120, y + 16, Width 100, Height 96
        int outputListX = x + 120;
        // The output list sits at x+120, to the right of the arrow at x+105, and uses the same row
        // geometry as the inputs.
        int outputListY = y + 16;

        // 背景
        guiGraphics.fill(outputListX, outputListY, outputListX + 100, outputListY + visibleH, 0xFFE0E0E0);

        // 添加按钮
        drawPlusButton(guiGraphics, screen.getFont(), x + 145, outputListY + visibleH + 2);

        List<RecipeMakerScreen.CreateOutputEntry> outputs = screen.getCreateOutputs();
        float outScroll = screen.getCreateOutputScroll();
        // The outputs have their own scroll fraction. Both lists therefore scroll on their own,
        // with the same overflow formula as the inputs.
        int outScrollPixels = (int) (outScroll * Math.max(0, outputs.size() * rowH - visibleH));

        guiGraphics.enableScissor(outputListX, outputListY, outputListX + 100, outputListY + visibleH);
        for (int i = 0; i < outputs.size(); i++) {
            RecipeMakerScreen.CreateOutputEntry entry = outputs.get(i);
            int rowY = outputListY + i * rowH - outScrollPixels;

            // 切换按钮
            drawToggleButton(guiGraphics, screen.getFont(), outputListX, rowY + 6, entry.isFluid ? "F" : "I");

            // 槽位背景
            drawGhostSlotBg(guiGraphics, outputListX + 15, rowY + 3, entry.keepComponents);

            // 物品
            if (!entry.stack.isEmpty()) {
                guiGraphics.renderItem(entry.stack, outputListX + 16, rowY + 4);
                guiGraphics.renderItemDecorations(screen.getFont(), entry.stack, outputListX + 16, rowY + 4);
            }

            // 数量输入框 (仅流体)
            boolean isVisible = rowY >= outputListY - 5 && rowY + 12 <= outputListY + visibleH + 5;
            // As with the inputs, only fluid outputs show a count box, at 36 px into the row.
            entry.countBox.setVisible(isVisible && entry.isFluid);
            if (isVisible) entry.countBox.setPosition(outputListX + 36, rowY + 6);

            // 概率输入框
            entry.probabilityBox.setVisible(isVisible);
            // The probability box shows for every visible output. For fluids it moves from 36 to
            // 72 px so that it sits right of the count box.
            if (isVisible) entry.probabilityBox.setPosition(outputListX + (entry.isFluid ? 72 : 36), rowY + 6); // 流体时让出数量框的位置
        }
        guiGraphics.disableScissor();

        // The bar is 2 px wide at the list's right edge (x+98 in a 100-px list), drawn over the
        // last pixels of the row background.
        drawScrollBar(guiGraphics, outputListX + 98, outputListY, visibleH, outputs.size() * rowH, outScroll);

    }

    /**
     * A single fixed input slot (index 4) and the scrollable output list. Outputs here are items
     * only, so no toggle and no count box are drawn.
     */
    private static void renderCreatePressingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 输入槽
        drawSlotBg(screen, guiGraphics, x + 20 + OFF_X - 1, y + 35 + OFF_Y - 1, 4);

        // 箭头
        guiGraphics.drawString(screen.getFont(), "->", x + 80, y + 60, 0xFF404040, false);

        // 输出列表
        int outputListX = x + 120;
        int outputListY = y + 16;
        int rowH = RecipeMakerScreen.CREATE_ROW_HEIGHT;
        int visibleH = RecipeMakerScreen.CREATE_VISIBLE_ROWS * rowH;

        guiGraphics.fill(outputListX, outputListY, outputListX + 100, outputListY + visibleH, 0xFFE0E0E0);
        drawPlusButton(guiGraphics, screen.getFont(), x + 145, outputListY + visibleH + 2);


        List<RecipeMakerScreen.CreateOutputEntry> outputs = screen.getCreateOutputs();
        float outScroll = screen.getCreateOutputScroll();
        // This uses the same overflow-based pixel shift as the compacting output list. It reads
        // the screen's shared output list and output scroll.
        int outScrollPixels = (int) (outScroll * Math.max(0, outputs.size() * rowH - visibleH));

        guiGraphics.enableScissor(outputListX, outputListY, outputListX + 100, outputListY + visibleH);
        for (int i = 0; i < outputs.size(); i++) {
            RecipeMakerScreen.CreateOutputEntry entry = outputs.get(i);
            int rowY = outputListY + i * rowH - outScrollPixels;

            // 输出仅为物品，不显示 I/F 切换按钮
            drawGhostSlotBg(guiGraphics, outputListX + 15, rowY + 3, entry.keepComponents);

            if (!entry.stack.isEmpty()) {
                guiGraphics.renderItem(entry.stack, outputListX + 16, rowY + 4);
                guiGraphics.renderItemDecorations(screen.getFont(), entry.stack, outputListX + 16, rowY + 4);
            }

            boolean isVisible = rowY >= outputListY - 5 && rowY + 12 <= outputListY + visibleH + 5;
            // The count box is forced hidden for every output row on every frame, including rows
            // that are scrolled into view.
            entry.countBox.setVisible(false); // 物品没有数量框
            entry.probabilityBox.setVisible(isVisible);
            if (isVisible) entry.probabilityBox.setPosition(outputListX + 36, rowY + 6);
        }
        guiGraphics.disableScissor();

        drawScrollBar(guiGraphics, outputListX + 98, outputListY, visibleH, outputs.size() * rowH, outScroll);
    }

    /**
     * Like pressing, but with two fixed inputs stacked vertically, at slot indices 3 (top) and 4
     * (bottom), 30 px apart.
     */
    private static void renderCreateDeployingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 输入 (顶部)
        drawSlotBg(screen, guiGraphics, x + 20 + OFF_X - 1, y + 20 + OFF_Y - 1, 3);

        // 输入 (底部)
        drawSlotBg(screen, guiGraphics, x + 20 + OFF_X - 1, y + 50 + OFF_Y - 1, 4);

        // 箭头
        guiGraphics.drawString(screen.getFont(), "->", x + 80, y + 60, 0xFF404040, false);

        // 输出列表
        int outputListX = x + 120;
        int outputListY = y + 16;
        int rowH = RecipeMakerScreen.CREATE_ROW_HEIGHT;
        int visibleH = RecipeMakerScreen.CREATE_VISIBLE_ROWS * rowH;

        guiGraphics.fill(outputListX, outputListY, outputListX + 100, outputListY + visibleH, 0xFFE0E0E0);
        drawPlusButton(guiGraphics, screen.getFont(), x + 145, outputListY + visibleH + 2);

        List<RecipeMakerScreen.CreateOutputEntry> outputs = screen.getCreateOutputs();
        float outScroll = screen.getCreateOutputScroll();
        int outScrollPixels = (int) (outScroll * Math.max(0, outputs.size() * rowH - visibleH));

        guiGraphics.enableScissor(outputListX, outputListY, outputListX + 100, outputListY + visibleH);
        for (int i = 0; i < outputs.size(); i++) {
            RecipeMakerScreen.CreateOutputEntry entry = outputs.get(i);
            int rowY = outputListY + i * rowH - outScrollPixels;

            drawGhostSlotBg(guiGraphics, outputListX + 15, rowY + 3, entry.keepComponents);
            if (!entry.stack.isEmpty()) {
                guiGraphics.renderItem(entry.stack, outputListX + 16, rowY + 4);
                guiGraphics.renderItemDecorations(screen.getFont(), entry.stack, outputListX + 16, rowY + 4);
            }

            boolean isVisible = rowY >= outputListY - 5 && rowY + 12 <= outputListY + visibleH + 5;
            entry.countBox.setVisible(false);
            entry.probabilityBox.setVisible(isVisible);
            if (isVisible) entry.probabilityBox.setPosition(outputListX + 36, rowY + 6);
        }
        guiGraphics.disableScissor();

        drawScrollBar(guiGraphics, outputListX + 98, outputListY, visibleH, outputs.size() * rowH, outScroll);
    }

    /**
     * One item input (index 4) produces a fluid preview on top and a leftover item below. Both
     * previews come straight from the screen's emptying stacks, not from menu slots.
     */
    private static void renderCreateEmptyingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 产品 (输入)
        drawSlotBg(screen, guiGraphics, x + 20 + OFF_X - 1, y + 26 + OFF_Y - 1, 4);

        // 箭头
        guiGraphics.drawString(screen.getFont(), "->", x + 80, y + 51, 0xFF404040, false);

        // 输出流体
        int topX = x + 113;
        int topY = y + 35;
        // 边框
        int w = 18; int h = 18;
        // A hand-drawn sunken frame: dark top and left, white bottom and right, then a bluish
        // interior that marks the fluid slot.
        guiGraphics.fill(topX, topY, topX + w - 1, topY + 1, 0xFF373737);
        guiGraphics.fill(topX, topY, topX + 1, topY + h - 1, 0xFF373737);
        guiGraphics.fill(topX, topY + h - 1, topX + w, topY + h, 0xFFFFFFFF);
        guiGraphics.fill(topX + w - 1, topY, topX + w, topY + h, 0xFFFFFFFF);
        // 内部
        guiGraphics.fill(topX + 1, topY + 1, topX + w - 1, topY + h - 1, 0xFF8888FF);

        // 物品/流体 预览
        if (screen.getEmptyingFluidStack().isEmpty()) {
            // 为空时显示半透明的桶
            RenderSystem.enableBlend();
            // With no fluid stack, a bucket is drawn at 40% alpha as a placeholder. Blending must
            // be on for the alpha to take effect.
            RenderSystem.setShaderColor(1f, 1f, 1f, 0.4f);
            guiGraphics.renderItem(new ItemStack(Items.BUCKET), topX + 1, topY + 1);
            // The shader colour and blending are reset right after the bucket, or every later draw
            // in this frame would stay translucent.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        } else {
            guiGraphics.renderItem(screen.getEmptyingFluidStack(), topX + 1, topY + 1);
            guiGraphics.renderItemDecorations(screen.getFont(), screen.getEmptyingFluidStack(), topX + 1, topY + 1);
        }

        // 输出物品 (底部)
        int botX = x + 113;
        int botY = y + 57;
        // Index -1 means this frame is never checked against the keep-components set, so it is
        // never highlighted. It is drawn at botX/botY itself, without the usual -1 shift, and the
        // item inside is offset by +1.
        drawSlotBg(screen, guiGraphics, botX, botY, -1);
        if (!screen.getEmptyingItemStack().isEmpty()) {
            guiGraphics.renderItem(screen.getEmptyingItemStack(), botX + 1, botY + 1);
            guiGraphics.renderItemDecorations(screen.getFont(), screen.getEmptyingItemStack(), botX + 1, botY + 1);
        }
    }

    /**
     * A fluid input frame on top, an item input (index 4) below and a result slot (index 81). The
     * fluid frame is hand-drawn, so it never gets the keep-components highlight.
     */
    private static void renderCreateFillingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 输入流体
        int topX = x + 47;
        int topY = y + 30;
        int w = 18; int h = 18;
        guiGraphics.fill(topX, topY, topX + w - 1, topY + 1, 0xFF373737);
        guiGraphics.fill(topX, topY, topX + 1, topY + h - 1, 0xFF373737);
        guiGraphics.fill(topX, topY + h - 1, topX + w, topY + h, 0xFFFFFFFF);
        guiGraphics.fill(topX + w - 1, topY, topX + w, topY + h, 0xFFFFFFFF);
        guiGraphics.fill(topX + 1, topY + 1, topX + w - 1, topY + h - 1, 0xFF8888FF);

        // The placeholder bucket depends on whether menu slot 3 holds an item, which differs from
        // the emptying layout's check of a screen stack.
        if (!screen.getMenu().slots.get(3).hasItem()) {
            // 流体槽为空时显示半透明的桶
            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, 0.4f);
            guiGraphics.renderItem(new ItemStack(Items.BUCKET), topX + 1, topY + 1);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        }

        // 输入物品
        drawSlotBg(screen, guiGraphics, x + 47, y + 52, 4);

        // 箭头
        guiGraphics.drawString(screen.getFont(), "->", x + 80, y + 46, 0xFF404040, false);

        // 输出
        drawSlotBg(screen, guiGraphics, x + 113 - 1, y + 46 - 1, 81);
    }

    /**
     * Input index 4 and result index 81, both shifted by OFF_X/OFF_Y in the same way as the other
     * slot-aligned Create layouts.
     */
    private static void renderCreatePolishingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 输入槽
        drawSlotBg(screen, guiGraphics, x + 20 + OFF_X - 1, y + 35 + OFF_Y - 1, 4);
        // 输出槽
        drawSlotBg(screen, guiGraphics, x + 113 + OFF_X - 1, y + 35 + OFF_Y - 1, 81);
        // 箭头
        guiGraphics.drawString(screen.getFont(), "->", x + 90, y + 60, 0xFF404040, false);
    }

    /**
     * Shows 6 of the 9 rows of a 9×9 grid, selected by the screen's mechanical-crafting scroll
     * fraction. The slot indices follow the scroll, so highlights stay attached to the right
     * cells.
     */
    private static void renderMechanicalCraftingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 可滚动的 9x9 网格，一次显示 6 行

        int startX = x + 7;
        int startY = y + 18;

        float scroll = screen.getMechScroll();
        int totalRows = 9;
        int visibleRows = 6;
        // With 9 total rows and 6 visible, at most 3 rows can be scrolled past.
        int maxScroll = Math.max(0, totalRows - visibleRows); // 3

        // The fraction is rounded to a whole starting row. For example, scroll 0.5 gives
        // round(1.5) = 2, so rows 2 to 7 are shown.
        int startRow = Math.round(scroll * maxScroll); // 0..3

        for (int row = 0; row < visibleRows; row++) {
            for (int col = 0; col < 9; col++) {
                // The index of a visible cell is its absolute row × 9 + col. Continuing the
                // example, the top-left visible cell is 18 and the bottom-right is 7×9+8 = 71,
                // which keeps all grid indices in 0 to 80, below the result index 81.
                int index = (startRow + row) * 9 + col;
                drawSlotBg(screen, guiGraphics, startX + col * 18 - 1, startY + row * 18 - 1, index);
            }
        }

        // 结果
        drawSlotBg(screen, guiGraphics, x + 195 - 1, y + 63 - 1, 81);

        // 箭头
        guiGraphics.drawString(screen.getFont(), "->", x + 178, y + 68, 0xFF404040, false);
    }

    /**
     * A slot frame that is not tied to a menu slot index. The highlight comes from the entry's own
     * keepComponents flag instead of the screen's slot set.
     */
    private static void drawGhostSlotBg(GuiGraphics guiGraphics, int x, int y, boolean highlight) {
        int w = 18; int h = 18;
        // 边框
        guiGraphics.fill(x, y, x + w - 1, y + 1, 0xFF373737);
        guiGraphics.fill(x, y, x + 1, y + h - 1, 0xFF373737);
        guiGraphics.fill(x, y + h - 1, x + w, y + h, 0xFFFFFFFF);
        guiGraphics.fill(x + w - 1, y, x + w, y + h, 0xFFFFFFFF);
        // 内部
        guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF8B8B8B);

        if (highlight) {
            int color = 0xFFFF8800; // 橙色
            // The orange frame is drawn at a raised depth. Push and pop confine that translation
            // to these four fills so later drawing is not shifted.
            guiGraphics.pose().pushPose();
            // 绘制到物品之上
            guiGraphics.pose().translate(0, 0, 100);
            guiGraphics.fill(x, y, x + w, y + 1, color); // 上
            guiGraphics.fill(x, y + h - 1, x + w, y + h, color); // 下
            guiGraphics.fill(x, y, x + 1, y + h, color); // 左
            guiGraphics.fill(x + w - 1, y, x + w, y + h, color); // 右
            guiGraphics.pose().popPose();
        }
    }

    /**
     * A 12×12 button with a dark 1-px border, a grey interior and a centred white "+".
     */
    private static void drawPlusButton(GuiGraphics guiGraphics, Font font, int x, int y) {
        int color = 0xFF555555;
        guiGraphics.fill(x, y, x + 12, y + 12, color); // 边框
        guiGraphics.fill(x + 1, y + 1, x + 11, y + 11, 0xFF888888); // 内部
        guiGraphics.drawCenteredString(font, "+", x + 6, y + 2, 0xFFFFFFFF);
    }

    /**
     * Same 12×12 box as the plus button. The label is expected to be "I" or "F".
     */
    private static void drawToggleButton(GuiGraphics guiGraphics, Font font, int x, int y, String text) {
        int color = 0xFF555555;
        guiGraphics.fill(x, y, x + 12, y + 12, color); // 边框
        guiGraphics.fill(x + 1, y + 1, x + 11, y + 11, 0xFF888888); // 内部
        // Only the exact string "F" gets the cyan text. Any other label is drawn white.
        int textColor = text.equals("F") ? 0xFF55FFFF : 0xFFFFFFFF;
        guiGraphics.drawCenteredString(font, text, x + 6, y + 2, textColor);
    }

    /**
     * Nothing is drawn when the content fits. The bar's length is the visible share of the track,
     * and its offset moves by the scroll fraction across the remaining track.
     */
    private static void drawScrollBar(GuiGraphics guiGraphics, int x, int y, int height, int contentHeight, float scrollOffs) {
        if (contentHeight > height) {
            // For example, a 96-px track with 144 px of content gives a 64-px bar, which then
            // moves within the other 32 px (barY = y + scroll·32).
            int barHeight = (int) ((float) height / contentHeight * height);
            int barY = y + (int) (scrollOffs * (height - barHeight));
            guiGraphics.fill(x, barY, x + 2, barY + barHeight, 0xFF555555);
        }
    }

    /**
     * A standard sunken slot frame with a chosen interior colour. The caller passes a position 1
     * px up and left of the 16-px item position, so the item sits inside the border.
     */
    public static void drawSlotBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y, int slotIndex, int defaultColor) {
        int w = 18; int h = 18;

        // 边框 (标准槽位样式)
        guiGraphics.fill(x, y, x + w - 1, y + 1, 0xFF373737);
        guiGraphics.fill(x, y, x + 1, y + h - 1, 0xFF373737);
        guiGraphics.fill(x, y + h - 1, x + w, y + h, 0xFFFFFFFF);
        guiGraphics.fill(x + w - 1, y, x + w, y + h, 0xFFFFFFFF);
        // The interior is drawn last and covers only the area inside the 1-px border, so the
        // border strips stay visible.
        guiGraphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, defaultColor);

        // 组件高亮
        if (slotIndex != -1 && screen.getKeepComponentsSlots().contains(slotIndex)) {
            // Only slots listed in the screen's keep-components set get the orange frame. Index -1
            // skips the lookup, and the screen must not return a null set.
            int color = 0xFFFF8800;
            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate(0, 0, 100); // 绘制到物品之上
            // 边框
            guiGraphics.fill(x, y, x + w, y + 1, color); // 上
            guiGraphics.fill(x, y + h - 1, x + w, y + h, color); // 下
            guiGraphics.fill(x, y, x + 1, y + h, color); // 左
            guiGraphics.fill(x + w - 1, y, x + w, y + h, color); // 右
            guiGraphics.pose().popPose();
        }
    }

    /**
     * The usual grey-interior overload. The Mekanism layouts pass other colours through the full
     * version to mark chemical (cyan) or energy (green) slots.
     */
    public static void drawSlotBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y, int slotIndex) {
        drawSlotBg(screen, guiGraphics, x, y, slotIndex, 0xFF8B8B8B);
    }

    // 工作台 (输入 0-8, 输出 81)
    private static void renderCraftingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // The grid cell at (row, col) maps to index col + row·3, which gives 0 to 8 in reading
        // order, matching the comment that the output is 81.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // 槽位背景需要对齐菜单槽位
                drawSlotBg(screen, guiGraphics, x + 30 + col * 18 - 1, y + 17 + row * 18 - 1, col + row * 3);
            }
        }
        // 绘制结果槽位 (索引 81)
        drawSlotBg(screen, guiGraphics, x + 124 - 1, y + 35 - 1, 81);
        guiGraphics.drawString(screen.getFont(), "->", x + 95, y + 40, 0xFF404040, false);
    }

    // 简单的绘制火焰图标
    private static void drawFire(GuiGraphics guiGraphics, int x, int y) {
        // 简单的红/橙方块
        int colorRed = 0xFFFF0000;
        int colorOrange = 0xFFFF8800;
        // 绘制简单形状
        guiGraphics.fill(x + 2, y + 8, x + 11, y + 13, colorRed); // 基座
        guiGraphics.fill(x + 2, y + 5, x + 5, y + 8, colorRed);  // 侧边
        guiGraphics.fill(x + 8, y + 5, x + 11, y + 8, colorRed); // 侧边
        // The orange centre and inner strips are drawn after the red base and sides and overlap
        // them, forming a two-tone flame inside a 13×13 area.
        guiGraphics.fill(x + 5, y + 2, x + 8, y + 13, colorOrange); // 中心
        guiGraphics.fill(x + 3, y + 5, x + 5, y + 9, colorOrange);
        guiGraphics.fill(x + 8, y + 5, x + 10, y + 9, colorOrange);
    }

    // 熔炉 (输入 4, 燃料槽无索引, 结果 81)
    private static void renderFurnaceBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // The fuel slot is drawn with -1, so it can never show the keep-components highlight. The
        // flame icon sits between the input and the fuel.
        drawSlotBg(screen, guiGraphics, x + 45 - 1, y + 17 - 1, 4); // 输入
        drawSlotBg(screen, guiGraphics, x + 45 - 1, y + 53 - 1, -1); // 燃料
        drawSlotBg(screen, guiGraphics, x + 113 - 1, y + 35 - 1, 81); // 结果

        // 火焰
        drawFire(guiGraphics, x + 47, y + 36);

        guiGraphics.drawString(screen.getFont(), "->", x + 79, y + 40, 0xFF404040, false);
    }

    // 切石机 (输入 4, 结果 81)
    private static void renderStonecutterBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        drawSlotBg(screen, guiGraphics, x + 45 - 1, y + 35 - 1, 4); // 输入
        drawSlotBg(screen, guiGraphics, x + 113 - 1, y + 35 - 1, 81); // 结果

        guiGraphics.drawString(screen.getFont(), "->", x + 79, y + 40, 0xFF404040, false);
    }

    // 锻造 (输入 3(模板), 4(基础), 5(添加), 结果 81)
    private static void renderSmithingBg(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 紧凑网格
        int startY = y + 28;
        // Three inputs (3, 4, 5) in a row, 25 px apart, with "+" signs in the gaps and an arrow
        // before the result.
        drawSlotBg(screen, guiGraphics, x + 18 - 1, startY - 1, 3);
        drawSlotBg(screen, guiGraphics, x + 43 - 1, startY - 1, 4);
        drawSlotBg(screen, guiGraphics, x + 68 - 1, startY - 1, 5);

        drawSlotBg(screen, guiGraphics, x + 128 - 1, startY - 1, 81);

        // 加号
        Font font = screen.getFont();
        guiGraphics.drawString(font, "+", x + 37, startY + 4, 0xFF404040, false);
        guiGraphics.drawString(font, "+", x + 62, startY + 4, 0xFF404040, false);
        guiGraphics.drawString(font, "->", x + 98, startY + 4, 0xFF404040, false);
    }

    // Mekanism 1对1 (输入 4, 结果 81)
    private static void renderMek1to1(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // Modes 7 to 9 all use this one-input, one-output layout.
        drawSlotBg(screen, guiGraphics, x + 45 - 1, y + 35 - 1, 4);
        drawSlotBg(screen, guiGraphics, x + 113 - 1, y + 35 - 1, 81);
        guiGraphics.drawString(screen.getFont(), "->", x + 79, y + 40, 0xFF404040, false);
    }

    // Mekanism 组合 (输入 3, 5, 结果 81)
    private static void renderMekCombining(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // Two inputs stacked at indices 3 and 5. The "+" is drawn between them, and the arrow
        // points to the result.
        drawSlotBg(screen, guiGraphics, x + 28 - 1, y + 17 - 1, 3);
        drawSlotBg(screen, guiGraphics, x + 28 - 1, y + 53 - 1, 5);
        drawSlotBg(screen, guiGraphics, x + 120 - 1, y + 35 - 1, 81);

        guiGraphics.drawString(screen.getFont(), "+", x + 32, y + 36, 0xFF404040, false);
        guiGraphics.drawString(screen.getFont(), "->", x + 70, y + 36, 0xFF404040, false);
    }

    // Mekanism 注入 (输入 3, 5(化学品), 结果 81)
    private static void renderMekInjecting(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 输入物品
        drawSlotBg(screen, guiGraphics, x + 45 - 1, y + 15 - 1, 3);

        // 输入化学品 - 使用自定义背景
        drawSlotBg(screen, guiGraphics, x + 45 - 1, y + 45 - 1, 5, 0xFF00CCCC);

        // Modes 11 to 13 share this layout. The chemical input is index 5 with a cyan interior,
        // and the item input is index 3 above it.
        drawSlotBg(screen, guiGraphics, x + 120 - 1, y + 35 - 1, 81);
        guiGraphics.drawString(screen.getFont(), "->", x + 85, y + 40, 0xFF404040, false);
    }

    // Mekanism 注能 (输入 5(注能物质), 3, 结果 81)
    private static void renderMekInfusing(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 输入注能物质 - 使用自定义背景
        drawSlotBg(screen, guiGraphics, x + 28 - 1, y + 35 - 1, 5, 0xFF00CCCC);

        // 输入物品
        drawSlotBg(screen, guiGraphics, x + 55 - 1, y + 35 - 1, 3);

        // 结果
        drawSlotBg(screen, guiGraphics, x + 116 - 1, y + 35 - 1, 81);
        // The cyan infuse slot (5) comes first and the item (3) second, the reverse of the other
        // Mekanism layouts.
        guiGraphics.drawString(screen.getFont(), "+", x + 48, y + 39, 0xFF404040, false);
        guiGraphics.drawString(screen.getFont(), "->", x + 85, y + 39, 0xFF404040, false);
    }

    // Mekanism 化学注入 (输入 3, 5, 结果 81 位于中间)
    private static void renderMekChemInf(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // 左侧输入
        drawSlotBg(screen, guiGraphics, x + 20 - 1, y + 20 - 1, 3, 0xFF00CCCC);

        // 右侧输入
        drawSlotBg(screen, guiGraphics, x + 140 - 1, y + 20 - 1, 5, 0xFF00CCCC);

        // 中间结果
        drawSlotBg(screen, guiGraphics, x + 80 - 1, y + 20 - 1, 81, 0xFF00CCCC);

        // Both cyan inputs sit outside the cyan result (81), and the arrows "->" and "<-" point
        // inward toward it.
        guiGraphics.drawString(screen.getFont(), "->", x + 50, y + 24, 0xFF404040, false);
        guiGraphics.drawString(screen.getFont(), "<-", x + 110, y + 24, 0xFF404040, false);
    }

    // Mekanism 锯 (输入 4, 结果 81, 副产物 5)
    private static void renderMekSawing(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // The primary result (81) and the secondary slot (5) are side by side to the right of the
        // input (4).
        drawSlotBg(screen, guiGraphics, x + 35 - 1, y + 35 - 1, 4);
        drawSlotBg(screen, guiGraphics, x + 95 - 1, y + 35 - 1, 81);
        drawSlotBg(screen, guiGraphics, x + 125 - 1, y + 35 - 1, 5);
        guiGraphics.drawString(screen.getFont(), "->", x + 65, y + 40, 0xFF404040, false);
    }

    // Mekanism 结晶 (输入 4(化学品), 结果 81)
    private static void renderMekCrystallizing(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // The single input (4) has the cyan chemical interior, and the result keeps the grey
        // default.
        drawSlotBg(screen, guiGraphics, x + 45 - 1, y + 20 - 1, 4, 0xFF00CCCC);
        drawSlotBg(screen, guiGraphics, x + 113 - 1, y + 20 - 1, 81);
        guiGraphics.drawString(screen.getFont(), "->", x + 79, y + 25, 0xFF404040, false);
    }

    // Mekanism 溶解 (输入 3(化学品), 5, 结果 81(化学品))
    private static void renderMekDissolution(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // The first input and the result are cyan, and the middle input (5) is grey. The arrow
        // sits between index 5 and the result.
        drawSlotBg(screen, guiGraphics, x + 28 - 1, y + 20 - 1, 3, 0xFF00CCCC);
        drawSlotBg(screen, guiGraphics, x + 55 - 1, y + 20 - 1, 5);
        drawSlotBg(screen, guiGraphics, x + 120 - 1, y + 20 - 1, 81, 0xFF00CCCC);

        guiGraphics.drawString(screen.getFont(), "->", x + 85, y + 25, 0xFF404040, false);
    }

    // Mekanism 能量 (输入 4, 结果 81)
    private static void renderMekEnergy(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // The result slot is green to mark energy, and it still uses index 81 for highlighting.
        drawSlotBg(screen, guiGraphics, x + 45 - 1, y + 20 - 1, 4);
        // 能量 - 使用自定义背景
        drawSlotBg(screen, guiGraphics, x + 113 - 1, y + 20 - 1, 81, 0xFF55FF55);
        guiGraphics.drawString(screen.getFont(), "->", x + 79, y + 25, 0xFF404040, false);
    }

    // 移除输入 (输入 4)
    private static void renderRemoveInput(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // A single slot, index 4, with its translated caption centred above it.
        drawSlotBg(screen, guiGraphics, x + 80 - 1, y + 35 - 1, 4);

        Component text = Component.translatable("gui.kubejs_recipes_create.tips.remove_input_label");
        // x+80+8 is the horizontal centre of the 16-px slot at x+80. The caption is drawn 15 px
        // above the slot's top.
        guiGraphics.drawCenteredString(screen.getFont(), text, x + 80 + 8, y + 35 - 15, 0xFF404040);
    }

    // 移除结果（输出） (槽位 4)
    private static void renderRemoveOutput(RecipeMakerScreen screen, GuiGraphics guiGraphics, int x, int y) {
        // Same slot and caption placement as the remove-input layout, with a different translated
        // label.
        drawSlotBg(screen, guiGraphics, x + 80 - 1, y + 35 - 1, 4);
        Component text = Component.translatable("gui.kubejs_recipes_create.tips.remove_output_label");
        guiGraphics.drawCenteredString(screen.getFont(), text, x + 80 + 8, y + 35 - 15, 0xFF404040);
    }
}
