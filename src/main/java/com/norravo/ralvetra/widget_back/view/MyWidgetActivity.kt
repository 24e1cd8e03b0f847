package com.norravo.ralvetra.widget_back.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.icons.data.RemoteWidgetDataSource
import app.locale.LocaleAwareActivity
import com.bumptech.glide.Glide
import com.norravo.ralvetra.R
import com.norravo.ralvetra.phase2.response.WidgetResponse
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch
import theme.item.ListItem

/**
 * "My widgets": the store widgets this device owns (v4/widgets/owned through
 * RemoteWidgetDataSource.fetchThemeWidgets, page after page of 24).
 *
 * The theme widget on the home page opens it as its picker (startActivityForResult, 1108/1109) with
 * "extra_widget_select" true and "extra_widget_size" its cells ("2x2", "4x2", "4x4"): only owned
 * widgets of that size are asked for, and a click hands the chosen one back as RESULT_OK with
 * "extra_widget_id" (what ThemeWidgetView.onWidgetSelected reads), together with the extras the
 * widget sent ("item_id", "item_position"), so the launcher knows which widget asked. Opened without
 * "extra_widget_select", a click opens the widget's WidgetDetailActivity.
 */
class MyWidgetActivity : LocaleAwareActivity(), EventScreen {

    companion object {
        private const val PAGE_SIZE = 24
    }

    private val widgetRepository by lazy { RemoteWidgetDataSource(applicationContext) }

    private val isSelect by lazy { intent.getBooleanExtra("extra_widget_select", false) }

    private val widgets = mutableListOf<WidgetResponse>()

    private lateinit var empty: TextView
    private lateinit var list: RecyclerView

    override fun getContext(): Context = this

    override fun getScreen(): String = "my_widget"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_widget_storewidgets)
        empty = findViewById(R.id.my_widget_empty)
        list = findViewById(R.id.my_widget_list)
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter

        val size = if (isSelect) intent.getStringExtra("extra_widget_size") else null
        lifecycleScope.launch {
            val loaded = runCatching { loadOwned(size) }.getOrNull()
            if (loaded == null) {
                Toast.makeText(this@MyWidgetActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                return@launch
            }
            widgets.addAll(loaded)
            adapter.notifyDataSetChanged()
            empty.visibility = if (widgets.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** Every owned widget (of [size] when given): pages are read until one comes back short. */
    private suspend fun loadOwned(size: String?): List<WidgetResponse> {
        val result = mutableListOf<WidgetResponse>()
        var page = 1
        while (true) {
            val data = widgetRepository.fetchThemeWidgets(page, PAGE_SIZE, size).data as? List<*> ?: break
            data.mapNotNullTo(result) { (it as? ListItem.WidgetItem2)?.widget }
            if (data.size < PAGE_SIZE) break
            page++
        }
        return result
    }

    private fun onWidgetClick(widget: WidgetResponse) {
        val id = widget.id ?: return
        AnalyticsTracker.logEvent(this, "click", if (isSelect) "select_widget" else "widget", getScreen())
        if (isSelect) {
            // The picker's own extras (item_id, item_position...) go back with the chosen id.
            setResult(RESULT_OK, Intent().putExtras(intent).putExtra("extra_widget_id", id))
            finish()
        } else {
            startActivity(Intent(this, WidgetDetailActivity::class.java).putExtra("extra_widget_id", id))
        }
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = widgets.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_my_widget_storewidgets, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val widget = widgets[position]
            val thumb = holder.itemView.findViewById<ImageView>(R.id.my_widget_thumb)
            holder.itemView.findViewById<TextView>(R.id.my_widget_name).text = widget.name
            if (!widget.thumb.isNullOrEmpty()) Glide.with(thumb).load(widget.thumb).into(thumb)
            else { Glide.with(thumb).clear(thumb); thumb.setImageDrawable(null) }
            holder.itemView.setOnClickListener { onWidgetClick(widget) }
        }
    }
}
