/*
 * Composite DrawItem that forwards setWidth, setHeight, setSize, reset and destroy to each child
 * in list order. Its own width and height come from the first child, and it is enabled only while
 * it holds at least one child. addFilter skips duplicates but addFilterAt does not; addFilterAt
 * appends when the index is at or past the end, or when the list is empty. destroy() frees the
 * children but keeps them listed, clearFilters() destroys them and then empties the list, and
 * removeFilter detaches a child without destroying it.
 */
package com.talvetra.doki.filter.basic

/**
 * A Filter Group can contain multiple filters.
 */
abstract class FilterGroup : DrawItem {

    private var filters: MutableList<DrawItem> = mutableListOf()


    fun setFilters(filters: MutableList<DrawItem>) {
        this.filters = filters
    }

    override fun setWidth(w: Int) {
        for (aFilter in filters) {
            aFilter.setWidth(w)
        }
    }

    fun clearFilters() {
        for (filter in filters) {
            filter.destroy()
        }
        filters.clear()
    }

    fun getFilters(): List<DrawItem> = filters

    override fun destroy() {
        for (filter in filters) {
            filter.destroy()
        }
    }

    override val height: Int
        get() = if (filters.size > 0) filters[0].height else 0

    override val width: Int
        get() = if (filters.size > 0) filters[0].width else 0

    override fun setHeight(height: Int) {
        for (aFilter in filters) {
            aFilter.setHeight(height)
        }
    }

    fun removeFilter(program: DrawItem) {
        if (!filters.contains(program)) {
            return
        }
        filters.remove(program)

    }

    override fun setSize(h: Int, w: Int) {
        for (aFilter in filters) {
            aFilter.setSize(h, w)
        }
    }

    override val isEnabled: Boolean
        get() {
            return filters.isNotEmpty()
        }

    override fun reset() {
        for (item in filters) {
            item.reset()
        }
    }

    fun addFilter(program: DrawItem) {
        if (filters.contains(program)) {
            return
        }
        filters.add(program)
    }

    public fun addFilterAt(index:Int, program: DrawItem) {
        if(filters.isNotEmpty() && index < filters.size) {
            filters.add(index, program)
        } else {
            filters.add(program)
        }
    }

}
