// Stand-in for Minecraft's PoseStack: a stack of JOML transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.add(new Matrix4f());
    }

    /**
     * This stub returns the bare matrix; the game's last() returns a Pose holding position and
     * normal matrices.
     */
    public Matrix4f last() {
        return this.poses.getLast();
    }

    public void m_85836_() {
        this.poses.addLast(new Matrix4f(this.last()));
    }

    public void m_85849_() {
        this.poses.removeLast();
    }

    public void m_252880_(float x, float y, float z) {
        this.last().translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        this.last().scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        this.last().rotate(rotation);
    }
}
