// Stand-in for the Anko commons helpers (not served) that the Kotlin screens use: ctx/act,
// toast and dimen, as plain Kotlin extensions over the Android API.
@file:JvmName("AnkoHelpers")

package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.widget.Toast

/** The context itself (Anko's `ctx`). */
val Context.ctx: Context
    get() = this

/** The activity itself (Anko's `act`). */
val Activity.act: Activity
    get() = this

/** Shows a short toast with the text. */
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Shows a short toast with the string resource. */
fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** A dimension resource in whole pixels. */
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
