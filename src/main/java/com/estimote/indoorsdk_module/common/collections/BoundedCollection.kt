/*
 * Iterable collection exposing only add; implementations decide how capacity limits apply.
 */
package com.estimote.indoorsdk_module.common.collections

interface BoundedCollection<Item> : Iterable<Item> {

  fun add(item: Item)
}
