/*
 * Lets the view model's creation reach the assisted factory injected into the fragment that hosts
 * it.
 */
package com.melvarel.agentapp.v3.component.myinfo.contact.edit

/**
 * A fragment hosting the contact edit screen: it hands the view model's assisted factory to
 * MyInfoContactEditViewModel.create.
 */
interface MyInfoContactEditComponent {
    val myInfoContactEditViewModelFactory: MyInfoContactEditViewModel.Factory
}
