/*
 * Walks the filter list recursively; each link creates the next one at index plus one.
 */
package com.tuya.smart.homepage.trigger.chain

/**
 * 过滤器责任链
 */
class RealFiltratorChain(private val filtrator: List<Filtrator>, private val index: Int) : Filtrator.Chain {

    private var calls: Int = 0


    override fun proceed() {
        // Proceeding past the last filtrator throws AssertionError.
        if (index >= filtrator.size) throw AssertionError()
        calls++
        val next = RealFiltratorChain(filtrator, index + 1)
        filtrator[index].filter(next) //递归执行
    }

}
