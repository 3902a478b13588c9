// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem: there is no GPU here, so these change nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
