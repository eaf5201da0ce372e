package com.brivelor.cloud.storage.social;

import java.util.HashMap;
import java.util.Map;

/**
 * The tokens of the social networks the user is connected to, by network and data type. It is
 * reached without a Context (KiiFacebookConnect.initialize), so it keeps them in memory for the
 * life of the process; the social network's client keeps its own session besides.
 */
public class MemoryTokenStore {

    public enum DataType {
        ACCESS_TOKEN,
        ACCESS_EXPIRES
    }

    private static final MemoryTokenStore INSTANCE = new MemoryTokenStore();

    private final Map<String, String> values = new HashMap<String, String>();

    private MemoryTokenStore() {
    }

    public static MemoryTokenStore getInstance() {
        return INSTANCE;
    }

    public synchronized String get(KiiSocialConnect.SocialNetwork network, DataType type) {
        return values.get(network + "_" + type);
    }

    public synchronized void set(KiiSocialConnect.SocialNetwork network, DataType type, String value) {
        values.put(network + "_" + type, value);
    }

    public synchronized void remove(KiiSocialConnect.SocialNetwork network, DataType type) {
        values.remove(network + "_" + type);
    }
}
