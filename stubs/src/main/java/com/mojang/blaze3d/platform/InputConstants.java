// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants (GLFW key codes).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_K = 75;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_BACKSPACE = 259;

    public enum Type {
        KEYSYM
    }
}
