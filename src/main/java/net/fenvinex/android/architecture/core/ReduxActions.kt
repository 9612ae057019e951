package net.fenvinex.android.architecture.core

import dagger.android.support.DaggerApplication

/**
 * Root of the application class: dagger-android injects the application in onCreate and serves
 * the injectors of its activities, fragments and services.
 */
abstract class ReduxActions : DaggerApplication()
