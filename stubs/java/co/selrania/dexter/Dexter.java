// Stands in for the debug network monitor's core (co.selrania.dexter), which no registry serves.
package co.selrania.dexter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the configuration of each monitor plugin, by plugin name.
 */
public final class Dexter {

    private static final Map<String, Map<String, Object>> sConfigurations = new ConcurrentHashMap<>();

    private Dexter() {
    }

    public static void configure(String plugin, Map<String, Object> configuration) {
        sConfigurations.put(plugin, configuration);
    }
}
