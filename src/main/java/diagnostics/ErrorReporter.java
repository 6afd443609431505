/*
 * Keeps problem texts in the order they are reported. getReports hands out the internal list
 * itself, so later reports show up in it.
 */
package diagnostics;

import java.util.ArrayList;
import java.util.List;

import dictionary.Version;

/** Collects the problems found while generating a session's logic. */
public class ErrorReporter {
    private final List<String> reports = new ArrayList<>();

    public void missingField(String name, Object source) {
        reports.add("Missing field " + name + " in " + source);
    }

    public void unknownField(String name, Version version, Object location) {
        // The version is named by its BeginString, and " at location" is added only when a
        // location is given.
        reports.add("Unknown field " + name + " in " + version.getBeginString() + (location == null ? "" : " at " + location));
    }

    public List<String> getReports() {
        return reports;
    }
}
