package app.ui.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LoadingFooterAdapter<T, H> : HeaderFooterAdapter<T, H, Unit>() {

    /**
     * A listener interface that can be used to execute code when loading more data is required.
     */
    interface Listener {
        /**
         * Called when loading more data is asked.
         */
        fun onLoadMore()
    }

    /**
     * An optional [Listener] that is notified when loading more data is required.
     */
    open val listener: Listener? = null

    private var loading = false

    /**
     * Provides access to whether the adapter is in the loading state or not.
     */
    fun setLoading(loading: Boolean) {
        val isLoading = this.loading
        this.loading = loading
        if (isLoading != loading) {
            if (loading && footers().add(Unit)) {
                notifyItemInserted(headerCount() + dataCount())
            } else if (!loading && footers().remove(Unit)) {
                notifyItemRemoved(headerCount() + dataCount())
            }
        }
    }

    /**
     * The loading row has its own view type, which subclasses hand to [onCreateViewHolder] here.
     */
    override fun getItemViewType(position: Int): Int =
            if (position >= headerCount() + dataCount()) FOOTER_VIEW_TYPE else super.getItemViewType(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = super
            .onBindViewHolder(holder, position).also {
                // Asks for loading more data
                listener?.onLoadMore()
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ProgressViewHolder.create(
            inflater = LayoutInflater.from(parent.context),
            parent = parent)

    companion object {
        const val FOOTER_VIEW_TYPE = Int.MAX_VALUE
    }
}
