/*
 * A terminal state built with no successor. Its step returns null for every input character
 * instead of a Transition.
 */
package text.matcher.state;

import text.matcher.MatchState;
import text.matcher.Transition;

public final class EndOfLineState extends MatchState {

    public EndOfLineState() {
        super(null);
    }

    @Override
    public Transition step(char symbol) {
        return null;
    }

    @Override public String toString() {
        return "EOL";
    }
}
