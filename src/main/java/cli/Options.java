package cli;

// Base of the option classes whose static members are parsed by CommandLineParser.parseArgs.
public class Options {
}
