package cli;

// Settings handed through to nested parses; none are read yet.
public class ParseSettings {
}
