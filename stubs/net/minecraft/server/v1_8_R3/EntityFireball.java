// Stand-in for the server's inner fireball: the direction it flies on, per tick.
package net.minecraft.server.v1_8_R3;

public class EntityFireball {
    public double dirX;
    public double dirY;
    public double dirZ;
}
