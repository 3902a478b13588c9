/*
 * A client container screen for building recipes. The player picks a mode from a collapsible
 * sidebar, fills slots and number boxes, and the export button hands the whole screen to
 * RecipeExportHandler, which reads its state through the getters at the end. Every handler
 * branches on currentMode; switchTab changes it, sends SwitchModePayload to the server, updates
 * the menu and rebuilds the widgets. Click, scroll and tooltip code repeat the hit-box arithmetic
 * of the drawing code, and the tips button positions are known only after renderBg has run.
 */
package com.fenbevio.kubejs_recipes_create.client.screen;

import com.fenbevio.kubejs_recipes_create.menu.RecipeMakerMenu;
import com.fenbevio.kubejs_recipes_create.network.SwitchModePayload;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Layout, mode-specific widgets and input-only state such as ghost stacks and list entries live
 * here, while real items stay in RecipeMakerMenu's slots.
 */
public class RecipeMakerScreen extends AbstractContainerScreen<RecipeMakerMenu> {

    /**
     * Menu slot indices (0 to 81) whose item is flagged to keep its components. A right click with
     * an empty cursor toggles the flag, containerTick drops it once the slot empties, and
     * switchTab clears the whole set. The export code reads it through getKeepComponentsSlots.
     */
    private final Set<Integer> keepComponentsSlots = new HashSet<>();

    /**
     * Holds the id of the selected RecipeTab and starts at 0, the crafting tab. Handlers test it
     * by range: 7 to 19 for the mek category, 20 to 22 for removal, and 30 to 41 for the create
     * category.
     */
    private int currentMode = 0;
    /**
     * Flipped only by typeBtn, which exists only in mode 0. switchTab does not reset it, so the
     * choice survives switching tabs and coming back.
     */
    private boolean isShapeless = false;

    // 左侧选项卡配置 -----------------------------------------
    private static final int SIDEBAR_WIDTH = 40;
    /**
     * With the fixed 140 px sidebar, seven rows fit. With all four categories collapsed the list
     * is 80 px and does not scroll. Expanding the mek category adds 13 rows, giving 17 rows or 340
     * px and 200 px of scroll.
     */
    private static final int TAB_HEIGHT = 20;
    /**
     * A fraction from 0 to 1 of the overflow, not a pixel count. Click, tooltip and drawing code
     * turn it into pixels as scrollOffs * (totalHeight - 140).
     */
    private float scrollOffs = 0;

    /**
     * Wrap width in pixels handed to font.split, so long translated tooltips break into several
     * lines.
     */
    private static final int TOOLTIP_MAX_WIDTH = 150;

    /**
     * The id becomes currentMode when the tab is clicked, and the icon is the short text drawn on
     * the tab. The langKey serves both as the tab's tooltip and as the subtitle next to the screen
     * title.
     */
    private record RecipeTab(int id, String icon, String langKey) {}

    /**
     * A sidebar group. While expanded is true, updateVisibleSidebarItems puts its tabs right after
     * it in the flattened row list.
     */
    private static class Category {
        String langKey;
        String icon;
        boolean expanded = false;
        List<RecipeTab> tabs = new ArrayList<>();
        public Category(String langKey, String icon) { this.langKey = langKey; this.icon = icon; }
    }

    private final List<Category> categories = new ArrayList<>();
    /**
     * The flattened sidebar rows, holding a mix of Category and RecipeTab objects. A row's index
     * times TAB_HEIGHT is its vertical position before scrolling. Clicks, tooltips and drawing all
     * index into this list, so it must be rebuilt after any change to a category's expanded flag.
     */
    private final List<Object> visibleSidebarItems = new ArrayList<>();

    // --------------------------------------------------------

    private Button exportBtn;
    /**
     * Reassigned each time refreshWidgets runs in mode 0; in other modes it keeps a reference to a
     * button that is no longer added to the screen.
     */
    private Button typeBtn;

    // 灌注  ---------------------------------------------
    private Button infusePerTickBtn;
    /**
     * Toggled only by the mode 14 button. switchTab does not reset it.
     */
    private boolean isInfusePerTick = false;

    // 压缩模式  ---------------------------------------------
    private Button heatBtn;
    /**
     * Cycles 0, 1, 2, 0 through the heat button, and switchTab resets it to 0.
     */
    private int compactingHeat = 0; // 0: None, 1: Heated, 2: Superheated

    // 压缩帮助按钮位置
    private int createTipsX;
    /**
     * Position of the second help button in the create modes. renderBg writes it each frame and
     * render reads it for the hover tooltip.
     */
    private int createTipsY;

    // 置入/装配模式  ---------------------------------------------
    private Button keepHeldBtn;
    /**
     * Toggled by the mode 35 button. switchTab does not reset it.
     */
    private boolean keepHeldItem = false;

    /**
     * Ghost stacks for the emptying mode's two fake slots. They are not menu slots, so only this
     * screen holds them. The click handler stores a one-count copy of the cursor item and clears
     * the field when the item is taken back.
     */
    private ItemStack emptyingFluidStack = ItemStack.EMPTY;
    private ItemStack emptyingItemStack = ItemStack.EMPTY;
    private EditBox emptyingAmountBox;
    private EditBox fillingAmountBox;
    /**
     * Unlike the entry boxes, this box and the emptying, filling and polishing boxes are built
     * anew in refreshWidgets. Each rebuild resets the box to its default text.
     */
    private EditBox processingTimeBox;

    private EditBox polishingChanceBox;

    /**
     * A fraction from 0 to 1 of the three mechanical-grid rows that can be hidden.
     * updateMechGridSlots rounds it to a starting row.
     */
    private float mechScroll = 0;
    /**
     * Set by a left press on the mechanical-grid scrollbar and cleared on a left release. While it
     * is set, mouseDragged moves mechScroll.
     */
    private boolean isScrolling = false;

    // 单项数值框 ---------------------------------------------
    private EditBox boxSlot3;
    /**
     * These boxes, energyBox and idRemoveBox are created in every refreshWidgets call whatever the
     * mode; only their visibility depends on it. After init their getters therefore return a box
     * of the current build.
     */
    private EditBox boxSlot4;
    private EditBox boxSlot5;
    private EditBox boxSlot9;
    private EditBox energyBox;

    // 移除配方 ID
    private EditBox idRemoveBox;

    /**
     * Written by renderBg from the title width each frame and read by mouseClicked and render.
     * Until the first background pass both stay 0.
     */
    private int tipsButtonX;
    private int tipsButtonY;
    private static final int TIPS_SIZE = 10;

    /**
     * Entries persist across init and are reset to one fresh entry by switchTab. The add buttons
     * append entries, and nothing in this class removes one.
     */
    private final List<CreateInputEntry> createInputs = new ArrayList<>();
    private final List<CreateOutputEntry> createOutputs = new ArrayList<>();

    private float createInputScroll = 0.0f;
    private float createOutputScroll = 0.0f;

    /**
     * Four rows of 24 px give the lists a 96 px visible height. Click, scroll and tooltip code all
     * compute it as CREATE_VISIBLE_ROWS * rowH.
     */
    public static final int CREATE_ROW_HEIGHT = 24;
    public static final int CREATE_VISIBLE_ROWS = 4;

    /**
     * A row of a create-mode input list. The stack is a copy kept by this screen, not a menu slot,
     * and clicks keep its count between 1 and 64. countBox is built at 0,0; this class adds it as
     * a widget but never sets its position.
     */
    public static class CreateInputEntry {
        public boolean isFluid = false;
        public ItemStack stack = ItemStack.EMPTY;
        public EditBox countBox;
        public boolean keepComponents = false; // Keep Components / Ignore Components

        public CreateInputEntry(Font font) {
            // The digits-only filter and 6-character limit allow an empty box or 0 to 999999. The
            // initial text is 1000.
            this.countBox = new EditBox(font, 0, 0, 34, 12, Component.literal("1000"));
            this.countBox.setValue("1000");
            this.countBox.setMaxLength(6);
            this.countBox.setFilter(s -> s.matches("\\d*"));
        }
    }

    /**
     * A row of an output list. probabilityBox starts at "1" and has a 6-character limit but no
     * character filter, while countBox takes the same digits-only rule as the input entry.
     */
    public static class CreateOutputEntry {
        public boolean isFluid = false;
        public ItemStack stack = ItemStack.EMPTY;
        public EditBox probabilityBox;
        public EditBox countBox;
        public boolean keepComponents = false; // Keep Components / Ignore Components

        public CreateOutputEntry(Font font) {
            this.probabilityBox = new EditBox(font, 0, 0, 30, 12, Component.literal("1"));
            this.probabilityBox.setValue("1");
            this.probabilityBox.setMaxLength(6);

            this.countBox = new EditBox(font, 0, 0, 34, 12, Component.literal("1000"));
            this.countBox.setValue("1000");
            this.countBox.setMaxLength(6);
            this.countBox.setFilter(s -> s.matches("\\d*"));
        }
    }

    // 基础偏移量 配合 27, 20 左移上移寻址
    private static final int OFF_X = 27;
    /**
     * Added to some box coordinates in refreshWidgets, relative to leftPos and topPos. For
     * example, boxSlot5 in the default case lands at 37 + 27 = 64 and 65 + 20 = 85. boxSlot3 and
     * boxSlot9 add only OFF_X, and boxSlot4 adds neither.
     */
    private static final int OFF_Y = 20;

    /**
     * Builds the four sidebar categories in display order, each tab carrying the mode id it
     * selects. Tab ids are distinct across categories, which renderBg relies on when it looks up
     * the subtitle by id.
     */
    public RecipeMakerScreen(RecipeMakerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 230;
        this.imageHeight = 220;

        Category vanillaCat = new Category("gui.kubejs_recipes_create.category.vanilla", "V");
        vanillaCat.tabs.add(new RecipeTab(0, "W", "gui.kubejs_recipes_create.tab.crafting"));
        vanillaCat.tabs.add(new RecipeTab(1, "F", "gui.kubejs_recipes_create.tab.furnace"));
        vanillaCat.tabs.add(new RecipeTab(2, "B", "gui.kubejs_recipes_create.tab.blast"));
        vanillaCat.tabs.add(new RecipeTab(3, "S", "gui.kubejs_recipes_create.tab.smoker"));
        vanillaCat.tabs.add(new RecipeTab(4, "C", "gui.kubejs_recipes_create.tab.stonecutter"));
        vanillaCat.tabs.add(new RecipeTab(5, "M", "gui.kubejs_recipes_create.tab.smithing"));
        categories.add(vanillaCat);

        Category mekCat = new Category("gui.kubejs_recipes_create.category.mek", "MEK");
        mekCat.tabs.add(new RecipeTab(7, "Cr", "gui.kubejs_recipes_create.tab.mek.crushing"));
        mekCat.tabs.add(new RecipeTab(8, "En", "gui.kubejs_recipes_create.tab.mek.enriching"));
        mekCat.tabs.add(new RecipeTab(9, "Sm", "gui.kubejs_recipes_create.tab.mek.smelting"));
        mekCat.tabs.add(new RecipeTab(10, "Cb", "gui.kubejs_recipes_create.tab.mek.combining"));
        mekCat.tabs.add(new RecipeTab(11, "Cp", "gui.kubejs_recipes_create.tab.mek.compressing"));
        mekCat.tabs.add(new RecipeTab(12, "Pu", "gui.kubejs_recipes_create.tab.mek.purifying"));
        mekCat.tabs.add(new RecipeTab(13, "In", "gui.kubejs_recipes_create.tab.mek.injecting"));
        mekCat.tabs.add(new RecipeTab(14, "If", "gui.kubejs_recipes_create.tab.mek.infusing"));
        mekCat.tabs.add(new RecipeTab(15, "Sw", "gui.kubejs_recipes_create.tab.mek.sawing"));
        mekCat.tabs.add(new RecipeTab(16, "CI", "gui.kubejs_recipes_create.tab.mek.chemical_infusing"));
        mekCat.tabs.add(new RecipeTab(17, "Cr", "gui.kubejs_recipes_create.tab.mek.crystallizing"));
        mekCat.tabs.add(new RecipeTab(18, "Ds", "gui.kubejs_recipes_create.tab.mek.dissolution"));
        mekCat.tabs.add(new RecipeTab(19, "Eg", "gui.kubejs_recipes_create.tab.mek.energy"));
        categories.add(mekCat);

        Category createCat = new Category("gui.kubejs_recipes_create.category.create", "C");
        createCat.tabs.add(new RecipeTab(30, "Cp", "gui.kubejs_recipes_create.tab.create.compacting"));
        createCat.tabs.add(new RecipeTab(31, "Pr", "gui.kubejs_recipes_create.tab.create.pressing"));
        createCat.tabs.add(new RecipeTab(32, "Cr", "gui.kubejs_recipes_create.tab.create.crushing"));
        createCat.tabs.add(new RecipeTab(33, "Mi", "gui.kubejs_recipes_create.tab.create.milling"));
        createCat.tabs.add(new RecipeTab(34, "Cu", "gui.kubejs_recipes_create.tab.create.cutting"));
        createCat.tabs.add(new RecipeTab(35, "Dp", "gui.kubejs_recipes_create.tab.create.deploying"));
        createCat.tabs.add(new RecipeTab(36, "Em", "gui.kubejs_recipes_create.tab.create.emptying"));
        createCat.tabs.add(new RecipeTab(37, "Fi", "gui.kubejs_recipes_create.tab.create.filling"));
        createCat.tabs.add(new RecipeTab(38, "Ha", "gui.kubejs_recipes_create.tab.create.haunting"));
        createCat.tabs.add(new RecipeTab(39, "Mi", "gui.kubejs_recipes_create.tab.create.mixing"));
        createCat.tabs.add(new RecipeTab(40, "Sd", "gui.kubejs_recipes_create.tab.create.sandpaper_polishing"));
        createCat.tabs.add(new RecipeTab(41, "Mc", "gui.kubejs_recipes_create.tab.create.mechanical_crafting"));
        categories.add(createCat);

        Category removeCat = new Category("gui.kubejs_recipes_create.category.removal", "DEL");
        removeCat.tabs.add(new RecipeTab(20, "I", "gui.kubejs_recipes_create.tab.remove_input"));
        removeCat.tabs.add(new RecipeTab(21, "O", "gui.kubejs_recipes_create.tab.remove_output"));
        removeCat.tabs.add(new RecipeTab(22, "ID", "gui.kubejs_recipes_create.tab.remove_id"));
        categories.add(removeCat);

        // Runs after every category is added, so the row list starts with the four collapsed
        // category rows.
        updateVisibleSidebarItems();
    }

    /**
     * Rebuilds the flat list in display order: each category row, followed by its tabs only when
     * expanded. With only the first category expanded the rows are V, W, F, B, S, C, M, MEK, C,
     * DEL, which is 10 rows.
     */
    private void updateVisibleSidebarItems() {
        visibleSidebarItems.clear();
        for (Category cat : categories) {
            visibleSidebarItems.add(cat);
            if (cat.expanded) {
                visibleSidebarItems.addAll(cat.tabs);
            }
        }
    }

    /**
     * Runs on first open and again on every resize. The sizes are set before super.init because it
     * derives leftPos and topPos from them, and refreshWidgets places every widget from those two
     * values.
     */
    @Override
    protected void init() {
        this.imageWidth = 230;
        this.imageHeight = 220;

        super.init();

        // Moves the default title label far off-screen, because renderBg draws its own title and
        // subtitle.
        this.titleLabelX = -10000;

        this.inventoryLabelY = 128;
        this.inventoryLabelX = 35;

        // The lists are filled only when empty, so a resize keeps the player's entries and their
        // edit boxes.
        if (this.createInputs.isEmpty()) this.createInputs.add(new CreateInputEntry(this.font));
        if (this.createOutputs.isEmpty()) this.createOutputs.add(new CreateOutputEntry(this.font));

        this.refreshWidgets();
    }

    /**
     * Removes every widget, then adds the ones the current mode needs and places the export button
     * per mode. It also runs after a list entry is added so the new entry's boxes get registered.
     * List-entry boxes are reused objects, so their text survives; boxes built here start from
     * their defaults again.
     */
    private void refreshWidgets() {
        this.clearWidgets();

        int exportX, exportY;

        // === 烈焰燃烧  ===
        if (currentMode == 30 || currentMode == 39) { // Compacting or Mixing
            // Modes 30 and 39 are the only ones with an input list and a heat button. The loops
            // add every entry's boxes so they receive input and are drawn.
            exportX = this.leftPos + 170;
            exportY = this.topPos + 115;
            // 将按钮放在 (leftPos + 90, topPos + 75)
            this.heatBtn = this.addRenderableWidget(Button.builder(getHeatButtonText(), b -> {
                // Advances through the three heat states and wraps around, so from 2 the next
                // press gives 0. The label is refreshed at once.
                compactingHeat = (compactingHeat + 1) % 3;
                b.setMessage(getHeatButtonText());
            }).pos(this.leftPos + 90, this.topPos + 75).size(30, 16).build());

            // === 创附模式 初始化通用组件 ===
            for (CreateInputEntry entry : createInputs) {
                this.addRenderableWidget(entry.countBox);
            }
            for (CreateOutputEntry entry : createOutputs) {
                this.addRenderableWidget(entry.countBox);
                this.addRenderableWidget(entry.probabilityBox);
            }
        }

        else if ((currentMode >= 31 && currentMode <= 35) || currentMode == 38) {
            // Modes 31 to 35 and 38 have only an output list, plus a processing-time box that is
            // shown in two of these modes.
            exportX = this.leftPos + 170;
            exportY = this.topPos + 115;

            processingTimeBox = new EditBox(this.font, this.leftPos + 39, this.topPos + 75, 34, 12, Component.literal("0"));
            processingTimeBox.setValue("0");
            processingTimeBox.setMaxLength(8);
            processingTimeBox.setFilter(s -> s.matches("\\d*"));

            // 只有 Crushing(32) 和 Cutting(34) 显示
            processingTimeBox.setVisible(currentMode == 32 || currentMode == 34);
            // The box is added even while hidden, so getProcessingTimeBox returns a box in every
            // mode of this branch.
            this.addRenderableWidget(processingTimeBox);
            // ------------------------------------------------

            // 如果是部署模式(35)，添加额外的按钮
            if (currentMode == 35) {
                // Only deploying (35) gets the keep-held toggle, and its label reflects the
                // current keepHeldItem when rebuilt.
                this.keepHeldBtn = this.addRenderableWidget(Button.builder(getKeepHeldButtonText(), b -> {
                    keepHeldItem = !keepHeldItem;
                    b.setMessage(getKeepHeldButtonText());
                }).pos(this.leftPos + 42, this.topPos + 20).size(40, 16).build());
            }

            for (CreateOutputEntry entry : createOutputs) {
                this.addRenderableWidget(entry.countBox);
                this.addRenderableWidget(entry.probabilityBox);
            }
        }
        else if (currentMode == 36) {
            exportX = this.leftPos + 170;
            exportY = this.topPos + 115;

            // === 清空模式额外组件 ===
            emptyingAmountBox = new EditBox(this.font, this.leftPos + 105, this.topPos + 21, 34, 12, Component.literal("1000"));
            // Default 1000, digits only, at most 8 characters, so the box holds an empty value or
            // 0 to 99999999.
            emptyingAmountBox.setValue("1000");
            emptyingAmountBox.setMaxLength(8);
            emptyingAmountBox.setFilter(s -> s.matches("\\d*"));
            this.addRenderableWidget(emptyingAmountBox);
        }
        else if (currentMode == 37) {
            exportX = this.leftPos + 170;
            exportY = this.topPos + 115;

            // === 灌装模式  ===
            fillingAmountBox = new EditBox(this.font, this.leftPos + 39, this.topPos + 16, 34, 12, Component.literal("1000"));
            // Same rules as the emptying amount box, placed beside the filling mode's fluid slot.
            fillingAmountBox.setValue("1000");
            fillingAmountBox.setMaxLength(8);
            fillingAmountBox.setFilter(s -> s.matches("\\d*"));
            this.addRenderableWidget(fillingAmountBox);
        }
        else if (currentMode == 40) {
            exportX = this.leftPos + 170;
            exportY = this.topPos + 115;
            // Starts at "1" and has no character filter, unlike the amount boxes.
            polishingChanceBox = new EditBox(this.font, this.leftPos + 132, this.topPos + 75, 34, 12, Component.literal("1"));
            polishingChanceBox.setValue("1");
            polishingChanceBox.setMaxLength(6);
            this.addRenderableWidget(polishingChanceBox);
        }
        else if (currentMode == 41) {
            exportX = this.leftPos + 178;
            exportY = this.topPos + 115;

            // Entering mode 41, including on a resize, returns the grid to the top rows before the
            // slots are placed.
            mechScroll = 0;
            updateMechGridSlots();

        } else {
            // Non-create modes put the export button at the top right: 230 - 60 = 170 px from
            // leftPos and 10 px down.
            exportX = this.leftPos + imageWidth - 60;
            exportY = this.topPos + 10;
        }

        // The button passes the whole screen, and the export code reads mode, flags and boxes
        // through the getters.
        exportBtn = this.addRenderableWidget(Button.builder(Component.translatable("gui.kubejs_recipes_create.export"), button -> {
                    RecipeExportHandler.export(this);
                })
                .pos(exportX, exportY)
                .size(50, 20)
                .build());

        if (currentMode == 0) {
            // Only the crafting mode offers the shaped/shapeless toggle. Its label is rebuilt from
            // isShapeless each time.
            typeBtn = this.addRenderableWidget(Button.builder(getModeButtonText(), button -> {
                        isShapeless = !isShapeless;
                        button.setMessage(getModeButtonText());
                    })
                    .pos(this.leftPos + imageWidth - 60, this.topPos + 35)
                    .size(50, 20)
                    .build());
        }

        // === 微波注入 ===
        if (currentMode == 14) {
            // Shown only for mode 14. The button's label and its hover tooltip in render both
            // follow isInfusePerTick.
            infusePerTickBtn = this.addRenderableWidget(Button.builder(getInfuseButtonText(), button -> {
                this.isInfusePerTick = !this.isInfusePerTick;
                button.setMessage(getInfuseButtonText());
            }).pos(this.leftPos + 20, this.topPos + 20).size(34, 12).build());
        }

        // === KubeJS Mek 输入框 ===

        // 槽位 3: X=20 (化学灌注模式为 12)
        int x3 = (currentMode == 16) ? 12 : 20;
        // Mode 16 moves this box left (12 + 27 = 39) to make room for its layout; otherwise it
        // sits at 47. It is shown in modes 16 and 18.
        boxSlot3 = createChemicalBox(x3 + OFF_X, 60, "10");
        boxSlot3.setVisible((currentMode == 16) || (currentMode == 18));
        this.addRenderableWidget(boxSlot3);

        // 槽位 4 (结晶输入位): X=64
        this.boxSlot4 = createChemicalBox(64, 60, "10");
        // Placed at 64, 60 with no offset and shown only in mode 17.
        this.boxSlot4.setVisible(currentMode == 17);

        this.addRenderableWidget(boxSlot4);

        // 槽位 5: X=37, Y=65
        int x5 = 37, y5 = 65;
        // Example: mode 14 puts the box at 20 + 27 = 47 and 55 + 20 = 75, and mode 16 at 132 + 27
        // = 159 and 40 + 20 = 60. It is visible for modes 11 to 14 and 16.
        if (currentMode == 14) { x5 = 20; y5 = 55; }
        else if (currentMode == 16) { x5 = 132; y5 = 40; }
        boxSlot5 = createChemicalBox(x5 + OFF_X, y5 + OFF_Y, "10");
        boxSlot5.setVisible((currentMode >= 11 && currentMode <= 13) || (currentMode == 14) || (currentMode == 16));
        this.addRenderableWidget(boxSlot5);

        // 槽位 9: X=112 (化学灌注模式为 72)
        int x9 = (currentMode == 16) ? 72 : 112;
        boxSlot9 = createChemicalBox(x9 + OFF_X, 60, "10");
        boxSlot9.setVisible((currentMode == 16) || (currentMode == 18));
        this.addRenderableWidget(boxSlot9);

        // 能量框
        this.energyBox = new EditBox(this.font, this.leftPos + 101 + OFF_X, this.topPos + 42 + OFF_Y, 42, 12, Component.literal("0"));
        // Placed at 101 + 27 = 128 and 42 + 20 = 62, relative to the screen. The value starts at
        // 1000 and the box allows up to 16 digits. It is visible only in mode 19.
        this.energyBox.setValue("1000");
        this.energyBox.setMaxLength(16);
        this.energyBox.setFilter(s -> s.matches("\\d*"));
        this.energyBox.setVisible(currentMode == 19);
        this.addRenderableWidget(this.energyBox);

        // === 移除 ID 框 ===
        idRemoveBox = new EditBox(this.font, this.leftPos + 55, this.topPos + 55, 120, 12, Component.literal(""));
        // Has no filter and allows up to 256 characters of free text. It is shown only in mode 22.
        idRemoveBox.setMaxLength(256);
        idRemoveBox.setVisible(currentMode == 22);
        this.addRenderableWidget(idRemoveBox);
    }

    /**
     * Shows 6 of the 9 rows of the first 81 menu slots by moving their positions. It assumes the
     * menu has at least 81 slots. startRow = round(mechScroll * 3), so it runs from 0 to 3. For
     * mechScroll 0.5 it is round(1.5) = 2, and rows 2 to 7 are placed at y 18, 36, up to 108.
     */
    private void updateMechGridSlots() {
        if (currentMode != 41) return;

        int gridStartX = 7;
        int gridStartY = 18;
        int totalRows = 9;
        int visibleRows = 6;
        int hiddenRows = totalRows - visibleRows;

        int startRow = Math.round(mechScroll * hiddenRows);

        for (int i = 0; i < 81; i++) {
            int row = i / 9;
            int col = i % 9;

            Slot slot = this.menu.slots.get(i);

            // Visible rows are packed from the grid top in 18 px steps. Rows outside the window go
            // to -10000 so they are neither drawn nor hoverable.
            if (row >= startRow && row < startRow + visibleRows) {
                int visibleRowIndex = row - startRow;
                int x = gridStartX + col * 18;
                int y = gridStartY + visibleRowIndex * 18;
                setSlotPos(slot, x, y);
            } else {
                setSlotPos(slot, -10000, -10000);
            }
        }
    }

    /**
     * Writes Slot's x and y through reflection, looking the fields up by name on each call. On any
     * failure the stack trace is printed and the slot keeps its previous position.
     */
    private void setSlotPos(Slot slot, int x, int y) {
        try {
            Field xField = Slot.class.getDeclaredField("x");
            Field yField = Slot.class.getDeclaredField("y");
            xField.setAccessible(true);
            yField.setAccessible(true);
            xField.setInt(slot, x);
            yField.setInt(slot, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps compactingHeat to a label, treating any value other than 1 or 2 as none.
     */
    private Component getHeatButtonText() {
        if (compactingHeat == 1) return Component.translatable("gui.kubejs_recipes_create.btn.heat.heated");
        if (compactingHeat == 2) return Component.translatable("gui.kubejs_recipes_create.btn.heat.superheated");
        return Component.translatable("gui.kubejs_recipes_create.btn.heat.none");
    }

    private Component getKeepHeldButtonText() {
        return Component.translatable(keepHeldItem ? "gui.kubejs_recipes_create.btn.deploying.keep" : "gui.kubejs_recipes_create.btn.deploying.consume");
    }

    /**
     * The x and y arguments are relative to leftPos and topPos. The box is digits only with at
     * most 6 characters, so values range over 0 to 999999 or empty.
     */
    private EditBox createChemicalBox(int x, int y, String defaultVal) {
        EditBox box = new EditBox(this.font, this.leftPos + x, this.topPos + y, 34, 12, Component.literal("0"));
        box.setValue(defaultVal);
        box.setMaxLength(6);
        box.setFilter(s -> s.matches("\\d*"));
        return box;
    }

    private Component getModeButtonText() {
        return Component.translatable(isShapeless ? "gui.kubejs_recipes_create.shapeless" : "gui.kubejs_recipes_create.shaped");
    }

    private Component getInfuseButtonText() {
        return Component.translatable(isInfusePerTick ? "gui.kubejs_recipes_create.btn.infuse_tick" : "gui.kubejs_recipes_create.btn.infuse_total");
    }

    /**
     * Each tick drops flags for slots that have become empty, so a new item placed there later
     * starts without the keep-components flag.
     */
    @Override
    public void containerTick() {
        super.containerTick();
        keepComponentsSlots.removeIf(index -> this.menu.slots.get(index).getItem().isEmpty());
    }

    /**
     * Checks run in priority order, and the first match consumes the click: the help button, the
     * sidebar, the mechanical scrollbar, the right-click component toggle, the create lists, and
     * the emptying ghost slots. Only after all of them does vanilla slot handling get the click.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Hit-tests against the position renderBg stored on the last frame. A hit copies a
            // script skeleton to the clipboard and confirms it in chat.
            if (mouseX >= tipsButtonX && mouseX < tipsButtonX + TIPS_SIZE &&
                    mouseY >= tipsButtonY && mouseY < tipsButtonY + TIPS_SIZE) {

                String template = "ServerEvents.recipes(event => {\n" +
                        "    \n" +
                        "})";
                Minecraft.getInstance().keyboardHandler.setClipboard(template);

                if (this.minecraft.player != null) {
                    this.minecraft.player.sendSystemMessage(Component.translatable("gui.kubejs_recipes_create.tips.copied"));
                }

                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            int sidebarLeft = this.leftPos - SIDEBAR_WIDTH;
            int sidebarTop = this.topPos;
            // Must match the 140 px height that renderSidebar draws, or clicks would map to the
            // wrong rows.
            int sidebarHeight = 140;

            if (mouseX >= sidebarLeft && mouseX < this.leftPos && mouseY >= sidebarTop && mouseY < sidebarTop + sidebarHeight) {
                int totalHeight = visibleSidebarItems.size() * TAB_HEIGHT;
                // Turns the fraction into pixels. With 17 rows (340 px) and scrollOffs 0.5 the
                // offset is 100, so a click 30 px below the top maps to 130 / 20, which is row 6.
                // The next line zeroes the offset when nothing overflows, since the overflow would
                // otherwise be negative.
                int scrollAmount = (int) (scrollOffs * (totalHeight - sidebarHeight));
                if (totalHeight <= sidebarHeight) scrollAmount = 0;

                int relativeY = (int) mouseY - sidebarTop + scrollAmount;
                int clickedIndex = relativeY / TAB_HEIGHT;

                if (clickedIndex >= 0 && clickedIndex < visibleSidebarItems.size()) {
                    Object item = visibleSidebarItems.get(clickedIndex);
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));

                    if (item instanceof Category cat) {
                        cat.expanded = !cat.expanded;
                        updateVisibleSidebarItems();

                        // After a collapse the list may fit again; the fraction is reset to 0 so
                        // later code does not keep an offset with no meaning. If the list still
                        // overflows, the fraction is kept and the view shifts in proportion to the
                        // new height.
                        int newTotalHeight = visibleSidebarItems.size() * TAB_HEIGHT;
                        if (newTotalHeight <= sidebarHeight) {
                            scrollOffs = 0;
                        }
                    } else if (item instanceof RecipeTab tab) {
                        switchTab(tab.id);
                    }
                    return true;
                }
            }
        }

        // The scrollbar strip spans x 170 to 176 and y 18 to 126 relative to the screen, matching
        // the strip drawn in render and the drag math.
        if (currentMode == 41) {
            int scrollX = this.leftPos + 170;
            int scrollY = this.topPos + 18;
            int scrollW = 6;
            int scrollH = 108;
            if (button == 0 && mouseX >= scrollX && mouseX < scrollX + scrollW && mouseY >= scrollY && mouseY < scrollY + scrollH) {
                isScrolling = true;
                return true;
            }
        }

        Slot slot = this.getSlotUnderMouse();
        if (slot != null) {
            // Covers menu indices 0 to 81. A right click with an empty cursor on a filled slot
            // only toggles the flag and returns, so the vanilla right-click pickup does not
            // happen.
            if (slot.index <= 81 && button == 1) {
                if (this.menu.getCarried().isEmpty() && slot.hasItem()) {
                    // slot.index is boxed here; Set has no index overload, so the value is what
                    // gets removed.
                    if (keepComponentsSlots.contains(slot.index)) keepComponentsSlots.remove(slot.index);
                    else keepComponentsSlots.add(slot.index);
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            }
        }
        // === Create 模式 (30-39) 列表交互 ===
        if (currentMode >= 30 && currentMode <= 39) {
            // Modes 40 and 41 have no list rows, so only 30 to 39 are routed here.
            if (handleCreateModeClick(mouseX, mouseY, button)) return true;
        }
        // ==================================
        // === 清空模式交互 (Emptying) ===
        if (currentMode == 36) {
            // Fake 18 px slots at fixed positions. A left click while holding an item stores a
            // one-count copy and leaves the cursor as it is. With an empty cursor, the stored
            // stack is put on the cursor and cleared. A click of any button inside the box is
            // consumed.
            int topSlotX = this.leftPos + 113; // Slot 栏位 4
            int topSlotY = this.topPos + 35;

            int botSlotX = this.leftPos + 113; // Slot 栏位 5
            int botSlotY = this.topPos + 57;

            ItemStack carried = this.menu.getCarried();

            if (mouseX >= topSlotX && mouseX < topSlotX + 18 && mouseY >= topSlotY && mouseY < topSlotY + 18) {
                if (button == 0) {
                    if (!carried.isEmpty()) { emptyingFluidStack = carried.copy(); emptyingFluidStack.setCount(1); }
                    else if (!emptyingFluidStack.isEmpty()) { this.menu.setCarried(emptyingFluidStack.copy()); emptyingFluidStack = ItemStack.EMPTY; }
                }
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            if (mouseX >= botSlotX && mouseX < botSlotX + 18 && mouseY >= botSlotY && mouseY < botSlotY + 18) {
                if (button == 0) {
                    if (!carried.isEmpty()) { emptyingItemStack = carried.copy(); emptyingItemStack.setCount(1); }
                    else if (!emptyingItemStack.isEmpty()) { this.menu.setCarried(emptyingItemStack.copy()); emptyingItemStack = ItemStack.EMPTY; }
                }
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Ending a left press stops the mechanical scrollbar drag, whatever the cursor is over.
        if (button == 0) isScrolling = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isScrolling && currentMode == 41) {
            int scrollY = this.topPos + 18;
            int scrollH = 108;
            int handleH = 30;
            double relativeY = mouseY - scrollY - (handleH / 2.0);
            double scrollableHeight = scrollH - handleH;
            mechScroll = (float)(relativeY / scrollableHeight);
            mechScroll = Mth.clamp(mechScroll, 0, 1);
            updateMechGridSlots();
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    // === CREATE MODE: 点击处理 (保持易用性) ===
    private boolean handleCreateModeClick(double mouseX, double mouseY, int button) {
        // x and y equal leftPos and topPos, the same centring the parent class computes. The lists
        // span a 96 px visible height.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;
        int rowH = CREATE_ROW_HEIGHT;
        int visibleH = CREATE_VISIBLE_ROWS * rowH;

        // === Compacting(30), Mixing(39) 有输入列表 ===
        if (currentMode == 30 || currentMode == 39) {
            // Input list box: x + 10 to x + 90, y + 16 to y + 112. The add button sits below it at
            // x + 30 to x + 42, y + 114 to y + 126.
            int inputListX = x + 10;
            int inputListY = y + 16;

            // === 添加输入按钮  (容错范围) ===
            // 区域: X[+30, +42], Y[inputListY + visibleH + 2, +14]
            if (mouseX >= x + 30 && mouseX < x + 42 && mouseY >= inputListY + visibleH + 2 && mouseY < inputListY + visibleH + 14) {
                // The new entry's box is registered only by the refresh that follows; without it
                // the box would neither draw nor take typing.
                CreateInputEntry newEntry = new CreateInputEntry(this.font);
                createInputs.add(newEntry);
                refreshWidgets(); // Refresh widgets to add new EditBox
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }

            // Input List Click Handling
            if (mouseX >= inputListX && mouseX < inputListX + 80 && mouseY >= inputListY && mouseY < inputListY + visibleH) {
                // The overflow is entries * 24 - 96, floored at 0. With 6 entries it is 48, so at
                // scroll 0.5 the rows move up 24 px. A click 10 px below the list top then gives
                // (10 + 24) / 24, which is entry 1.
                int scrollPixels = (int) (createInputScroll * Math.max(0, createInputs.size() * rowH - visibleH));
                int relY = (int)mouseY - inputListY + scrollPixels;
                int idx = relY / rowH;
                if (idx >= 0 && idx < createInputs.size()) {
                    CreateInputEntry entry = createInputs.get(idx);
                    int rowTopY = inputListY + idx * rowH - scrollPixels;

                    // 类型切换按钮 (点击 Tag)
                    if (mouseX >= inputListX && mouseX < inputListX + 12 && mouseY >= rowTopY + 6 && mouseY < rowTopY + 18) {
                        // The 12 px type tag at the row's left flips the entry between item and
                        // fluid.
                        entry.isFluid = !entry.isFluid;
                        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                        return true;
                    }

                    // Slot Click (Left: Put/Modify, Right: Reduce/Toggle Components)
                    if (mouseX >= inputListX + 15 && mouseX < inputListX + 33 && mouseY >= rowTopY + 3 && mouseY < rowTopY + 21) {
                        // The entry's 18 px slot is offset 15 px right and 3 px down from the row
                        // top.
                        ItemStack carried = this.menu.getCarried();
                        if (button == 0) { // Left Click
                            if (!carried.isEmpty()) {
                                // isSameItem compares item type only. Clicking again with the same
                                // item raises the count by one up to 64 and keeps the first copy's
                                // components; a different item replaces the stack at count 1 and
                                // clears the flag. With an empty cursor the stored stack moves to
                                // the cursor and the entry empties.
                                if (entry.stack.isEmpty() || !ItemStack.isSameItem(entry.stack, carried)) {
                                    entry.stack = carried.copy();
                                    entry.stack.setCount(1);
                                    entry.keepComponents = false; // New item resets component logic
                                } else { if (entry.stack.getCount() < 64) entry.stack.setCount(entry.stack.getCount() + 1); }
                            } else if (!entry.stack.isEmpty()) { this.menu.setCarried(entry.stack.copy()); entry.stack = ItemStack.EMPTY; entry.keepComponents = false; }
                        } else if (button == 1) { // Right Click
                            // While holding an item, a right click removes one from the stored
                            // stack; at count 1 the stack becomes empty. With an empty cursor it
                            // toggles keepComponents instead, which is shown as a gold tooltip
                            // line.
                            if (!carried.isEmpty()) {
                                if (!entry.stack.isEmpty()) entry.stack.shrink(1);
                            } else if (!entry.stack.isEmpty()) {
                                entry.keepComponents = !entry.keepComponents;
                                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                            }
                        }
                        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                        return true;
                    }
                }
            }
        }

        // Output List Handling (Common)
        int outputListX = x + 120;
        // The output list is shared by modes 30 to 39, at x + 120 to x + 240 with the same 96 px
        // height. Its add button is at x + 145 to x + 157 below the list.
        int outputListY = y + 16;

        // 添加输出按钮 (容错范围)
        // 区域: X[+145, +157], Y[outputListY + visibleH + 2, +14]
        if (mouseX >= x + 145 && mouseX < x + 157 && mouseY >= outputListY + visibleH + 2 && mouseY < outputListY + visibleH + 14) {
            // As with inputs, the refresh registers the new entry's count and probability boxes.
            CreateOutputEntry newEntry = new CreateOutputEntry(this.font);
            createOutputs.add(newEntry);
            refreshWidgets(); // Refresh widgets to add new EditBoxes
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
            return true;
        }

        // Uses the same row lookup as the input list, with createOutputScroll and the output
        // count.
        if (mouseX >= outputListX && mouseX < outputListX + 120 && mouseY >= outputListY && mouseY < outputListY + visibleH) {
            int scrollPixels = (int) (createOutputScroll * Math.max(0, createOutputs.size() * rowH - visibleH));
            int relY = (int)mouseY - outputListY + scrollPixels;
            int idx = relY / rowH;
            if (idx >= 0 && idx < createOutputs.size()) {
                CreateOutputEntry entry = createOutputs.get(idx);
                int rowTopY = outputListY + idx * rowH - scrollPixels;
                // 输出类型切换 (点击 Tag) (Only for 30, 39)
                if ((currentMode == 30 || currentMode == 39) && mouseX >= outputListX && mouseX < outputListX + 12 && mouseY >= rowTopY + 6 && mouseY < rowTopY + 18) {
                    // Item/fluid switching for outputs exists only in compacting and mixing.
                    entry.isFluid = !entry.isFluid;
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
                // 输出Slot Click (Keep Components / Remove Item)
                if (mouseX >= outputListX + 15 && mouseX < outputListX + 33 && mouseY >= rowTopY + 3 && mouseY < rowTopY + 21) {
                    // The same left- and right-click rules as the input slot, applied to the
                    // output entry.
                    ItemStack carried = this.menu.getCarried();
                    if (button == 0) {
                        if (!carried.isEmpty()) {
                            if (entry.stack.isEmpty() || !ItemStack.isSameItem(entry.stack, carried)) {
                                entry.stack = carried.copy();
                                entry.stack.setCount(1);
                                entry.keepComponents = false; // New item resets component logic
                            } else { if (entry.stack.getCount() < 64) entry.stack.setCount(entry.stack.getCount() + 1); }
                        } else if (!entry.stack.isEmpty()) { this.menu.setCarried(entry.stack.copy()); entry.stack = ItemStack.EMPTY; entry.keepComponents = false; }
                    } else if (button == 1) {
                        // Toggle Components (Right Click on output)
                        if (!carried.isEmpty()) {
                            // 手持物品右键: 数量减一
                            if (!entry.stack.isEmpty()) entry.stack.shrink(1);
                        } else if (!entry.stack.isEmpty()) {
                            entry.keepComponents = !entry.keepComponents;
                            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                        }
                    }
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Areas are checked in order: sidebar, mechanical grid, create input list, create output list.
     * Each consumes the wheel only when its content overflows, so otherwise the event reaches the
     * parent. Each notch moves a list by 0.1 of its range whatever its length, with wheel up
     * moving toward the top.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int sidebarLeft = this.leftPos - SIDEBAR_WIDTH;
        if (mouseX >= sidebarLeft && mouseX < this.leftPos && mouseY >= topPos && mouseY < topPos + 140) {
            int totalHeight = visibleSidebarItems.size() * TAB_HEIGHT;
            int visibleHeight = 140;
            if (totalHeight > visibleHeight) {
                scrollOffs = (float) Mth.clamp(scrollOffs - (scrollY * 0.1), 0.0, 1.0);
                return true;
            }
        }
        if (currentMode == 41) {
            int gridX = this.leftPos + 7;
            int gridY = this.topPos + 18;
            int gridW = 174;
            int gridH = 108;
            if (mouseX >= gridX && mouseX < gridX + gridW && mouseY >= gridY && mouseY < gridY + gridH) {
                // A third of the range per notch, and with three hideable rows that is one row.
                // From 0, one notch down gives 0.333, and round(0.333 * 3) = 1.
                float d = (float) scrollY / 3.0f;
                mechScroll = Mth.clamp(mechScroll - d, 0, 1);
                updateMechGridSlots();
                return true;
            }
        }
        // Create 模式列表滚动
        int x = (this.width - this.imageWidth) / 2;
        // Recomputes leftPos and topPos as in handleCreateModeClick so the scroll areas match the
        // click areas.
        int y = (this.height - this.imageHeight) / 2;
        int rowH = CREATE_ROW_HEIGHT;
        int visibleH = CREATE_VISIBLE_ROWS * rowH;

        // Input scrolling applies only to the modes with an input list.
        if (currentMode == 30 || currentMode == 39) {
            int inputListX = x + 10;
            int inputListY = y + 16;

            if (mouseX >= inputListX && mouseX < inputListX + 80 && mouseY >= inputListY && mouseY < inputListY + visibleH) {
                int totalH = createInputs.size() * rowH;
                if (totalH > visibleH) {
                    createInputScroll = (float)Mth.clamp(createInputScroll - (scrollY * 0.1), 0.0, 1.0);
                    return true;
                }
            }
        }
        // Output list scroll for modes 30-39
        if (currentMode >= 30 && currentMode <= 39) {
            // The output list can scroll in any of modes 30 to 39.
            int outputListX = x + 120;
            int outputListY = y + 16;

            if (mouseX >= outputListX && mouseX < outputListX + 120 && mouseY >= outputListY && mouseY < outputListY + visibleH) {
                int totalH = createOutputs.size() * rowH;
                if (totalH > visibleH) {
                    createOutputScroll = (float)Mth.clamp(createOutputScroll - (scrollY * 0.1), 0.0, 1.0);
                    return true;
                }
            }
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Returns early for the current tab, so re-clicking it keeps all entries. Otherwise it clears
     * component flags and resets the lists and heat. It notifies the server and the menu, and only
     * then rebuilds the widgets, so the mode-41 slot placement acts on the menu after setMode.
     * isShapeless, keepHeldItem and isInfusePerTick are left as they were.
     */
    private void switchTab(int mode) {
        if (currentMode == mode) return;
        keepComponentsSlots.clear();
        currentMode = mode;
        createInputs.clear(); createInputs.add(new CreateInputEntry(this.font));
        createOutputs.clear(); createOutputs.add(new CreateOutputEntry(this.font));
        compactingHeat = 0; // Reset heat
        PacketDistributor.sendToServer(new SwitchModePayload(mode));
        this.menu.setMode(mode);
        refreshWidgets();
    }

    /**
     * Wraps one component to the 150 px width before drawing it as a tooltip.
     */
    private void renderWrappedTooltip(GuiGraphics guiGraphics, Component text, int x, int y) {
        List<FormattedCharSequence> lines = this.font.split(text, TOOLTIP_MAX_WIDTH);
        guiGraphics.renderTooltip(this.font, lines, x, y);
    }

    /**
     * Wraps each component on its own and joins the lines, so a long component spans several lines
     * within one tooltip.
     */
    private void renderWrappedTooltip(GuiGraphics guiGraphics, List<Component> texts, int x, int y) {
        List<FormattedCharSequence> allLines = new ArrayList<>();
        for (Component text : texts) {
            allLines.addAll(this.font.split(text, TOOLTIP_MAX_WIDTH));
        }
        guiGraphics.renderTooltip(this.font, allLines, x, y);
    }

    /**
     * Tooltips are drawn after super.render so they sit above slots and widgets. The checks are
     * independent, so two tooltips can draw in one frame if their areas overlap.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // 侧边栏 Tooltip
        int sidebarLeft = this.leftPos - SIDEBAR_WIDTH;
        // Uses the same row arithmetic as the sidebar click, so the tooltip names the row a click
        // would hit.
        if (mouseX >= sidebarLeft && mouseX < this.leftPos && mouseY >= topPos && mouseY < topPos + 140) {
            int totalHeight = visibleSidebarItems.size() * TAB_HEIGHT;
            int visibleHeight = 140;
            int scrollPixels = totalHeight > visibleHeight ? (int) (scrollOffs * (totalHeight - visibleHeight)) : 0;
            int relativeY = (int) mouseY - topPos + scrollPixels;
            int idx = relativeY / TAB_HEIGHT;

            if (idx >= 0 && idx < visibleSidebarItems.size()) {
                Object item = visibleSidebarItems.get(idx);
                if (item instanceof Category cat) {
                    renderWrappedTooltip(guiGraphics, Component.translatable(cat.langKey), mouseX, mouseY);
                } else if (item instanceof RecipeTab tab) {
                    renderWrappedTooltip(guiGraphics, Component.translatable(tab.langKey), mouseX, mouseY);
                }
            }
        }

        // 交互 Tooltip
        if (mouseX >= tipsButtonX && mouseX < tipsButtonX + TIPS_SIZE && mouseY >= tipsButtonY && mouseY < tipsButtonY + TIPS_SIZE) {
            // Uses the hit box stored by renderBg, the same one the click handler uses.
            renderWrappedTooltip(guiGraphics, getTipsTooltip(), mouseX, mouseY);
        }
        // Mek Warning Tooltip
        if (currentMode >= 7 && currentMode <= 19) {
            // The warning button sits right after the help button, 10 px wide plus a 2 px gap.
            int mekTipX = tipsButtonX + TIPS_SIZE + 2;
            if (mouseX >= mekTipX && mouseX < mekTipX + TIPS_SIZE && mouseY >= tipsButtonY && mouseY < tipsButtonY + TIPS_SIZE) {
                renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.mek_warning"), mouseX, mouseY);
            }
        }
        // Create Mode Tips Warning Tooltip
        if (currentMode >= 30 && currentMode <= 41) {
            // The create-category warning uses the same slot beside the help button as the mek
            // warning; both are never shown at once since their mode ranges do not overlap.
            int createTipX = tipsButtonX + TIPS_SIZE + 2;
            if (mouseX >= createTipX && mouseX < createTipX + TIPS_SIZE && mouseY >= tipsButtonY && mouseY < tipsButtonY + TIPS_SIZE) {
                renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.create_warning"), mouseX, mouseY);
            }

            // 除抛光和机械制作外 都有烈焰帮助
            if (currentMode != 40 && currentMode != 41) { // 排除抛光(40)和机械制作(41)
                // renderBg draws this help button and sets its position only for modes 30 to 39,
                // so the hover check is skipped for 40 and 41.
                if (mouseX >= createTipsX && mouseX < createTipsX + TIPS_SIZE && mouseY >= createTipsY && mouseY < createTipsY + TIPS_SIZE) {
                    renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.compacting_help"), mouseX, mouseY);
                }
            }

            if (currentMode <= 39) {
                renderCreateModeTooltips(guiGraphics, mouseX, mouseY);
            }
        }

        // === 微波注入模式 Tooltip ===
        if (currentMode == 14 && infusePerTickBtn != null && infusePerTickBtn.isHovered()) {
            // The tooltip explains the currently selected infusion setting, not the other one.
            if (isInfusePerTick) {
                renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tooltip.infuse_tick"), mouseX, mouseY);
            } else {
                renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tooltip.infuse_total"), mouseX, mouseY);
            }
        }

        // === 部署模式 Tooltip ===
        if (currentMode == 35 && keepHeldBtn != null && keepHeldBtn.isHovered()) {
            // The null check covers frames before the button exists.
            String key = keepHeldItem ? "gui.kubejs_recipes_create.tooltip.deploying.keep" : "gui.kubejs_recipes_create.tooltip.deploying.consume";
            renderWrappedTooltip(guiGraphics, Component.translatable(key), mouseX, mouseY);
        }

        // === 灌装模式 Tooltip ===
        if (currentMode == 37) {
            // isHovering also checks that the box exists and is visible.
            if (isHovering(fillingAmountBox, mouseX, mouseY)) {
                renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.fluid_amount"), mouseX, mouseY);
            }
            // 检测鼠标是否悬停在流体槽空位上
            int s3x = leftPos + 47; int s3y = topPos + 30;
            if (mouseX >= s3x && mouseX < s3x + 18 && mouseY >= s3y && mouseY < s3y + 18) {
                if (!this.menu.slots.get(3).hasItem()) {
                    renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.filling_fluid_slot"), mouseX, mouseY);
                }
            }
        }

        // === 清空模式 Tooltip ===
        if (currentMode == 36) {
            int topSlotX = leftPos + 113; int topSlotY = topPos + 35;
            // The fluid ghost slot shows a hint while empty and the stored stack's own tooltip
            // once filled; the two conditions exclude each other.
            if (emptyingFluidStack.isEmpty() && mouseX >= topSlotX && mouseX < topSlotX+18 && mouseY >= topSlotY && mouseY < topSlotY+18) {
                renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.emptying_fluid_slot"), mouseX, mouseY);
            }
            // === Slot 栏位 4 Tooltip (Fluid) ===
            if (!emptyingFluidStack.isEmpty() && mouseX >= topSlotX && mouseX < topSlotX+18 && mouseY >= topSlotY && mouseY < topSlotY+18) {
                // 直接渲染物品的提示，而不是固定文本
                renderWrappedTooltip(guiGraphics, getTooltipFromContainerItem(emptyingFluidStack), mouseX, mouseY);
            }

            int botSlotX = leftPos + 113; int botSlotY = topPos + 57;
            // === Slot 栏位 5 Tooltip (Container Part) ===
            if (!emptyingItemStack.isEmpty() && mouseX >= botSlotX && mouseX < botSlotX+18 && mouseY >= botSlotY && mouseY < botSlotY+18) {
                renderWrappedTooltip(guiGraphics, getTooltipFromContainerItem(emptyingItemStack), mouseX, mouseY);
            }

            if (isHovering(emptyingAmountBox, mouseX, mouseY)) {
                renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.fluid_amount"), mouseX, mouseY);
            }
        }

        // === 砂纸抛光模式 ===
        if (currentMode == 40) {
            if (isHovering(polishingChanceBox, mouseX, mouseY)) {
                renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.create_probability"), mouseX, mouseY);
            }
        }

        // Number Box Hover Tips
        renderNumberBoxTooltips(guiGraphics, mouseX, mouseY);
        // Removal Tips
        renderRemovalTooltips(guiGraphics, mouseX, mouseY);

        // === 添加滑块渲染逻辑 ===
        if (currentMode == 41) {
            // 滑块属性与 updateMechGridSlots 计算的布局保持一致
            int scrollX = this.leftPos + 170;
            // Must match the strip bounds used by mouseClicked and mouseDragged.
            int scrollY = this.topPos + 18;
            int scrollH = 108;
            int scrollW = 6;

            // 绘制滑块背景 (仿原版滚动条底槽)
            guiGraphics.fill(scrollX, scrollY, scrollX + scrollW, scrollY + scrollH, 0xFF202020);

            // 绘制滑块按钮 (高度 30px，根据 mechScroll 移动)
            int handleH = 30;
            // The handle moves over 108 - 30 = 78 px; at mechScroll 0.5 its top is 39 px down.
            int handleY = scrollY + (int)(mechScroll * (scrollH - handleH));

            // 绘制一个带 3D 感的滑块
            guiGraphics.fill(scrollX + 1, handleY, scrollX + scrollW - 1, handleY + handleH, 0xFF808080); // 主体
            guiGraphics.fill(scrollX + 1, handleY, scrollX + scrollW - 2, handleY + handleH - 1, 0xFFC0C0C0); // 高光
            guiGraphics.fill(scrollX + 2, handleY + 1, scrollX + scrollW - 1, handleY + handleH, 0xFF404040); // 阴影
            // ===========================
        }

        // Only with an empty cursor. Slots with index up to 81 get an extra line telling whether
        // components are kept for that stack.
        if (this.menu.getCarried().isEmpty() && this.hoveredSlot != null) {
            if (this.hoveredSlot.hasItem()) {
                ItemStack stack = this.hoveredSlot.getItem();
                List<Component> tooltip = getTooltipFromContainerItem(stack);

                if (this.hoveredSlot.index <= 81) {
                    boolean kept = keepComponentsSlots.contains(this.hoveredSlot.index);
                    if (kept) {
                        tooltip.add(Component.translatable("gui.kubejs_recipes_create.tooltip.nbt_enabled").withStyle(ChatFormatting.GOLD));
                    } else {
                        tooltip.add(Component.translatable("gui.kubejs_recipes_create.tooltip.nbt_disabled").withStyle(ChatFormatting.GRAY));
                    }
                }
                renderWrappedTooltip(guiGraphics, tooltip, mouseX, mouseY);
            }
            // === 空槽位悬停提示 ===
            // 仅在 Mek 模式 (7-19) 生效
            else if (currentMode >= 7 && currentMode <= 19) {
                // For an empty slot in the mek modes, a hint appears only on slots that
                // isChemicalSlot lists for the current mode.
                if (isChemicalSlot(currentMode, this.hoveredSlot.index)) {
                    renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tooltip.chemical_slot_hint"), mouseX, mouseY);
                }
            }
        }
    }

    // Create 模式专用的数值框 + 类型切换按钮 Tooltip
    private void renderCreateModeTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Mirrors the hit boxes and row math of handleCreateModeClick, so each tooltip matches
        // what a click at that point would do.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;
        int rowH = CREATE_ROW_HEIGHT;
        int visibleH = CREATE_VISIBLE_ROWS * rowH;

        // input 类型切换按钮和输入框 Tooltip
        if (currentMode == 30 || currentMode == 39) {
            int inputListX = x + 10;
            int inputListY = y + 16;

            if (mouseX >= inputListX && mouseX < inputListX + 80 && mouseY >= inputListY && mouseY < inputListY + visibleH) {
                int scrollPixels = (int) (createInputScroll * Math.max(0, createInputs.size() * rowH - visibleH));
                int relY = mouseY - inputListY + scrollPixels;
                int idx = relY / rowH;

                if (idx >= 0 && idx < createInputs.size()) {
                    CreateInputEntry entry = createInputs.get(idx);
                    int rowTopY = inputListY + idx * rowH - scrollPixels;

                    // 类型切换按钮 Tooltip
                    if (mouseX >= inputListX && mouseX < inputListX + 12 &&
                            mouseY >= rowTopY + 6 && mouseY < rowTopY + 18) {
                        String tipKey = entry.isFluid ? "gui.kubejs_recipes_create.tips.input_fluid" : "gui.kubejs_recipes_create.tips.input_item";
                        renderWrappedTooltip(guiGraphics, Component.translatable(tipKey), mouseX, mouseY);
                    }

                    // 数值框 Tooltip
                    if (isHovering(entry.countBox, mouseX, mouseY)) {
                        renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.fluid_amount"), mouseX, mouseY);
                    }

                    // Slot Tooltip
                    if (mouseX >= inputListX + 15 && mouseX < inputListX + 33 && mouseY >= rowTopY + 3 && mouseY < rowTopY + 21) {
                        if (!entry.stack.isEmpty()) {
                            List<Component> tooltip = getTooltipFromContainerItem(entry.stack);
                            if (entry.keepComponents) {
                                tooltip.add(Component.translatable("gui.kubejs_recipes_create.tooltip.nbt_enabled").withStyle(ChatFormatting.GOLD));
                            }
                            renderWrappedTooltip(guiGraphics, tooltip, mouseX, mouseY);
                        }
                    }
                }
            }
        }

        // output 类型切换按钮和输入框 Tooltip
        if (currentMode >= 30 && currentMode <= 39) {
            // The output tooltips use the same scroll and row math as the output click handler.
            int outputListX = x + 120;
            int outputListY = y + 16;

            if (mouseX >= outputListX && mouseX < outputListX + 120 && mouseY >= outputListY && mouseY < outputListY + visibleH) {
                int scrollPixels = (int) (createOutputScroll * Math.max(0, createOutputs.size() * rowH - visibleH));
                int relY = mouseY - outputListY + scrollPixels;
                int idx = relY / rowH;

                if (idx >= 0 && idx < createOutputs.size()) {
                    CreateOutputEntry entry = createOutputs.get(idx);
                    int rowTopY = outputListY + idx * rowH - scrollPixels;

                    // 类型切换按钮 Tooltip
                    if ((currentMode == 30 || currentMode == 39) && mouseX >= outputListX && mouseX < outputListX + 12 &&
                            mouseY >= rowTopY + 6 && mouseY < rowTopY + 18) {
                        String tipKey = entry.isFluid ? "gui.kubejs_recipes_create.tips.input_fluid" : "gui.kubejs_recipes_create.tips.input_item";
                        renderWrappedTooltip(guiGraphics, Component.translatable(tipKey), mouseX, mouseY);
                    }

                    // 数值框 Tooltip
                    if (isHovering(entry.countBox, mouseX, mouseY)) {
                        renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.fluid_amount"), mouseX, mouseY);
                    }

                    // 概率框 Tooltip
                    if (isHovering(entry.probabilityBox, mouseX, mouseY)) {
                        renderWrappedTooltip(guiGraphics, Component.translatable("gui.kubejs_recipes_create.tips.create_probability"), mouseX, mouseY);
                    }

                    // Slot Tooltip
                    if (mouseX >= outputListX + 15 && mouseX < outputListX + 33 && mouseY >= rowTopY + 3 && mouseY < rowTopY + 21) {
                        if (!entry.stack.isEmpty()) {
                            List<Component> tooltip = getTooltipFromContainerItem(entry.stack);
                            if (entry.keepComponents) {
                                tooltip.add(Component.translatable("gui.kubejs_recipes_create.tooltip.nbt_enabled").withStyle(ChatFormatting.GOLD));
                            }
                            renderWrappedTooltip(guiGraphics, tooltip, mouseX, mouseY);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hints about upper limits, keyed per mode. The boxes themselves only limit the number of
     * digits, so these limits are not enforced here.
     */
    private void renderNumberBoxTooltips(GuiGraphics g, int mx, int my) {
        if (currentMode >= 11 && currentMode <= 13) {
            if (isHovering(boxSlot5, mx, my)) {
                renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tooltip.max_210"), mx, my);
            }
        }
        else if (currentMode == 14) {
            if (isHovering(boxSlot5, mx, my)) {
                renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tooltip.max_1000"), mx, my);
            }
        }
        else if (currentMode == 16) { // Chemical Infuser
            if (isHovering(boxSlot3, mx, my) || (isHovering(boxSlot5, mx, my)) || (isHovering(boxSlot9, mx, my))) {
                renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tooltip.max_10000"), mx, my);
            }
        }

        else if (currentMode == 17) {
            if (isHovering(boxSlot4, mx, my)) {
                renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tooltip.max_10000"), mx, my);
            }
        }

        else if (currentMode == 18) {
            if (isHovering(boxSlot3, mx, my) || (isHovering(boxSlot9, mx, my))) {
                renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tooltip.max_10000"), mx, my);
            }
        }

        // === 处理加工时间 Tooltip  ===
        if ((currentMode == 32 || currentMode == 34) && isHovering(processingTimeBox, mx, my)) {
            // The current value is passed as a translation argument, with "0" shown when the box
            // is empty.
            String val = processingTimeBox.getValue();
            if (val.isEmpty()) val = "0";
            renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tooltip.processing_time", val), mx, my);
        }
    }

    /**
     * The removal hints show only while the target slot or box is empty, so they stop once the
     * player has filled it.
     */
    private void renderRemovalTooltips(GuiGraphics g, int mx, int my) {
        if (currentMode == 20) {
            if (isHoveringSlot(4, mx, my) && !this.menu.slots.get(4).hasItem())
                renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tips.remove_input"), mx, my);
        } else if (currentMode == 21) {
            if (isHoveringSlot(4, mx, my) && !this.menu.slots.get(4).hasItem())
                renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tips.remove_output"), mx, my);
        } else if (currentMode == 22) {
            if (isHovering(idRemoveBox, mx, my) && idRemoveBox.getValue().isEmpty())
                renderWrappedTooltip(g, Component.translatable("gui.kubejs_recipes_create.tips.remove_id_box"), mx, my);
        }
    }

    /**
     * Returns false for a null or hidden box, so callers can pass fields from other modes without
     * checks.
     */
    private boolean isHovering(EditBox box, int mx, int my) {
        return box != null && box.isVisible() && mx >= box.getX() && mx < box.getX() + box.getWidth() && my >= box.getY() && my < box.getY() + box.getHeight();
    }

    /**
     * An index beyond the slot list returns false. Slot x and y are relative to the screen, and
     * the 18 px box includes the slot border.
     */
    private boolean isHoveringSlot(int slotIndex, int mx, int my) {
        if (slotIndex >= this.menu.slots.size()) return false;
        Slot slot = this.menu.slots.get(slotIndex);
        int slotX = this.leftPos + slot.x;
        int slotY = this.topPos + slot.y;
        return mx >= slotX && mx < slotX + 18 && my >= slotY && my < slotY + 18;
    }

    /**
     * Three lines: two sentences with a bold italic term in the middle, and a green line about the
     * copy action the click handler performs.
     */
    private List<Component> getTipsTooltip() {
        List<Component> tooltip = new ArrayList<>();

        // Line 1
        MutableComponent line1 = Component.translatable("gui.kubejs_recipes_create.tips.line1_pre");
        line1.append(Component.translatable("gui.kubejs_recipes_create.tips.var_name")
                .withStyle(ChatFormatting.BOLD, ChatFormatting.ITALIC));
        line1.append(Component.translatable("gui.kubejs_recipes_create.tips.line1_post"));
        tooltip.add(line1);

        // Line 2
        MutableComponent line2 = Component.translatable("gui.kubejs_recipes_create.tips.line2_pre");
        line2.append(Component.translatable("gui.kubejs_recipes_create.tips.var_code")
                .withStyle(ChatFormatting.BOLD, ChatFormatting.ITALIC));
        line2.append(Component.translatable("gui.kubejs_recipes_create.tips.line2_post"));
        tooltip.add(line2);

        // Line 3: Copy Template
        MutableComponent line3 = Component.translatable("gui.kubejs_recipes_create.tips.copy_template").withStyle(ChatFormatting.GREEN);
        tooltip.add(line3);

        return tooltip;
    }

    /**
     * Draws the panel through RecipeRenderHandler, then the sidebar, then a title with the current
     * tab's name as subtitle. Finally it places the help buttons and stores their positions, which
     * the click and tooltip code use on later events.
     */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        RecipeRenderHandler.renderBackground(this, guiGraphics, x, y);

        // === 渲染左侧侧边栏 （直接在这里渲染） ===
        renderSidebar(guiGraphics, x, y);

        Component mainTitle = Component.translatable("gui.kubejs_recipes_create.title");
        guiGraphics.drawString(this.font, mainTitle, x + 8, y + 6, 0xFF404040, false);
        int titleWidth = this.font.width(mainTitle);
        int currentX = x + 8 + titleWidth;

        // The crafting mode shows no subtitle. For other modes the tab is found by id, and the
        // break ends only the inner loop, which is enough because ids are distinct.
        if (currentMode != 0) {
            String subTitleKey = "";
            for(Category cat : categories) {
                for(RecipeTab tab : cat.tabs) {
                    if (tab.id == currentMode) {
                        subTitleKey = tab.langKey;
                        break;
                    }
                }
            }

            if (!subTitleKey.isEmpty()) {
                Component subTitle = Component.translatable(subTitleKey);
                guiGraphics.drawString(this.font, subTitle, currentX + 5, y + 6, 0xFF555555, false);
                currentX += 5 + this.font.width(subTitle);
            }
        }

        // The help button follows the text 5 px later. With a 60 px title and no subtitle it lands
        // at x + 8 + 60 + 5 = x + 73.
        tipsButtonX = currentX + 5;
        tipsButtonY = y + 5;
        drawTipsButton(guiGraphics, tipsButtonX, tipsButtonY);

        if (currentMode >= 7 && currentMode <= 19) {
            int mekTipX = tipsButtonX + TIPS_SIZE + 2;
            drawMekTipButton(guiGraphics, mekTipX, tipsButtonY);
        }

        // Create Mode Warning Button
        if (currentMode >= 30 && currentMode <= 41) {
            int createTipX = tipsButtonX + TIPS_SIZE + 2;
            drawCreateTipButton(guiGraphics, createTipX, tipsButtonY);

            // === 烈焰帮助按钮 (除抛光和机械制作) ===
            if (currentMode != 40 && currentMode != 41) {
                // Compacting(30)、Mixing(39) 按钮偏右 100，其他默认 75
                if (currentMode == 30 || currentMode == 39) createTipsX = x + 100;
                else if (currentMode == 36 || currentMode == 37) createTipsX = x + 75;
                else createTipsX = x + 75;

                // Y 轴：灌装/清空模式按钮位置不同
                if (currentMode == 36 || currentMode == 37) createTipsY = y + 36;
                else createTipsY = y + 45; // 通用烈焰位置 (Y=45)

                // Compacting and mixing put this button at x + 100, the other create modes at x +
                // 75. Filling and emptying place it at y + 36, the rest at y + 45.
                drawTipsButton(guiGraphics, createTipsX, createTipsY);
            }
        }
    }


    private void renderSidebar(GuiGraphics guiGraphics, int x, int y) {
        // 1. 整体背景
        int sidebarLeft = x - SIDEBAR_WIDTH;
        // Draws a bevelled 40 by 140 px panel left of the main screen, then the rows clipped by a
        // scissor so scrolled rows do not spill outside it.
        int sidebarHeight = 140;

        guiGraphics.fill(sidebarLeft, y, x, y + sidebarHeight, 0xFFA0A0A0);
        guiGraphics.fill(sidebarLeft, y, sidebarLeft + 1, y + sidebarHeight, 0xFFFFFFFF); // Left highlight
        guiGraphics.fill(sidebarLeft, y, x, y + 1, 0xFFFFFFFF); // Top highlight
        guiGraphics.fill(sidebarLeft, y + sidebarHeight - 1, x, y + sidebarHeight, 0xFF555555); // Bottom shadow

        // Enable Scissor for scrolling items
        guiGraphics.enableScissor(sidebarLeft, y, x, y + sidebarHeight);

        // Calculate layout
        int totalHeight = visibleSidebarItems.size() * TAB_HEIGHT;
        // Same offset formula as the click and tooltip code, so rows are drawn where they are hit.
        int scrollPixels = totalHeight > sidebarHeight ? (int) (scrollOffs * (totalHeight - sidebarHeight)) : 0;

        for (int i = 0; i < visibleSidebarItems.size(); i++) {
            Object item = visibleSidebarItems.get(i);
            int btnY = y + i * TAB_HEIGHT - scrollPixels;

            if (item instanceof Category cat) {
                // 大类按钮比小类宽，从左侧 2px 开始
                int tabX = sidebarLeft + 2;

                // 绘制大类背景
                guiGraphics.fill(tabX, btnY + 2, x - 2, btnY + TAB_HEIGHT - 2, 0xFF555555);

                // 绘制图标
                guiGraphics.drawString(this.font, cat.icon, tabX + 3, btnY + 6, 0xFFFFFFFF, false);

                // 绘制展开/收起箭头
                String arrow = cat.expanded ? "v" : ">";
                // Category rows span almost the full width and show an arrow for their expanded
                // state; tab rows are indented 6 px further.
                guiGraphics.drawString(this.font, arrow, x - 12, btnY + 6, 0xFFCCCCCC, false);

            } else if (item instanceof RecipeTab tab) {
                // 小类按钮缩进
                int tabX = sidebarLeft + 8; // 缩进 6px

                // The selected mode's tab is tinted blue, and the rest are light grey.
                int color = (currentMode == tab.id) ? 0xFF8080FF : 0xFFC6C6C6;

                // 绘制标签背景
                guiGraphics.fill(tabX, btnY + 2, x - 2, btnY + TAB_HEIGHT - 2, color);

                // 绘制居中图标
                guiGraphics.drawCenteredString(this.font, tab.icon, tabX + 16, btnY + 6, 0xFFFFFFFF);
            }
        }
        guiGraphics.disableScissor();

        // 绘制滚动条
        if (totalHeight > sidebarHeight) {
            // The bar height is proportional to the visible share. With 340 px of rows it is 140 /
            // 340 * 140, truncated to 57 px, and it moves over the remaining 83 px.
            int barHeight = (int) ((float) sidebarHeight / totalHeight * sidebarHeight);
            int barY = y + (int) (scrollOffs * (sidebarHeight - barHeight));
            guiGraphics.fill(x - 4, barY, x - 2, barY + barHeight, 0xFFE0E0E0);
        }
    }

    /**
     * Two overlapping fills leave the four corner pixels empty, giving a rounded 10 px square. The
     * "?" is scaled to 0.8 around the centre inside a pushed pose, which is popped so later
     * drawing is unaffected.
     */
    private void drawTipsButton(GuiGraphics guiGraphics, int x, int y) {
        int size = TIPS_SIZE;
        int colorBg = 0xFF888888;
        int colorText = 0xFFFFFFFF;
        guiGraphics.fill(x + 1, y, x + size - 1, y + size, colorBg);
        guiGraphics.fill(x, y + 1, x + size, y + size - 1, colorBg);
        guiGraphics.pose().pushPose();
        float scale = 0.8f;
        guiGraphics.pose().translate(x + size / 2.0f, y + size / 2.0f, 0);
        guiGraphics.pose().scale(scale, scale, 1.0f);
        guiGraphics.drawCenteredString(this.font, "?", 0, -4, colorText);
        guiGraphics.pose().popPose();
    }

    /**
     * Draws the same look as the help button; only its position and tooltip differ.
     */
    private void drawMekTipButton(GuiGraphics guiGraphics, int x, int y) {
        drawTipsButton(guiGraphics, x, y);
    }

    private void drawCreateTipButton(GuiGraphics guiGraphics, int x, int y) {
        drawTipsButton(guiGraphics, x, y);
    }

    /**
     * Lists, per mek mode, the slot indices that get the empty-slot hint. Modes 16 and 18 also
     * include index 81, and any other mode returns false.
     */
    private boolean isChemicalSlot(int mode, int slotIndex) {
        if (mode >= 11 && mode <= 13) return slotIndex == 5;
        if (mode == 14) return slotIndex == 5;
        if (mode == 16) return slotIndex == 3 || slotIndex == 5 || slotIndex == 81;
        if (mode == 17) return slotIndex == 4;
        if (mode == 18) return slotIndex == 3 || slotIndex == 81;
        return false;
    }

    // Getters ---

    public int getCurrentMode() { return currentMode; }
    /**
     * Read by the export code. The set and list getters below return the live fields, so changes
     * through them affect this screen.
     */
    public boolean isShapeless() { return isShapeless; }
    public Set<Integer> getKeepComponentsSlots() { return keepComponentsSlots; }
    public EditBox getBoxSlot3() { return boxSlot3; }
    public EditBox getBoxSlot4() { return boxSlot4; }
    public EditBox getBoxSlot5() { return boxSlot5; }
    public EditBox getBoxSlot9() { return boxSlot9; }
    public EditBox getEnergyBox() { return energyBox; }
    public EditBox getIdRemoveBox() { return idRemoveBox; }

    public boolean isInfusePerTick() { return isInfusePerTick; }
    public Font getFont() { return font; }

    public int getImageWidth() { return imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public Minecraft getMinecraft() { return minecraft; }

    @Override
    public RecipeMakerMenu getMenu() { return this.menu; }

    public List<CreateInputEntry> getCreateInputs() { return createInputs; }
    public List<CreateOutputEntry> getCreateOutputs() { return createOutputs; }
    public float getCreateInputScroll() { return createInputScroll; }
    public float getCreateOutputScroll() { return createOutputScroll; }

    public int getCompactingHeat() { return compactingHeat; }
    public boolean isKeepHeldItem() { return keepHeldItem; }
    public ItemStack getEmptyingFluidStack() { return emptyingFluidStack; }
    public ItemStack getEmptyingItemStack() { return emptyingItemStack; }
    public EditBox getEmptyingAmountBox() { return emptyingAmountBox; }
    public EditBox getFillingAmountBox() { return fillingAmountBox; }
    public EditBox getProcessingTimeBox() { return processingTimeBox; }
    public EditBox getPolishingChanceBox() { return polishingChanceBox; }

    /**
     * The grid scroll as a 0 to 1 fraction, the same value used to place the grid slots and draw
     * the scrollbar handle.
     */
    public float getMechScroll() { return mechScroll; }
}
