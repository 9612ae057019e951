/*
 * Presents the driver license guide screen and sends the user on from it. The toolbar and the menu
 * item with id driverLicenseRegistrationNextTime both depend on two checks: whether the activity
 * is its task's root, and whether the current account requires a license. The take-picture button
 * and the dialog's positive button call showCamera on a DriverLicenseRegistrationActivity host.
 * The dialog's negative button clears the next-time flag and calls finishWithResult. Screen
 * tracking starts in onCreate, and each user action also sends an analytics event.
 */
package com.melvarel.agentapp.v3.component.driverlicense.detail

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.mvrx.base.InjectableFragment
import app.common.android.ui.widget.span.CustomTypefaceSpan
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.DriverLicenseBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.LicenseRegistrationEvent
import com.melvarel.agentapp.v3.common.service.LicenseVerificationEvent
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseRegistrationActivity
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import java.util.regex.Pattern
import javax.inject.Inject

class DriverLicenseGuideFragment : InjectableFragment() {
	
	companion object {
		fun newInstance() = DriverLicenseGuideFragment()
	}

	/**
	 * The binding is built from requireView(), so it can only be read while the fragment has a
	 * view; onViewCreated and onActivityCreated both run after onCreateView.
	 */
	private val bindingDelegate: ViewBindingProperty<Fragment, DriverLicenseBinding> = viewBinding<Fragment, DriverLicenseBinding> { fragment: Fragment ->
		DriverLicenseBinding.bind(fragment.requireView())
	}
	private val binding: DriverLicenseBinding by bindingDelegate

	@Inject
	lateinit var dialogManager: DialogManager
	@Inject
	lateinit var accountManager: AccountManager
	@Inject
	lateinit var userInfo: UserInfo

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = inflater.inflate(R.layout.fragment_driver_license_guide, container, false)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This makes the framework call onCreateOptionsMenu and onPrepareOptionsMenu for this
		// fragment.
		setHasOptionsMenu(true)
		logGuideEvent()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The toolbar is hidden only when this activity is the task root and the account requires
		// a license. setupToolbar still installs it as the action bar either way.
		binding.toolbar.visibility = if (isTaskRootActivity() && isDriverLicenseRequired()) View.GONE else View.VISIBLE
		setupToolbar()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindClickListeners()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_driver_license_guide, menu)
		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.driverLicenseRegistrationNextTime) {
			dialogManager.showDialog(
				ContextHelper.initialize(requireContext()) {
					setTitle(R.string.driver_license_next_time_dialog_title)

					val builder = SpannableStringBuilder(getString(R.string.driver_license_next_time_dialog_message))
					val dialogContext = this.context
					// Styles each <a>...</a> section of the message and removes the tags
					val matcher = Pattern.compile("<a>(.+?)</a>").matcher(builder)
					while (matcher.find()) {
						val group: String = matcher.group(1)
						// Example: for the message Tap <a>here</a> now, group is here, start is 7
						// and end is 11 before any tag is removed.
						val start = builder.indexOf(group)
						var end = group.length + start
						builder.setSpan(
							TextAppearanceSpan(dialogContext, R.style.TextAppearance_Vroong_Urgent_Regular_16, -1),
							start,
							end,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE
						)
						// Below API 27 the font family of the text appearance is applied as a separate span
						if (Build.VERSION.SDK_INT < 27) {
							// Reads the fontFamily attribute of the style; index 0 matches the
							// single requested attribute, and 0 is the fallback id when the style
							// has none.
							val array = dialogContext.obtainStyledAttributes(
								R.style.TextAppearance_Vroong_Urgent_Regular_16,
								intArrayOf(android.R.attr.fontFamily)
							)
							// A failed font load is reported and yields null, so that section
							// keeps only the text appearance span.
							val typeface: Typeface? = try {
								ResourcesCompat.getFont(dialogContext, array.getResourceId(0, 0))
							} catch (e: Exception) {
								ErrorReporter.logError("SpannableStringBuilder", "Failed to load font", e)
								null
							}
							if (typeface != null) {
								builder.setSpan(CustomTypefaceSpan(typeface), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
							}
							// The typed array is released whether or not a typeface was found.
							array.recycle()
						}
						// Cuts the three-character opening tag just before the group; in the
						// example this removes positions 4 to 7, leaving Tap here</a> now.
						builder.replace(start - 3, start, "")
						// After that cut the closing tag starts at end - 3, which is 8 in the
						// example. end grows by 4 so that end - 3 is 12, and the four-character
						// </a> is removed, leaving Tap here now.
						val closingStart = end - 3
						end += 4
						builder.replace(closingStart, end - 3, "")
					}
					setMessage(builder)

					// The positive button calls showCamera on the host, the same as the
					// take-picture button.
					setPositiveButton(R.string.driver_license_next_time_dialog_positive) { _, _ ->
						finishRegistration()
						LicenseRegistrationEvent.RegisterNow.send()
					}

					// The negative button turns off the next-time flag in userInfo before calling
					// finishWithResult on the host.
					setNegativeButton(R.string.driver_license_next_time_dialog_negative) { _, _ ->
						userInfo.setShowDriverLicenseNextTime(false)
						goToRegistration()
						LicenseRegistrationEvent.RegisterLater.send()
					}
				}
			)
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		// The item is shown only to a task root activity whose account does not require a license.
		menu.findItem(R.id.driverLicenseRegistrationNextTime)?.isVisible =
				isTaskRootActivity() && !isDriverLicenseRequired()
	}

	@Suppress("DEPRECATION")
	private fun setupToolbar() = (activity as AppCompatActivity).run {
		setSupportActionBar(binding.toolbar)
		supportActionBar?.apply {
			setDisplayShowTitleEnabled(false)
			setHomeButtonEnabled(true)
			setDisplayHomeAsUpEnabled(!requireActivity().isTaskRoot)
		}
	}

	private fun bindClickListeners() {
		binding.takePictureButton.setOnClickListener {
			finishRegistration()
			LicenseVerificationEvent.LicenseClickEvent.send()
		}
	}

	private fun isDriverLicenseRequired(): Boolean {
		return accountManager.requireAccount().driverLicenseRequired
	}

	private fun isTaskRootActivity() = requireActivity().isTaskRoot

	/**
	 * Does nothing when the host is not a DriverLicenseRegistrationActivity.
	 */
	private fun finishRegistration() {
		((activity as? DriverLicenseRegistrationActivity)
				?: return).showCamera()
	}

	/**
	 * Like finishRegistration, this is silently skipped for any other host activity.
	 */
	private fun goToRegistration() {
		((activity as? DriverLicenseRegistrationActivity)
				?: return).finishWithResult()
	}

	private fun logGuideEvent() {
		// Ties screen tracking to this fragment's lifecycle; onCreate calls it once for each
		// creation of the fragment.
		AppScreen.DriverLicenseRegisterGuideScreen.trackWithFragmentLifecycle(this)
	}

}
