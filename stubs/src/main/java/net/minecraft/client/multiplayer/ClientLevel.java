// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.core.HolderLookup;

public class ClientLevel {
    /**
     * Holds no registries, unlike the game's registry access.
     */
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};

    public HolderLookup.Provider registryAccess() {
        return registries;
    }
}
