// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

/** Holds the camera's orientation for the renderers. */
public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    /** Faces the camera along the player's yaw and pitch, in degrees. */
    public void setCamera(float yRot, float xRot) {
        cameraOrientation.rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0.0F);
    }

    public Quaternionf m_253208_() { return cameraOrientation; }
}
