package printer;

import java.util.List;

/** Typed names, printed as a comma separated list. */
public class PairList {
    private final List<Pair> pairs;

    public PairList(Pair... pairs) {
        this.pairs = List.of(pairs);
    }

    public List<Pair> getPairs() {
        return pairs;
    }
}
