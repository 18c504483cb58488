/*
 * Asks the launcher to pin a home-screen shortcut that opens SplashActivity with the given
 * position. The label and icon go into a ShortcutInfoCompat, and the pin request is sent only
 * where the launcher reports support for it.
 */
package ru.mineza.solo7c.helper

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import java.util.UUID
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.SplashActivity

abstract class ShortcutHelper {

    companion object {

        fun createShortcut(ctx: Context, position: Int, label: String): Boolean {

            // The position is passed on through SplashActivity's intent, and the action marks it
            // as a shortcut launch.
            val intent = SplashActivity.newInstanceIntent(ctx, position)
                .apply { action = "android.intent.action.CREATE_SHORTCUT" }

            // A fresh random id each call means repeated calls request separate shortcuts rather
            // than updating one.
            val shortcut = ShortcutInfoCompat.Builder(ctx, UUID.randomUUID().toString())
                .setIntent(intent)
                .setShortLabel(label)
                .apply {
                    // set small icon
                    setIcon(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // API 26 and above use ic_shortcut. Older versions fall back to the
                            // launcher icon.
                            IconCompat.createWithResource(ctx, R.mipmap.ic_shortcut)
                        } else {
                            IconCompat.createWithResource(ctx, R.mipmap.ic_launcher)
                        }
                    )
                }
                .build()

            // Create shortcut
            return if (ShortcutManagerCompat.isRequestPinShortcutSupported(ctx)) {
                // Returns whether the request was accepted. A null callback means no confirmation
                // of the actual pin comes back.
                ShortcutManagerCompat.requestPinShortcut(ctx, shortcut, null)
            } else {
                // Пиннинг недоступен
                false
            }
        }
    }

}
