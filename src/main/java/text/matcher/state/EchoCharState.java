/*
 * Matches one fixed character like CharState, but also places that character in the transition's
 * extra slot on each step and on finish.
 */
package text.matcher.state;

import text.matcher.MatchState;
import text.matcher.Transition;

public final class EchoCharState extends MatchState {

    private final char symbol;

    public EchoCharState(MatchState next, char symbol) {
        super(next);
        this.symbol = symbol;
    }

    @Override
    public Transition step(char symbol) {
        if (this.symbol == symbol) {
            return new Transition(getNext(), symbol, true, symbol);
        }
        // On a miss, both the symbol and the extra slot hold the expected character, so the input
        // character is not passed on.
        return new Transition(getNext(), this.symbol, false, this.symbol);
    }

    @Override
    public Transition finish() {
        return new Transition(getNext(), symbol, false, symbol);
    }

    public final char getSymbol() {
        return symbol;
    }

    @Override public String toString() {
        return "{"+symbol+"} -> "+(getDefault() == null ? "null" : getDefault().toString());
    }
}
