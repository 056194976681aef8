// Stand-in for the Coins plug-in's API (not served here): each player's balance. It has no multipliers.
package net.nifheim.beelzebu.coins;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CoinsAPI {
    private static final Map<UUID, Double> balances = new HashMap<>();

    public static void addCoins(UUID uuid, double coins, boolean multiply) {
        balances.merge(uuid, coins, Double::sum);
    }

    public static double getCoins(UUID uuid) {
        return balances.getOrDefault(uuid, 0.0);
    }
}
