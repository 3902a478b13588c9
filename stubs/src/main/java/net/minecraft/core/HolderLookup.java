// Stand-in for Minecraft's net.minecraft.core.HolderLookup.
package net.minecraft.core;

public interface HolderLookup {

    /** The registries that saving a stack may look up; the stand-in stacks need none. */
    interface Provider {
    }
}
