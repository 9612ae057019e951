/*
 * Supplies the base URL; HttpClient implements it from the build flavor.
 */
package app.agent.common

/**
 * Where the lastmile API lives: the base URL every lastmile Retrofit is built on.
 */
interface ApiConfig {
    fun baseUrl(): String
}
