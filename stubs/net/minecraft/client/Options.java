// Stand-in for Minecraft's Options: the hotbar keys 1-9 and the drop key Q, as bound by default.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping[] f_92056_ = new KeyMapping[9];
    public final KeyMapping f_92094_ = new KeyMapping(GLFW.GLFW_KEY_Q);

    public Options() {
        for (int i = 0; i < 9; i++) {
            this.f_92056_[i] = new KeyMapping(GLFW.GLFW_KEY_1 + i);
        }
    }
}
