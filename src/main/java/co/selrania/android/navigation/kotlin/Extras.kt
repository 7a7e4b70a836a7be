/*
 * Property delegates that keep a value in a fragment's arguments bundle or an activity's intent
 * extras, under the property's name. A startActivity helper fills those activity properties before
 * launch. It builds the intent and sets it on a reflectively created instance of the activity
 * class. It runs the extras block on that instance so ActivityExtras writes land in the intent,
 * then starts the intent.
 */
package co.selrania.android.navigation.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property kept in the fragment's arguments, under the property's name.
 */
class FragmentExtras<T> : ReadWriteProperty<Fragment, T?> {

    /**
     * Bundle.get is deprecated but still returns any type; because the cast is unchecked, a value
     * of another type fails only where it is used.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? = thisRef.arguments?.get(property.name) as T?

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).putAll(bundleOf(property.name to value))
    }
}

/**
 * An activity property kept in the activity's intent extras, under the property's name.
 */
class ActivityExtras<T> : ReadWriteProperty<Activity, T?> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T? = thisRef.intent?.extras?.get(property.name) as T?

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: T?) {
        // Writes to the activity's current intent; inside startActivity that is the intent about
        // to be launched.
        thisRef.intent.putExtras(bundleOf(property.name to value))
    }
}

/**
 * Starts activity [A]. [extras] runs on a stand-in instance of [A] that holds the new intent, so
 * its ActivityExtras properties can be set as they will be read by the started activity.
 */
inline fun <reified A : Activity> Context.startActivity(noinline extras: A.() -> Unit = {}) {
    val intent = Intent(this, A::class.java)
    // A needs an accessible no-argument constructor, or newInstance throws before anything starts.
    A::class.java.getDeclaredConstructor().newInstance().apply { setIntent(intent) }.extras()
    startActivity(intent)
}
