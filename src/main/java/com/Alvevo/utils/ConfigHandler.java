package com.Alvevo.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad networks' settings by network name ("ADMOB", "ADCOLONY", "ADSENSE").
 */
public class ConfigHandler {
    private static final ConfigHandler INSTANCE = new ConfigHandler();
    private final Map<String, AdRevealer> configMap = new HashMap<>();

    public static ConfigHandler getInstance() {
        return INSTANCE;
    }

    public Map<String, AdRevealer> getConfigMap() {
        return configMap;
    }
}
