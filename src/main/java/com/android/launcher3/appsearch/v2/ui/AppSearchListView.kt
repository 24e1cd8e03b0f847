package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.AppInfo
import com.android.launcher3.Launcher
import com.android.launcher3.appsearch.v2.di.SearchModule
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The result list of the search page. Each query goes to the app search (SearchModule's
 * AppSearchRepositoryImpl over the launchable apps of this user); the apps found are listed as
 * rows of icon and title, and a tap on a row starts that app. The results also go to the result
 * listener: null for an empty query, so the container shows its suggestions instead.
 */
class AppSearchListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var resultListener: Consumer<List<SearchItem>?>? = null
    private var fileAccessCallback: Runnable? = null
    private var calendarAccess = false
    private var contactsAccess = false
    private val scope = MainScope()
    private var searchJob: Job? = null
    private var results: List<SearchItem.AppResultItem> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = ResultAdapter()
        reset()
    }

    fun setResultListener(listener: Consumer<List<SearchItem>?>) {
        resultListener = listener
    }

    /** Kept for the file results, which ask for storage access through it. */
    fun setFileAccessCallback(callback: Runnable) {
        fileAccessCallback = callback
    }

    fun setCalendarAccess(granted: Boolean) {
        calendarAccess = granted
    }

    fun setContactsAccess(granted: Boolean) {
        contactsAccess = granted
    }

    /** Reads the apps to search again (the launcher itself left out) and clears the results. */
    fun reset() {
        val apps = context.getSystemService(LauncherApps::class.java)
            .getActivityList(null, Process.myUserHandle())
            .filter { it.componentName.packageName != context.packageName }
            .map { SearchItem.AppResultItem(AppInfo(it, it.user, false)) }
        SearchModule.appSearchRepository.updateDataToSearch(apps)
        show(emptyList())
    }

    /** A blank query stops the search and reports null; any other starts a search for it. */
    fun updateQuery(query: String) {
        searchJob?.cancel()
        if (query.isBlank()) {
            SearchModule.appSearchRepository.stopSearch()
            show(emptyList())
            resultListener?.accept(null)
            return
        }
        searchJob = scope.launch {
            SearchModule.appSearchRepository.doSearch(query).collect { items ->
                show(items.filterIsInstance<SearchItem.AppResultItem>())
                resultListener?.accept(items)
            }
        }
    }

    private fun show(items: List<SearchItem.AppResultItem>) {
        results = items
        adapter?.notifyDataSetChanged()
    }

    override fun onDetachedFromWindow() {
        searchJob?.cancel()
        super.onDetachedFromWindow()
    }

    private inner class ResultAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val row = TextView(parent.context)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            val pad = (12 * resources.displayMetrics.density).toInt()
            row.setPadding(pad, pad, pad, pad)
            row.compoundDrawablePadding = pad
            row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return object : ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val app = results[position].appInfo
            val row = holder.itemView as TextView
            row.text = app.title
            val size = (40 * resources.displayMetrics.density).toInt()
            val icon = try {
                context.packageManager.getActivityIcon(app.componentName)
            } catch (e: Exception) {
                context.packageManager.defaultActivityIcon
            }
            icon.setBounds(0, 0, size, size)
            row.setCompoundDrawablesRelative(icon, null, null, null)
            row.setOnClickListener { v ->
                val intent = Intent().setComponent(app.componentName)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Launcher.getLauncher(v.context).startActivitySafely(v, intent, app)
            }
        }
    }
}
