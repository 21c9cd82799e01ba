// Stand-in for Minecraft's MouseHandler: the cursor position in window pixels, as the host sets it.
package net.minecraft.client;

public class MouseHandler {
    private double x;
    private double y;

    public double m_91589_() {
        return this.x;
    }

    public double m_91594_() {
        return this.y;
    }

    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
