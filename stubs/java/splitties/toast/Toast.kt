// Stand-in for splitties' toast helpers (not served by the registries here): they make and show
// a real android.widget.Toast.
package splitties.toast

import android.content.Context
import android.widget.Toast

/** Marks code that uses the context-taking createToast; a plain marker here. */
annotation class UnreliableToastApi

fun Context.createToast(msg: CharSequence, duration: Int): Toast = Toast.makeText(this, msg, duration)

@JvmName("createToastFor")
fun createToast(context: Context, msg: CharSequence, duration: Int): Toast = context.createToast(msg, duration)

fun Context.toast(msg: CharSequence) = createToast(msg, Toast.LENGTH_SHORT).show()
