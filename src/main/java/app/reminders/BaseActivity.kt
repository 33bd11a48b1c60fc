package app.reminders

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import net.ixlelin.ixlelin.IxlelinApp

abstract class BaseActivity : AppCompatActivity() {
    fun themedColor(id: Int): Int {
        return ResourcesCompat.getColor(resources, id, theme)
    }

    /**
     * Throws ClassCastException if the application class is not IxlelinApp.
     */
    val ixlelinApp: IxlelinApp
        get() = application as IxlelinApp
}
