/*
 * A change-password screen built on ChangePasswordFragment's form handling, with its own layout
 * and a toolbar installed as the host's support action bar. The lifecycle drives it in order:
 * onCreate registers screen tracking, onCreateView inflates the layout, onViewCreated hands the
 * view to the inherited bindView, and onActivityCreated sets up the action bar. The binding
 * delegate binds to the view that is already inflated, so it is only usable from onViewCreated
 * until the view is destroyed.
 */
package com.melvarel.agentapp.v3.component.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.ChangePasswordBinding
import com.melvarel.agentapp.v3.common.service.AppScreen

internal class ChangePasswordFragment2 : ChangePasswordFragment() {

    private val binding: ChangePasswordBinding by viewBinding(ChangePasswordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupActionBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigateToNext()
    }

    private fun setupActionBar(): ActionBar? {
        // The host must be an AppCompatActivity; the unchecked cast throws otherwise.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        return activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.change_password_title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_change_password, container, false)

    private fun navigateToNext() {
        // Runs from onCreate, so tracking is attached to this fragment's lifecycle before any view
        // exists.
        AppScreen.PasswordChangeScreen.trackWithFragmentLifecycle(this)
    }
}
