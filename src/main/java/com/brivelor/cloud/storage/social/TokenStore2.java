package com.brivelor.cloud.storage.social;

import java.util.HashMap;
import java.util.Map;

/**
 * The tokens of the social networks the user is connected to, by network and data type. It is
 * reached without a Context (KiiFacebookConnect.initialize), so it keeps them in memory for the
 * life of the process; the social network's client keeps its own session besides.
 */
public class TokenStore2 {

    public enum DataType {
        ACCESS_TOKEN,
        ACCESS_EXPIRES
    }

    private static final TokenStore2 INSTANCE = new TokenStore2();

    private final Map<String, String> values = new HashMap<String, String>();

    private TokenStore2() {
    }

    public static TokenStore2 getInstance() {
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
