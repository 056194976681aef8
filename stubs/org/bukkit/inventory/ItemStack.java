// Stand-in for the Bukkit 1.8.8 API: a stack of a material; the data value tells a potion's type.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;

public class ItemStack {
    private final Material type;
    private int amount;
    /**
     * Final here; Bukkit's has setDurability.
     */
    private final short durability;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    /** The same material and data value, whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        // Item meta is not compared, unlike Bukkit's isSimilar.
        return other != null && type == other.type && durability == other.durability;
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(type, amount, durability);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability);
    }
}
