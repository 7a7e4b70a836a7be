/*
 * Both fields start null, so a response lacking data or links leaves them null.
 */
package com.briterio.base.model.api

/**
 * One page of a paged API collection: the items, and the link to the next page (null on the last).
 */
class ApiResult<T> {
    var data: List<T>? = null
    var _links: Links? = null

    class Links {
        var next: String? = null
    }
}
