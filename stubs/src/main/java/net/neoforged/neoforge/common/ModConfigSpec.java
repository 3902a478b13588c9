// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec (a spec with no values).
package net.neoforged.neoforge.common;

public class ModConfigSpec {

    public static class Builder {

        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }
}
