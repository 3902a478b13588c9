// Stand-in for NeoForge's net.neoforged.fml.config.ModConfig.
package net.neoforged.fml.config;

public class ModConfig {

    public enum Type {
        COMMON
    }
}
