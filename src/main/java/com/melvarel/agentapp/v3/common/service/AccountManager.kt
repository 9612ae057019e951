/*
 * Keeps the signed-in account in memory and in private shared preferences as JSON, and posts
 * changes on an Otto bus. The first read loads the stored account and caches it, and later reads
 * use the cache. login, modifyAccount, updateToken and logout all write through updateAccount,
 * which keeps cache and storage in step, and then post their events. Each of these calls returns a
 * Completable that does its work only when subscribed and signals completion on the Android main
 * thread.
 */
package com.melvarel.agentapp.v3.common.service

import android.content.Context
import androidx.core.content.edit
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.model.Token
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.LoginEvent
import com.melvarel.agentapp.v3.common.model.event.LogoutEvent
import com.melvarel.agentapp.v3.common.model.event.WillLogoutEvent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.fenvinex.android.architecture.core.MoshiFactory

class AccountManager(private val context: Context, private val bus: com.squareup.otto.Bus) {
  /**
   * Stays uninitialized until the first read or write. Afterwards an AccountCache holding null
   * means the account was loaded and there is none, which differs from having no cache at all.
   */
  private lateinit var cache: AccountCache

  private data class AccountCache(val account: Account?)

  private val preferences
      by lazy { context.getSharedPreferences("user_pref", Context.MODE_PRIVATE) }

  /**
   * Stored JSON that fails to parse is treated as no account instead of being thrown.
   */
  private fun loadAccount(): Account? = preferences.getString("user", null)
    ?.let {
      try {
        accountSerializer.fromJson(it)
      } catch (e: Throwable) {
        null
      }
    }

  private fun persistAccount(account: Account?) {
    // The androidx edit extension applies the change asynchronously by default, while the
    // in-memory cache is already updated.
    preferences.edit {
      if (account == null) {
        remove("user")
      } else {
        putString("user", accountSerializer.toJson(account))
      }
    }
  }

  private fun updateAccount(account: Account?) {
    cache = AccountCache(account)
    persistAccount(account)
  }

  /**
   * Only the first call reads preferences; later calls return the cached value, even when it is
   * null.
   */
  fun getAccount(): Account? {
    if (::cache.isInitialized) {
      return cache.account
    }
    return AccountCache(loadAccount()).also {
      cache = it
    }.account
  }

  /**
   * Turns the IllegalArgumentException from requireNotNull into AccountRequiredException and keeps
   * it as the cause.
   */
  fun requireAccount(): Account = try {
    requireNotNull(getAccount())
  } catch (e: IllegalArgumentException) {
    throw AccountRequiredException(e)
  }

  /**
   * With no stored account the block is skipped and nothing is posted. Otherwise the result of
   * block is saved, and the update event gets the receiver `this` as the previous account and the
   * result as the current one. The action runs on the subscribing thread; observeOn only moves
   * completion.
   */
  fun modifyAccount(block: Account.() -> Account): Completable = Completable.fromAction {
    getAccount()?.apply {
      block().let {
        updateAccount(it)
        notifyAccountUpdated(this, it)
      }
    }
  }.observeOn(AndroidSchedulers.mainThread())

  private fun Account.withToken(token: Token): Account = copy(token = token)

  fun updateToken(token: Token): Completable = modifyAccount { withToken(token) }

  fun login(account: Account): Completable {
    return Completable.fromAction {
      updateAccount(account)
      notifyLogin(account)
    }.observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * WillLogoutEvent is posted before the account is cleared, so listeners can still read it.
   * LogoutEvent follows the clearing. The account may be null if nobody was signed in.
   */
  fun logout(args: LogoutCause): Completable {
    return Completable.fromAction {
      val account = getAccount()
      notifyWillLogout(account, args)
      updateAccount(null)
      notifyLogout(account, args)
    }.observeOn(AndroidSchedulers.mainThread())
  }

  fun notifyAccountUpdated(prev: Account, curr: Account) {
    bus.post(AccountUpdatedEvent(prev, curr))
  }

  fun notifyLogin(account: Account) {
    bus.post(LoginEvent(account))
  }

  fun notifyLogout(account: Account?, args: LogoutCause) {
    bus.post(LogoutEvent(args))
  }

  fun notifyWillLogout(account: Account?, args: LogoutCause) {
    bus.post(WillLogoutEvent(account))
  }

  /**
   * The adapter is built once through the companion lazy and is shared by every instance.
   */
  private val accountSerializer: com.squareup.moshi.JsonAdapter<Account> by accountSerializerLazy

  companion object {
    private val serializer: com.squareup.moshi.Moshi = MoshiFactory.buildMoshi()
    private val accountSerializerLazy = lazy { serializer.adapter<Account>(Account::class.java) }
  }
}
