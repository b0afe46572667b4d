package com.topjohnwu.magisk.databinding

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.topjohnwu.magisk.BR

/** Inflates each [RvItem]'s layout and binds it with BR.item and the extra variables. */
class RvItemAdapter(
    val items: List<RvItem>,
    private val extraBindings: SparseArray<*>?
) : RecyclerView.Adapter<RvItemAdapter.Holder>() {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private val callback = object : ObservableList.OnListChangedCallback<ObservableList<RvItem>>() {
        override fun onChanged(sender: ObservableList<RvItem>) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<RvItem>, start: Int, count: Int) =
            notifyItemRangeChanged(start, count)
        override fun onItemRangeInserted(sender: ObservableList<RvItem>, start: Int, count: Int) =
            notifyItemRangeInserted(start, count)
        override fun onItemRangeMoved(sender: ObservableList<RvItem>, from: Int, to: Int, count: Int) =
            notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<RvItem>, start: Int, count: Int) =
            notifyItemRangeRemoved(start, count)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        @Suppress("UNCHECKED_CAST")
        (items as? ObservableList<RvItem>)?.addOnListChangedCallback(callback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        @Suppress("UNCHECKED_CAST")
        (items as? ObservableList<RvItem>)?.removeOnListChangedCallback(callback)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        binding.setVariable(BR.item, items[position])
        extraBindings?.let { for (i in 0 until it.size()) binding.setVariable(it.keyAt(i), it.valueAt(i)) }
        binding.executePendingBindings()
    }
}
