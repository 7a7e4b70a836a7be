/*
 * Pairs a typed reference string with an optional untyped attribute map.
 */
package com.cm.cmpush.message

import java.util.HashMap

class TypedReference(val type: ReferenceType, val reference: String, val attributes: HashMap<*, *>?)
