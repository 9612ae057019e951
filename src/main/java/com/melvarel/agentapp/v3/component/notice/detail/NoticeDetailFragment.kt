/*
 * Shows one announcement: its title, formatted timestamp and Markdown body, plus an error panel, a
 * progress indicator and a retry snackbar, all driven by NoticeDetailViewModel's State. onCreate
 * records the screen and subscribes to state. onCreateView inflates the layout, and
 * onActivityCreated installs the toolbar once the view, and so the binding, exists. One
 * subscription renders the notice together with refreshAsync, and a second reacts to refreshAsync
 * alone to show progress and report failures.
 */
package com.melvarel.agentapp.v3.component.notice.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.mvrx.base.InjectableFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.bumptech.glide.request.RequestOptions
import com.melvarel.agentapp.R
import app.ui.binding.DetailContentBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.glide.GlideHelper
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.common.utils.ImageLinkPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class NoticeDetailFragment : InjectableFragment(), ConnectivityView {

  @Inject
  lateinit var viewModelFactory: NoticeDetailViewModel.ViewModelFactory

  @Inject
  lateinit var agentFallbackErrorHandler: ErrorHandler

  /**
   * Binds lazily to the already inflated view through requireView(), so it works only while the
   * fragment has a view.
   */
  private val binding: DetailContentBinding by viewBinding { fragment: NoticeDetailFragment ->
    DetailContentBinding.bind(fragment.requireView())
  }

  private val args: NoticeDetailArgs by args()

  private val viewModel: NoticeDetailViewModel by fragmentViewModel()

  // Markdown renderer for the notice body
  private val contentRenderer: Markwon by lazy {
    // Built on first use because requireContext() needs the fragment attached; override(1200) caps
    // the size Glide decodes for inline images.
    Markwon.builder(requireContext())
      .usePlugin(CorePlugin.create())
      .usePlugin(
        GlideImagesPlugin.create(
          GlideHelper
            .withContext(requireContext())
            .setDefaultRequestOptions(RequestOptions().override(1200))
        )
      )
      .usePlugin(ImageLinkPlugin.create())
      .usePlugin(TablePlugin.create(requireContext()))
      .usePlugin(HtmlPlugin.create())
      .usePlugin(StrikethroughPlugin.create())
      .usePlugin(LinkifyPlugin.create())
      .build()
  }

  private fun setupToolbar(): ActionBar? {
    // Throws ClassCastException if the host is not an AppCompatActivity.
    val activity = this.activity as AppCompatActivity
    activity.setSupportActionBar(binding.toolbar)
    return activity.supportActionBar?.apply {
      setDisplayShowTitleEnabled(true)
      setDisplayShowHomeEnabled(true)
      setDisplayHomeAsUpEnabled(true)
      setTitle(R.string.notice_detail_title)
    }
  }

  private fun fetchNotice() {
    // Reports the screen with the announcement id from the arguments, tied to this fragment's
    // lifecycle.
    AppScreen.AnnouncementDetailScreen(announcementId = args.announcementId).trackWithFragmentLifecycle(this)
  }

  private fun observeState(): Disposable {
    viewModel.selectSubscribe(
      this,
      State::notice,
      State::refreshAsync
    ) { dto, asyncLoad ->

      binding.contentFrame.isVisible = dto != null
      // A failed refresh hides the content only when no notice is held, so a notice from the
      // arguments or an earlier load stays visible.
      binding.errorView.isVisible = dto == null && asyncLoad is Fail

      // Null when refreshAsync is not Fail, which clears any earlier error text.
      binding.errorText.text = (asyncLoad as? Fail)?.let { fail ->
        var text = getString(R.string.failed_to_load_data)
        val errorMessage = ErrorMessages.createMessage(fail.error, requireContext())
        if (errorMessage.isNotEmpty()) {
          // With a non-empty detail the text is the generic line, a newline, then the detail; an
          // empty detail leaves only the generic line.
          text = "%s\n%s".format(text, errorMessage)
        }
        text
      }

      binding.titleText.text = dto?.title
      binding.dateText.text = dto?.let {
        // Twelve-hour time with the locale's AM/PM marker placed before the hours.
        SimpleDateFormat("yyyy.MM.dd a hh:mm:ss", Locale.getDefault())
          .format(it.timestamp)
      }

      val message = dto?.message
      if (message != null) {
        contentRenderer.setMarkdown(binding.contentText, message)
      } else {
        // Clears the body so text from an earlier notice is not left behind.
        binding.contentText.text = null
      }
    }

    val errorTag = "refresh_error"
    // uniqueOnly keeps the same refreshAsync value from being delivered twice, so one failure does
    // not trigger the error handler again on re-subscription.
    return viewModel.selectSubscribe(this, State::refreshAsync, uniqueOnly(errorTag)) { asyncState ->
      if (asyncState is Fail) {
        val error = asyncState.error
        agentFallbackErrorHandler.handleLoadError(throwable = error, snackbarAnchorView = binding.contentRoot) {
          viewModel.fetchNoticeIfMissing()
        }
      }
      binding.partialLoadingProgress.container.isVisible = asyncState is Loading
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Runs here rather than in onCreate because binding needs the created view.
    setupToolbar()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    fetchNotice()
    observeState()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_notice_detail, container, false)
  }

  companion object
}
