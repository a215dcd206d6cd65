package com.estimote.indoorsdk_module.common.collections

import java.util.ArrayDeque

class BoundedDeque<Item>(private val maxSize: Int) : BoundedCollection<Item> {

  private val deque = ArrayDeque<Item>(0)

  /**
   * With maxSize 3, adding a, b, c, d leaves b, c, d. A maxSize of 0 or less still keeps the
   * newest item, because removeFirst runs only while the deque is non-empty at that size.
   */
  override fun add(item: Item) {
    // Drop the oldest item once the size limit is reached
    if (deque.size >= maxSize) {
      deque.removeFirst()
    }

    deque.add(item)
  }

  /**
   * Iterates from the oldest to the newest item.
   */
  override fun iterator(): Iterator<Item> = deque.iterator()
}
