// Stand-in for the Bukkit 1.8.8 API: a player with an inventory, potion effects and a killer, who keeps the
// messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftFireball;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final List<String> messages = new ArrayList<>();
    private Player killer;

    public Player(Location location, String name) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public List<String> getMessages() {
        return messages;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The held stack; an empty hand holds air. */
    public ItemStack getItemInHand() {
        // Slot 0 always counts as the hand; Bukkit uses the selected hotbar slot.
        ItemStack item = inventory.getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(0, item);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void addPotionEffect(PotionEffect effect) {
        // Replaces an effect of the same type, which Bukkit without force refuses.
        effects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /** Launches a fireball, the one projectile the plug-in launches, from the eyes, unless its launch event is cancelled. */
    public <T extends Projectile> T launchProjectile(Class<T> type) {
        // Other types fail this cast, where Bukkit launches the kind asked.
        T projectile = type.cast(new CraftFireball(getEyeLocation(), this));
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(projectile);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            projectile.remove();
        return projectile;
    }
}
