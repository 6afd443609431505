/*
 * Holds a session's name and settings, loads the FIX field definitions when constructed, and
 * carries three feature flags that are set after construction.
 */
package config;

import dictionary.FieldDefinitions;
import settings.SessionSettings;

/** The configuration of a FIX session: its name, settings, dictionary and what its logic checks and sends. */
public class SessionContext {
    private final String name;
    private final SessionSettings settings;
    /**
     * Loaded on each construction, so every context reads dictionary/fix.txt again and gets its
     * own maps.
     */
    private final FieldDefinitions dictionary = FieldDefinitions.load();
    /**
     * All three flags start false until a setter is called, and the example turns each of them on
     * before generating the session logic.
     */
    private boolean recoversGaps, checksOrigSendingTime, sendsNextExpectedSeqNum;

    public SessionContext(String name, SessionSettings settings) {
        this.name = name;
        this.settings = settings;
    }

    public String getName() {
        return name;
    }

    public SessionSettings getSettings() {
        return settings;
    }

    public FieldDefinitions getDictionary() {
        return dictionary;
    }

    public boolean recoversGaps() {
        return recoversGaps;
    }

    public void setRecoversGaps(boolean on) {
        recoversGaps = on;
    }

    public boolean checksOrigSendingTime() {
        return checksOrigSendingTime;
    }

    public void setChecksOrigSendingTime(boolean on) {
        checksOrigSendingTime = on;
    }

    public boolean sendsNextExpectedSeqNum() {
        return sendsNextExpectedSeqNum;
    }

    public void setSendsNextExpectedSeqNum(boolean on) {
        sendsNextExpectedSeqNum = on;
    }
}
