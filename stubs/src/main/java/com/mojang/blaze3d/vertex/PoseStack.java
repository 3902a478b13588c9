// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: a stack of 2D translations and scales (depth is ignored).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Current pose as {translateX, translateY, scaleX, scaleY}. */
    private float[] pose = {0, 0, 1, 1};
    private final Deque<float[]> saved = new ArrayDeque<>();

    public void pushPose() {
        saved.push(pose.clone());
    }

    public void popPose() {
        pose = saved.pop();
    }

    public void translate(float x, float y, float z) {
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    public void scale(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    /** Maps a point through the current pose. */
    public float[] apply(float x, float y) {
        return new float[] {pose[0] + x * pose[2], pose[1] + y * pose[3]};
    }

    public float scaleY() {
        return pose[3];
    }
}
