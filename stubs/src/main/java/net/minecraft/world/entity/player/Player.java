// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {
    private final Inventory inventory = new Inventory();
    public AbstractContainerMenu containerMenu;

    public Inventory getInventory() {
        return inventory;
    }

    /** Chat is printed as "[chat] text". */
    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
