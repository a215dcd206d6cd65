package com.estimote.indoorsdk_module.common.schedulers

import io.reactivex.schedulers.Schedulers

internal class ReadingBufferImpl : ReadingBuffer {

    override fun processingScheduler() = Schedulers.computation()

    override fun getScheduler() = Schedulers.io()
}
