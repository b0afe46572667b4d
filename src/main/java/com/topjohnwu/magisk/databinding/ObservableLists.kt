package com.topjohnwu.magisk.databinding

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import java.util.AbstractList

/** A list whose content is replaced as a whole by [update]. */
open class DiffObservableList<T> : ObservableArrayList<T>() {
    open fun update(newItems: List<T>) {
        clear()
        addAll(newItems)
    }
}

/** A [DiffObservableList] that shows only the items that pass [filter]. */
class FilterableDiffObservableList<T> : DiffObservableList<T>() {
    private var all: List<T> = emptyList()
    private var predicate: (T) -> Boolean = { true }

    override fun update(newItems: List<T>) {
        all = newItems
        super.update(newItems.filter(predicate))
    }

    fun filter(filter: (T) -> Boolean) {
        predicate = filter
        super.update(all.filter(filter))
    }
}

/** One observable list made of several parts: single items and other lists, in insertion order. */
class MergeObservableList<T> : AbstractList<T>(), ObservableList<T> {

    private val parts = mutableListOf<List<T>>()
    private val callbacks = mutableListOf<ObservableList.OnListChangedCallback<ObservableList<T>>>()

    private fun notify(action: (ObservableList.OnListChangedCallback<ObservableList<T>>) -> Unit) =
        callbacks.toList().forEach(action)

    private val forward = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) = notify { it.onChanged(this@MergeObservableList) }
        override fun onItemRangeChanged(sender: ObservableList<T>, start: Int, count: Int) =
            notify { it.onItemRangeChanged(this@MergeObservableList, offset(sender) + start, count) }
        override fun onItemRangeInserted(sender: ObservableList<T>, start: Int, count: Int) =
            notify { it.onItemRangeInserted(this@MergeObservableList, offset(sender) + start, count) }
        override fun onItemRangeMoved(sender: ObservableList<T>, from: Int, to: Int, count: Int) =
            notify { it.onChanged(this@MergeObservableList) }
        override fun onItemRangeRemoved(sender: ObservableList<T>, start: Int, count: Int) =
            notify { it.onItemRangeRemoved(this@MergeObservableList, offset(sender) + start, count) }
    }

    private fun offset(part: List<T>) = parts.takeWhile { it !== part }.sumOf { it.size }

    fun insertItem(item: T) = insertList(listOf(item))

    fun insertList(list: List<T>) = apply {
        val start = size
        parts.add(list)
        @Suppress("UNCHECKED_CAST")
        (list as? ObservableList<T>)?.addOnListChangedCallback(forward)
        if (list.isNotEmpty()) notify { it.onItemRangeInserted(this, start, list.size) }
    }

    override val size get() = parts.sumOf { it.size }

    override fun get(index: Int): T {
        var i = index
        for (part in parts) {
            if (i < part.size) return part[i]
            i -= part.size
        }
        throw IndexOutOfBoundsException("$index")
    }

    @Suppress("UNCHECKED_CAST")
    override fun addOnListChangedCallback(callback: ObservableList.OnListChangedCallback<out ObservableList<T>>) {
        callbacks.add(callback as ObservableList.OnListChangedCallback<ObservableList<T>>)
    }

    override fun removeOnListChangedCallback(callback: ObservableList.OnListChangedCallback<out ObservableList<T>>) {
        callbacks.remove(callback)
    }
}
