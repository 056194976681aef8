// Stand-in for the Bukkit 1.8.8 API: 36 slots, slot 0 held in the hand, and four armour slots.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack boots, leggings, chestplate, helmet;

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Puts each stack, slot by slot, into empty slots and onto stacks of its kind, up to 64; what does not fit is returned by its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int amount = item.getAmount();
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot] == null)
                    slots[slot] = new ItemStack(item.getType(), 0, item.getDurability());
                if (slots[slot].isSimilar(item)) {
                    int moved = Math.min(amount, MAX_STACK - slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0)
                left.put(index, new ItemStack(item.getType(), amount, item.getDurability()));
        }
        return left;
    }

    /** Removes every stack equal to the given one, amount included. */
    public void remove(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++)
            if (item.equals(slots[slot]))
                slots[slot] = null;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setArmorContents(ItemStack[] armor) {
        boots = armor[0];
        leggings = armor[1];
        chestplate = armor[2];
        helmet = armor[3];
    }
}
