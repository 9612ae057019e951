/*
 * Declares an empty, deprecated interface that offers no endpoints or methods.
 */
package app.agent.api;

@kotlin.Deprecated(message = "This interface is no longer used.\nhttps://jira.example/browse/ITSMCHG-2418")
public interface RetiredOrderApi {
}
