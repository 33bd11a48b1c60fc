/*
 * Runs the app's navigation drawer: a menu click closes the drawer and either switches the main
 * activity to a list or runs an action, and the menu item for the shown list is kept checked. The
 * area spinner in the drawer header is filled from a fixed option set plus one option per task,
 * and selections are passed to the callback given to setupSpinner. setupSpinner must run before
 * setAreas, because it creates the adapter that setAreas refills. The areas list is kept in the
 * adapter's order, so a spinner position is also an index into it.
 */
package app.ui.list

import android.graphics.Color
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.groups.AreaOption
import app.groups.ListKind
import app.groups.ListView
import app.groups.Task
import app.reminders.LayoutIds
import app.reminders.ViewIds
import com.google.android.material.navigation.NavigationView
import net.ixlelin.ixlelin.activity_main.MainActivity

class NavigationDrawerController(private val activity: MainActivity) {
    
    /**
     * Both views are looked up once, at construction, so the activity's layout must already be set
     * when this controller is created.
     */
    private val drawerLayout: DrawerLayout = activity.findViewById(ViewIds.drawerLayout)!!
    private val navigationView: NavigationView = activity.findViewById(ViewIds.navigationView)!!
    /**
     * This is the last menu item that opened a list. It stays null until a list item is clicked or
     * selectView runs, and until then checkCurrentItem does nothing.
     */
    private var checkedItem: MenuItem? = null
    private val areas = mutableListOf<AreaOption>()
    private lateinit var areaSelectorAdapter: ArrayAdapter<String>
    
    private fun checkCurrentItem() {
        checkedItem?.let { item ->
            item.isChecked = true
        }
    }
    
    /**
     * Closes the drawers first, then does the item's work. It always returns true, so every click
     * is reported as handled.
     */
    fun handleMenuItemClick(menuItem: MenuItem): Boolean {
        drawerLayout.closeDrawers()
        
        if (menuItem.itemId != ViewIds.navSettings && menuItem.itemId != ViewIds.navPickFile) {
            when (menuItem.itemId) {
                ViewIds.navInbox -> activity.setCurrentView(ListView.COMPANION.ofInbox(), false)
                ViewIds.navNext -> activity.setCurrentView(ListView.COMPANION.ofNext(), false)
                ViewIds.navWaiting -> activity.setCurrentView(ListView.COMPANION.ofWaiting(), false)
                ViewIds.navScheduled -> activity.setCurrentView(ListView.COMPANION.ofScheduled(), false)
                ViewIds.navSomeday -> activity.setCurrentView(ListView.COMPANION.ofSomeday(), false)
                ViewIds.navFocus -> activity.setCurrentView(ListView.COMPANION.ofFocus(), false)
                ViewIds.navProjects -> activity.setCurrentView(ListView.COMPANION.ofProjects(), false)
                ViewIds.navNotebooks -> activity.setCurrentView(ListView.COMPANION.ofNotebooks(), false)
                // The tag picker opens no list here, yet the Tags item is still recorded as the
                // checked item below.
                ViewIds.navTags -> activity.openTagPicker()
                ViewIds.navArchived -> activity.setCurrentView(ListView.COMPANION.ofArchived(), false)
                ViewIds.navDeleted -> activity.setCurrentView(ListView.COMPANION.ofTrash(), false)
            }
            
            checkedItem = menuItem
        } else {
            when (menuItem.itemId) {
                ViewIds.navSettings -> activity.openSettings()
                ViewIds.navPickFile -> activity.pickFile()
            }
            
            // These items open no list, so the previously checked item is checked again
            Handler().postDelayed({ checkCurrentItem() }, 300L)
        }
        return true
    }
    
    private fun getSpinner(): Spinner {
        // Reads the spinner from the first header view on every call rather than keeping a
        // reference.
        return navigationView.getHeaderView(0).findViewById(ViewIds.areaSelector)!!
    }
    
    /**
     * Only Inbox, Next, Focus and Waiting have their own item. Every other list kind maps to the
     * Inbox item, so selecting a project view checks Inbox.
     */
    fun findMenuItem(view: ListView): MenuItem {
        val menu = navigationView.menu
        return when (view.list.kind) {
            ListKind.Inbox -> menu.findItem(ViewIds.navInbox)
            ListKind.Next -> menu.findItem(ViewIds.navNext)
            ListKind.Focus -> menu.findItem(ViewIds.navFocus)
            ListKind.Waiting -> menu.findItem(ViewIds.navWaiting)
            else -> menu.findItem(ViewIds.navInbox)
        }
    }
    
    /**
     * Returns the live list, which setAreas later empties and refills in place.
     */
    fun getAreas(): List<AreaOption> = areas
    
    fun closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }
    
    fun updateTitles(counters: Counters) {
        findMenuItem(ListView.COMPANION.ofInbox()).title = 
            if (counters.inbox > 0) "Inbox (${counters.inbox})" else "Inbox"
        findMenuItem(ListView.COMPANION.ofWaiting()).title = 
            if (counters.waiting > 0) "Waiting (${counters.waiting})" else "Waiting"
        // A focus count of 0 gives a bare title whatever focusNext is. Focus 4 with focusNext 2
        // gives Focus (4|2), and with focusNext 0 it gives Focus (4).
        findMenuItem(ListView.COMPANION.ofFocus()).title = when {
            counters.focus == 0 -> "Focus"
            counters.focusNext > 0 -> "Focus (${counters.focus}|${counters.focusNext})"
            else -> "Focus (${counters.focus})"
        }
    }
    
    fun selectView(view: ListView) {
        val item = findMenuItem(view)
        item.isChecked = true
        checkedItem = item
    }
    
    fun selectOption(selectedOption: AreaOption, allOptions: Iterable<AreaOption>) {
        val spinner = getSpinner()
        var index = allOptions.indexOfFirst { it == selectedOption }
        // An option that is not found falls back to position 0.
        if (index == -1) index = 0
        
        // Select a different item first so that the selection listener fires for the wanted one
        spinner.setSelection(if (index <= 0) (if (index == 0) 1 else -1) else 0, true)
        spinner.setSelection(index, true)
    }
    
    fun setAreas(areas: Iterable<Task>) {
        // Keeps the label shown before the refill, so the same choice can be restored by its text
        // below.
        val text = getSpinner().selectedItem as? String
        val labels = AreaOption.all.toMutableList()
        // Task options are inserted after the first two fixed options. This addAll throws if
        // AreaOption.all has fewer than two entries.
        labels.addAll(2, areas.map { AreaOption.ofTask(it) })
        this.areas.removeAll(this.areas)
        this.areas.addAll(labels)
        areaSelectorAdapter.clear()
        areaSelectorAdapter.addAll(this.areas.map { it.label })
        areaSelectorAdapter.notifyDataSetChanged()
        // If no new option has the old label, no reselection is made.
        val item = this.areas.find { it.label == text }
        if (item != null) {
            selectOption(item, this.areas)
        }
    }
    
    fun setupSpinner(onSelected: (Int, Boolean) -> Unit) {
        val spinner = getSpinner()
        // The adapter starts empty and setAreas fills it. Because the field is lateinit, calling
        // setAreas before this throws.
        areaSelectorAdapter = ArrayAdapter(
            activity,
            LayoutIds.areaSelectorItem,
            arrayListOf()
        )
        spinner.adapter = areaSelectorAdapter
        
        // The flag lets the callback tell the first selection apart: its second argument is true
        // only on the first onItemSelected call.
        var hasSelected = false
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                (parent!!.getChildAt(0) as TextView).setTextColor(Color.rgb(255, 255, 255))
                onSelected(position, !hasSelected)
                hasSelected = true
            }
            
            override fun onNothingSelected(parent: AdapterView<*>?) {
                (parent!!.getChildAt(0) as TextView).setTextColor(Color.rgb(255, 255, 255))
                // An empty selection is reported as position 0, and never as the first selection.
                onSelected(0, false)
            }
        }
    }
    
    fun setupNavigationListener() {
        navigationView.setNavigationItemSelectedListener { handleMenuItemClick(it) }
    }
    
    fun setPickFileVisible(visible: Boolean) {
        // Only the item's visibility changes; its click handling in handleMenuItemClick stays the
        // same.
        navigationView.menu.findItem(ViewIds.navPickFile).isVisible = visible
    }
}
