package com.estimote.repository_plugin

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Data by key from an upstream source (e.g. a cloud) kept in a downstream store (e.g. a local
 * database) for when the upstream can't be had.
 */
interface Repository<K, V> {
    /**
     * When the upstream has new data it is fetched, written downstream and returned; if fetching
     * or writing fails, what the downstream holds is returned, or the failure when it holds
     * nothing. Without new data the downstream is read.
     */
    fun get(key: K): Single<V>
}

fun <K, V> buildRepository(init: RepositoryBuilder<K, V>.() -> Unit): Repository<K, V> =
        RepositoryBuilder<K, V>().apply(init).build()

class RepositoryBuilder<K, V> {
    private val upstream = Upstream<K, V>()
    private val downstream = Downstream<K, V>()

    fun withUpstream(init: Upstream<K, V>.() -> Unit) = upstream.init()

    fun withDownstream(init: Downstream<K, V>.() -> Unit) = downstream.init()

    fun build(): Repository<K, V> = object : Repository<K, V> {
        override fun get(key: K): Single<V> =
                upstream.hasNewData(key).flatMap { hasNewData ->
                    if (hasNewData)
                        upstream.fetch(key)
                                .flatMap { value -> downstream.write(key, value).toSingleDefault(value) }
                                .onErrorResumeNext { error: Throwable -> downstream.read(key).switchIfEmpty(Single.error<V>(error)) }
                    else
                        downstream.read(key).toSingle()
                }
    }
}

class Upstream<K, V> {
    internal lateinit var fetch: (K) -> Single<V>
    internal var hasNewData: (K) -> Single<Boolean> = { Single.just(true) }

    /** The fetcher may return a subtype of V. */
    fun <T : V> fetcher(fetcher: (K) -> Single<T>) {
        fetch = { key -> fetcher(key).map<V> { it } }
    }

    fun hasNewDataChecker(checker: (K) -> Single<Boolean>) {
        hasNewData = checker
    }
}

class Downstream<K, V> {
    internal lateinit var read: (K) -> Maybe<V>
    internal lateinit var write: (K, V) -> Completable

    fun reader(reader: (K) -> Maybe<V>) {
        read = reader
    }

    fun writer(writer: (K, V) -> Completable) {
        write = writer
    }
}
