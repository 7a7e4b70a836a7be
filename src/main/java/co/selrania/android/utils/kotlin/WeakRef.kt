/*
 * Delegate that keeps the assigned value only through a WeakReference, so the owner does not keep
 * it alive.
 */
package co.selrania.android.utils.kotlin

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that holds its value weakly: it reads null once the value has been collected.
 */
class WeakRef<T> : ReadWriteProperty<Any?, T?> {

    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null drops the reference, so reads return null at once.
        reference = value?.let { WeakReference(it) }
    }
}
