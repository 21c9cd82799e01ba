// Stand-in for Minecraft's Window: 854x480 pixels at GUI scale 2, with no real GLFW window behind its handle; the
// keys the host holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public final Set<Integer> heldKeys = new HashSet<>();

    public long m_85439_() {
        return 1L;
    }

    public int m_85443_() {
        return 854;
    }

    public int m_85444_() {
        return 480;
    }

    public int m_85445_() {
        return 854 / 2;
    }

    public int m_85446_() {
        return 480 / 2;
    }
}
