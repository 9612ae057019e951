/*
 * Matches one fixed character. Each step and finish moves to the next state and reports whether
 * the input equaled the stored character.
 */
package text.matcher.state;

import text.matcher.MatchState;
import text.matcher.Transition;

public final class CharState extends MatchState {

    private final char symbol;

    public CharState(MatchState next, char c) {
        super(next);
        symbol = c;
    }

    @Override
    public Transition step(char symbol) {
        if (this.symbol == symbol) {
            return new Transition(getNext(), symbol, true, null);
        }
        // On a miss, the expected character goes into the transition instead of the input, so
        // callers see what was wanted.
        return new Transition(getNext(), this.symbol, false, null);
    }

    @Override
    public Transition finish() {
        return new Transition(getNext(), symbol, false, null);
    }

    public final char getSymbol() {
        return symbol;
    }

    @Override public String toString() {
        return ""+symbol+" -> "+(getDefault() == null ? "null" : getDefault().toString());
    }
}
