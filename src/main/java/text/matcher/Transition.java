/*
 * Holds the fixed outcome of one matcher step: the state to move to, the symbol involved, whether
 * the input matched, and an optional extra character.
 */
package text.matcher;

public final class Transition {

    private final MatchState state;
    private final Character symbol;
    private final boolean matched;
    /**
     * This is null from CharState; EchoCharState sets it to its own symbol on a match, a miss and
     * finish.
     */
    private final Character next;

    public Transition(MatchState state, Character symbol, boolean matched, Character next) {
        this.state = state;
        this.symbol = symbol;
        this.matched = matched;
        this.next = next;
    }

    public final Character getSymbol() {
        return symbol;
    }

    public final boolean isMatched() {
        return matched;
    }

    public final MatchState getState() {
        return state;
    }

    public final Character getNext() {
        return next;
    }
}
