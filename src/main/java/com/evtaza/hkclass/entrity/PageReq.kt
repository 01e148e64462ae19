package com.evtaza.hkclass.entrity

/**
 * Body of the paged list calls: page size and page number.
 */
data class PageReq(
    val pageSize: Int,
    val pageNum: Int
)
