package app.agent.api;

/**
 * Adds nothing to AgentComponent2. It is the type that Builder.build() returns.
 */
public interface AgentComponent extends AgentComponent2 {
}
