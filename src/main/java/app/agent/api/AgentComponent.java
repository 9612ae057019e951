package app.agent.api;

/**
 * Adds nothing to LastmileApiComponent. It is the type that Builder.build() returns.
 */
public interface AgentComponent extends LastmileApiComponent {
}
