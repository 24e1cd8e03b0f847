package com.norravo.ralvetra.widget_back.view

import android.os.Bundle
import com.norravo.ralvetra.util.handBackToStoreOnDeepLink
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.iconpacks.api.WidgetApi
import app.icons.data.RemoteWidgetDataSource
import com.bumptech.glide.Glide
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.phase2.response.WidgetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The store's widget detail. WidgetCategoryDetailActivity passes the widget as "extra_widget_id";
 * a store link (.../widgets/<id>, forwarded by SplashRalveTraActivity as the intent's data) names
 * it by its second path segment, and the extra wins when both are given. The widget's preview,
 * name and price are shown; its action owns it through update_widget_owner (the server decides
 * whether the user's credit covers a priced widget) and then places it as the widget preview does
 * (WidgetNativePreviewLoader): WidgetResponse.toWidget() into RemoteWidgetDataSource.insertWidget,
 * which keeps it in the local widget store and asks the theme provider to put it on the home page.
 */
class WidgetDetailActivity : AppCompatActivity() {

    private val api by lazy { WidgetApi.get() }
    private val widgetRepository by lazy { RemoteWidgetDataSource(applicationContext) }

    private var widget: WidgetResponse? = null

    private lateinit var preview: ImageView
    private lateinit var name: TextView
    private lateinit var price: TextView
    private lateinit var action: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_detail)
        handBackToStoreOnDeepLink(3)
        preview = findViewById(R.id.widget_detail_preview)
        name = findViewById(R.id.widget_detail_name)
        price = findViewById(R.id.widget_detail_price)
        action = findViewById(R.id.widget_detail_action)
        action.setOnClickListener { if (widget?.isOwned == true) placeWidget() else ownWidget() }

        val id = if (intent.hasExtra("extra_widget_id")) intent.getIntExtra("extra_widget_id", -1)
        else intent.data?.pathSegments?.getOrNull(1)?.toIntOrNull() ?: -1
        if (id <= 0) {
            finish()
            return
        }
        lifecycleScope.launch {
            val loaded = runCatching {
                withContext(Dispatchers.IO) {
                    val time = System.currentTimeMillis()
                    api.getWidgetDetail(
                        id = id,
                        signature = RemoteClient.getSignature(applicationContext, id.toString(), time),
                        deviceId = RemoteClient.getDeviceIdSync(applicationContext),
                        timestamp = time
                    ).data?.firstOrNull()
                }
            }.getOrNull()
            if (loaded == null) {
                Toast.makeText(this@WidgetDetailActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                return@launch
            }
            show(loaded)
        }
    }

    private fun show(item: WidgetResponse) {
        widget = item
        name.text = item.name
        price.text = when {
            item.isOwned == true -> getString(R.string.owned)
            item.notNullCredit == 0 -> getString(R.string.free)
            else -> item.notNullCredit.toString()
        }
        action.visibility = View.VISIBLE
        if (!item.thumb.isNullOrEmpty()) Glide.with(preview).load(item.thumb).into(preview)
    }

    private fun ownWidget() {
        val item = widget ?: return
        val id = item.id ?: return
        action.isEnabled = false
        lifecycleScope.launch {
            val response = runCatching {
                withContext(Dispatchers.IO) {
                    val time = System.currentTimeMillis()
                    api.updateWidgetOwner(
                        signature = RemoteClient.getSignature(applicationContext, id.toString(), time),
                        deviceId = RemoteClient.getDeviceIdSync(applicationContext),
                        timestamp = time,
                        itemId = id.toLong(),
                        body = ThemUpdateType.OWN.updateBody(id, 3, true)
                    )
                }
            }.getOrNull()
            action.isEnabled = true
            // A refused own (not enough credit) or a failed call leaves the widget unowned.
            if (response?.isSuccess != true) {
                Toast.makeText(this@WidgetDetailActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                return@launch
            }
            response.data?.let { RemoteClient.updateCredit(it.credit) }
            item.isOwned = true
            show(item)
            setResult(RESULT_OK)
            placeWidget()
        }
    }

    /** Puts an owned widget on the home page; a null row id from insertWidget means it was not placed. */
    private fun placeWidget() {
        val item = widget ?: return
        action.isEnabled = false
        lifecycleScope.launch {
            val placed = runCatching { widgetRepository.insertWidget(item.toWidget()) }.getOrNull()
            action.isEnabled = true
            if (placed == null) {
                Toast.makeText(this@WidgetDetailActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
