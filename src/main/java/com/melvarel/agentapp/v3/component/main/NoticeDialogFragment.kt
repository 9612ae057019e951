/*
 * Shows a dialog that pages through a list of announcements, renders each one's markdown message,
 * and reports each shown announcement as read to the server. newInstance packs the list into a
 * hand-written Parcelable in the arguments bundle. onCreate unpacks that list and takes the bus
 * and repository from the application's injector, so it must run before onCreateDialog or
 * markAsRead. The show listener wires the positive and neutral buttons to move currentIndex
 * forward and back, and each move rebinds the content holder and marks the item read. A successful
 * mark is remembered in readIds and posted on the bus, and dismissal calls back into
 * MainActivity.onResumeCheck.
 */
package com.melvarel.agentapp.v3.component.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.bumptech.glide.request.RequestOptions
import com.melvarel.agentapp.R
import app.ui.binding.ScrollDetailBinding
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.glide.GlideApp
import com.melvarel.agentapp.v3.common.model.event.NoticeMarkedAsReadEvent
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.melvarel.agentapp.v3.common.service.WindowStyles
import com.melvarel.agentapp.v3.common.utils.ImageLinkPlugin
import com.squareup.otto.Bus
import io.noties.markwon.Markwon
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.reactivex.android.schedulers.AndroidSchedulers
import net.fenvinex.android.lastmile.common.base.HideableDialogFragment
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadReq
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadRes
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import java.text.SimpleDateFormat
import java.util.Locale

internal class NoticeDialogFragment : HideableDialogFragment() {

    private class NoticeContentHolder(
        val containerView: View
    ) {

        /**
         * Bound lazily from the inflated container view, so the first bind call creates it.
         */
        private val binding: ScrollDetailBinding by LazyViewBindingProperty { holder: NoticeContentHolder ->
            ScrollDetailBinding.bind(holder.containerView)
        }

        /**
         * Built on first use, and only when a message is not null. Glide image requests are
         * overridden to 1200 by 1200, and other plugins add tables, HTML, strikethrough and
         * auto-linked text.
         */
        private val imageLoader: Markwon by lazy {
            Markwon.builder(containerView.context)
                .usePlugin(CorePlugin.create())
                .usePlugin(GlideImagesPlugin.create(GlideApp.with(containerView.context).setDefaultRequestOptions(RequestOptions().override(1200))))
                .usePlugin(ImageLinkPlugin.create())
                .usePlugin(TablePlugin.create(containerView.context))
                .usePlugin(HtmlPlugin.create())
                .usePlugin(StrikethroughPlugin.create())
                .usePlugin(LinkifyPlugin.create())
                .build()
        }

        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        fun bind(announcement: AnnouncementDto) {
            // Resets the scroll, so paging to another announcement starts at its top rather than
            // at the previous scroll offset.
            binding.scrollFrame.scrollY = 0
            binding.titleText.text = announcement.title
            binding.dateText.text = dateFormat.format(announcement.timestamp)
            // A null message clears the text, so the previous announcement's body is not left on
            // screen.
            if (announcement.message != null)
                imageLoader.setMarkdown(binding.contentText, announcement.message)
            else
                binding.contentText.text = null
        }
    }

    /**
     * Parcelled by hand: the list size as an int, then each announcement as a Serializable.
     * createFromParcel reads the same order back, so three announcements are written as int 3
     * followed by three objects, and both sides must change together.
     */
    private data class NavigationArgs(
        val announcements: List<AnnouncementDto>
    ) : Parcelable {

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(announcements.size)
            announcements.forEach(dest::writeSerializable)
        }

        override fun toString(): String = "Args(announcements=$announcements)"

        companion object {

            @JvmField
            val CREATOR = NavigationArgsCreator()
        }

        class NavigationArgsCreator : Parcelable.Creator<NavigationArgs> {

            override fun newArray(size: Int): Array<NavigationArgs?> = arrayOfNulls(size)
            /**
             * Reads the count first, then casts each of that many Serializables back to
             * AnnouncementDto into a new ArrayList.
             */
            override fun createFromParcel(source: Parcel): NavigationArgs =
                (0 until source.readInt()).mapTo(ArrayList()) { source.readSerializable() as AnnouncementDto }.run(::NavigationArgs)
        }
    }

    companion object NoticeDialogFactory {

        fun newInstance(announcements: List<AnnouncementDto>): NoticeDialogFragment {
            val dialog = NoticeDialogFragment()
            dialog.arguments = Bundle().apply {
                val args = NavigationArgs(announcements)
                // Gives the bundle this class's loader so the custom Parcelable can be resolved
                // when the arguments are read back.
                classLoader = args.javaClass.classLoader
                putParcelable("navigation_args", args)
            }
            return dialog
        }
    }

    private lateinit var bus: Bus
    private lateinit var partnerService: AgentRepository
    private lateinit var contents: List<AnnouncementDto>

    /**
     * Ids are added only after the server answers. A failed or still-pending request leaves its id
     * out, so paging back to that announcement sends the request again.
     */
    private val readIds = HashSet<Long>()

    /**
     * Index into contents of the announcement on screen; it starts at the first item.
     */
    private var currentIndex = 0

    private fun markAsRead(id: Long) {
        if (readIds.contains(id))
            return
        // onErrorComplete turns a failure into silent completion, so nothing is added to readIds
        // and no event is posted.
        partnerService.markAnnouncementRead(MarkAnnouncementReadReq(id))
                .observeOn(AndroidSchedulers.mainThread())
                .toMaybe()
                .onErrorComplete()
                .subscribe { res: MarkAnnouncementReadRes ->
                    readIds.add(id)
                    bus.post(NoticeMarkedAsReadEvent(res.announcement))
                }
    }

    /**
     * Enables next only when a later item exists and previous only when an earlier one does. With
     * 3 items, index 0 enables only next and index 2 only previous. Buttons are nullable, so the
     * calls are safe-called.
     */
    private fun NoticeContentHolder.bindAnnouncement(maxConfirm: Button?, maxCancel: Button?) {
        val lastIndex = contents.size - 1
        val hasNext = currentIndex < lastIndex
        val hasPrev = currentIndex > 0
        maxConfirm?.isEnabled = hasNext
        maxCancel?.isEnabled = hasPrev
        contents[currentIndex].apply {
            bind(this)
            markAsRead(id)
        }
    }

    override fun onDestroyView() {
        // Pairs with the clearStyle call in onActivityCreated, applying the window style again as
        // the view goes away.
        dialog?.window?.run(WindowStyles::applyStyle)
        super.onDestroyView()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Inflated with no parent because the dialog hosts the view, which is what the lint
        // suppression covers.
        val content = LayoutInflater.from(context).inflate(R.layout.partial_notice_content, null, false)
        val contentHolder = NoticeContentHolder(content)
        return ContextHelper.initialize(context) {
            setTitle(R.string.main_unread_notice_title)
            setView(contentHolder.containerView)
            // Next and previous buttons are added only when there is more than one announcement,
            // so the show listener handles them as possibly null.
            if (contents.size > 1) {
                setPositiveButton(R.string.main_unread_notice_positive)
                setNeutralButton(R.string.main_unread_notice_neutral)
            }
            // The negative button always dismisses, whatever the page.
            setNegativeButton(R.string.main_unread_notice_negative) { _, _ -> this@NoticeDialogFragment.dismiss() }
            setCancelable(true)
        }.apply {
            // The buttons are looked up once the dialog is shown, and click listeners are set on
            // the button views themselves, so a click pages instead of going through the dialog's
            // own button handling.
            setOnShowListener {
                val maxConfirm = getButton(DialogInterface.BUTTON_POSITIVE)
                val maxCancel = getButton(DialogInterface.BUTTON_NEUTRAL)
                maxConfirm?.setOnClickListener {
                    // Bounds are checked again here, so a click can never move the index past
                    // either end.
                    if (currentIndex < contents.size - 1) {
                        currentIndex += 1
                        contentHolder.bindAnnouncement(maxConfirm, maxCancel)
                    }
                }
                maxCancel?.setOnClickListener {
                    if (currentIndex > 0) {
                        currentIndex -= 1
                        contentHolder.bindAnnouncement(maxConfirm, maxCancel)
                    }
                }
                // The first bind shows the item at currentIndex, which is initially 0, sets the
                // button states and marks that item read.
                contentHolder.bindAnnouncement(maxConfirm, maxCancel)
            }
        }
    }

    /**
     * The host is checked with a safe cast, so the resume check runs only when the dialog sits on
     * MainActivity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? MainActivity)?.onResumeCheck()
        super.onDismiss(dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.run(WindowStyles::clearStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required, so creating the fragment without newInstance throws here.
        val bundle = requireNotNull(arguments)
        // The loader is set before getParcelable so NavigationArgs.CREATOR can be found during
        // unparcelling.
        bundle.classLoader = NavigationArgs::class.java.classLoader
        val args = requireNotNull(bundle.getParcelable<Parcelable>("navigation_args")) as NavigationArgs
        contents = args.announcements
        // The event bus is the injector's router, and the repository is its partnerService.
        val injector = (requireActivity().application as AgentApplication).injector
        bus = injector.router
        partnerService = injector.partnerService
    }
}
