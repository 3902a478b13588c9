// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: there is no sound device here.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {

    public void play(SimpleSoundInstance sound) {
    }
}
