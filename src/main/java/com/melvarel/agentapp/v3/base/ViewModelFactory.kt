/*
 * Builds any ViewModel that has a public constructor taking exactly an AppComponent and passes it
 * the component given here; a missing constructor or a failing construction ends in
 * IllegalArgumentException.
 */
package com.melvarel.agentapp.v3.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val component: AppComponent,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            modelClass.getConstructor(AppComponent::class.java)
                .newInstance(component)
        } catch (e: Exception) {
            throw IllegalArgumentException("Unknown viewModel class: $modelClass", e)
        }
    }
}
