package settings;

import java.util.HashMap;
import java.util.Map;

import dictionary.Version;

/** The settings of a FIX session: version, heartbeat interval (ms), reset mode, credentials, field defaults. */
public class SessionSettings {
    /** When the logon asks the other side to reset the sequence numbers. */
    public enum ResetMode {
        ALWAYS, NEVER
    }

    /** Field values by field name. */
    public static class Defaults {
        private final Map<String, DefaultValue> values = new HashMap<>();

        public Defaults set(String field, Object value) {
            values.put(field, new DefaultValue(value));
            return this;
        }

        public DefaultValue find(String field) {
            return values.get(field);
        }
    }

    private final Version version;
    private final int heartbeatInterval;
    private final ResetMode resetMode;
    private final Credentials credentials;
    private final Defaults defaults = new Defaults();

    public SessionSettings(Version version, int heartbeatInterval, ResetMode resetMode, Credentials credentials) {
        this.version = version;
        this.heartbeatInterval = heartbeatInterval;
        this.resetMode = resetMode;
        this.credentials = credentials;
    }

    public Version getVersion() {
        return version;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public ResetMode getResetMode() {
        return resetMode;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public Defaults getDefaults() {
        return defaults;
    }
}
