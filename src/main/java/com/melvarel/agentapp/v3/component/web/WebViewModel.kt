/*
 * Store logic for the web screen: mapActions expands RequestToken into an asynchronous token
 * refresh that ends in a ContentChanged or an error action, and reduceSubState applies progress
 * and content changes to WebState.
 */
package com.melvarel.agentapp.v3.component.web

import com.melvarel.agentapp.v3.base.AgentViewModel
import com.melvarel.agentapp.v3.base.AppComponent
import com.melvarel.agentapp.v3.common.model.Token

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import app.agent.core.data.remote.infra.TokenCredentials

import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.Action

class WebViewModel(component: AppComponent) : AgentViewModel<WebState>(component, "WebViewModel") {

    /**
     * Copies the account token's fields, in order, into the credentials shape the token service
     * refreshes.
     */
    private fun toSession(token: Token) = TokenCredentials(token.accessToken, token.accessTokenExpireAt, token.refreshToken, token.issuedAt)

    override fun mapActions(actions: Observable<Action>, getState: () -> GlobalState<WebState>): Observable<Action> = super.mapActions(actions, getState)
        .flatMap {
            when(it) {
                // Refreshes the stored token and opens the page with its access token
                is WebEvent.RequestToken -> {
                    // subscribeOn moves the account read and the refresh subscription onto the io
                    // scheduler; because onErrorReturn turns any error into an action, a failure
                    // never ends the action stream.
                    Single.fromCallable { accountManager.requireAccount().token }
                        .map { token -> toSession(token) }
                        .subscribeOn(Schedulers.io())
                        .flatMap { session -> tokenService.refresh(session) }
                        .map(AccessTokenSelector)
                        .map(TokenEventMapper(it))
                        .onErrorReturn(ErrorEventMapper(it))
                        .toObservable()
                }
                else -> Observable.just(it)
            }
        }

    override fun reduceSubState(state: WebState, event: Action.StateUpdate): WebState {
        super.reduceSubState(state, event)
        // Only ProgressChanged and ContentChanged alter the state; every other update returns it
        // unchanged.
        return when (event) {
            is WebEvent.ProgressChanged -> state.copy(progress = event.progress)
            is WebEvent.ContentChanged -> state.copy(content = event.content)
            else -> state
        }
    }

    companion object
}
