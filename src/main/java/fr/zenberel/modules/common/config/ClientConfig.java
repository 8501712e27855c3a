package fr.zenberel.modules.common.config;

/**
 * Settings of the client build, set by the application at start.
 */
public class ClientConfig {

    private static final ClientConfig INSTANCE = new ClientConfig();

    /**
     * A kiosk build is shared by the public: no favourites, no agenda.
     */
    public boolean kiosk;

    public static ClientConfig getInstance() {
        return INSTANCE;
    }
}
