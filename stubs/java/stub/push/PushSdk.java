package stub.push;

import java.util.UUID;

/**
 * Stand-in for the push SDK, which can't be had here: it hands out a client id and records the
 * account alias it was asked to bind.
 */
public class PushSdk {

    public static String boundAlias;

    public static void bindAlias(String alias) {
        boundAlias = alias;
    }

    public static String newClientId() {
        return UUID.randomUUID().toString();
    }
}
