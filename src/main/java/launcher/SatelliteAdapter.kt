/*
 * Shows a looping carousel of promoted apps. The adapter reports 10000 positions and maps each one
 * back to a real item with position modulo the list size. Each card shows a name and description,
 * an icon and a banner loaded with Glide, and an open or install label that depends on whether the
 * package is installed. A tap logs a click event, then either starts the app's launch intent or
 * opens its store page, with a web page as the fallback. setItems replaces the list and redraws
 * every card, and getMiddlePosition gives a start point far from both ends.
 */
package launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.settings.R
import com.norravo.common.settings.settingios.model.ItemAppSatellite
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.data.EventFactory

import app.settings.binding.GradientCardBinding

class SatelliteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setItems changes this list. An empty list makes the adapter report zero positions.
     */
    private var items: List<ItemAppSatellite> = emptyList()

    companion object {

    }

    private inner class SatelliteViewHolder(private val binding: GradientCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val screenWidth = binding.root.context.resources.displayMetrics.widthPixels
        fun bind(item: ItemAppSatellite) {
            binding.textOne.text = item.appName
            binding.textTwo.text = item.descriptionApp
            Glide.with(binding.root.context).load(item.appLink).into(binding.imageOne)

            Glide.with(binding.imageTwo)
                .load(item.bannerLink)
                .i()
                .s0(true)
                .into(binding.imageTwo)

            binding.root.setOnClickListener { onItemClick(item, this, it) }

            val context = binding.root.context
            // Installed state is checked on every bind, so the label picks up installs and
            // removals whenever the card is rebound.
            if (isAppInstalled(context, item.packageName)) {
                binding.textThree.text = context.getString(R.string.open_app)
            } else {
                binding.textThree.text = context.getString(R.string.install_app)
            }
        }

        private fun onItemClick(
            item: ItemAppSatellite,
            viewHolder: SatelliteViewHolder,
            view: View
        ) {
            //log event app_satellite_{name_app}
            EventFactory.newActionEvent().screen("functions").type("click")
                .name("app_satellite_${item.appName}")
                .push(binding.root.context)
            // Installed state is checked again at tap time instead of relying on the label set in
            // bind. getLaunchIntentForPackage returns null for a package with no launcher
            // activity, and then the tap does nothing beyond the logged event.
            if (isAppInstalled(binding.root.context, item.packageName)) {
                val intent = binding.root.context.packageManager.getLaunchIntentForPackage(item.packageName)
                intent?.let {
                    binding.root.context.startActivity(it)
                }
            } else openStore(binding.root.context, item.packageName)
        }

        /**
         * getPackageInfo throws NameNotFoundException for a package that is not installed, and
         * that exception is turned into false. Any other exception propagates to the caller.
         */
        private fun isAppInstalled(context: Context, packageName: String): Boolean {
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * Both intents carry FLAG_ACTIVITY_NEW_TASK so they can be started from a context that is
         * not an activity.
         */
        fun openStore(context: Context, packageName: String) {
            val marketUri = Uri.parse("market://details?id=$packageName")
            val playUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")

            try {
                // Ưu tiên mở Play Store
                val playIntent = Intent(Intent.ACTION_VIEW, marketUri)
                playIntent.setPackage("com.android.vending")
                playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // Check có cài Play Store không
                if (context.packageManager.resolveActivity(playIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(playIntent)
                } else {
                    // Throwing here sends the no-handler case down the same browser path as a
                    // start that fails.
                    throw ActivityNotFoundException()
                }
            } catch (e: ActivityNotFoundException) {
                // Nếu máy chưa có store, mở trình duyệt
                val webIntent = Intent(Intent.ACTION_VIEW, playUri)
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(webIntent)
            } catch (e: Exception) {
                // Bắt mọi lỗi khác → mở trình duyệt
                val webIntent = Intent(Intent.ACTION_VIEW, playUri)
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(webIntent)
            }
        }
    }

    /**
     * Any position maps into the list by modulo. For example, position 7 of a 3-item list gives
     * items[1]. An empty list gives null.
     */
    fun getSatelliteAt(position: Int): ItemAppSatellite? {
        return if (items.isNotEmpty()) {
            items[position % items.size]
        } else null
    }

    /**
     * Rounds 5000 down to a multiple of the list size, so the start position maps to the first
     * item. With 3 items, 5000 % 3 is 2, giving 4998, and 4998 % 3 is 0. This leaves about 5000
     * positions of scrolling in each direction.
     */
    fun getMiddlePosition(): Int {
        return if (items.isNotEmpty()) {
            5000 - (5000 % items.size)
        } else 0
    }

    /**
     * The fixed count of 10000 lets the carousel scroll far in both directions from the middle,
     * and every position reuses one of the real items.
     */
    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) 10000 else 0
    }

    /**
     * Uses the same modulo as getSatelliteAt to give the index into items. An empty list gives 0.
     */
    fun getRealPosition(position: Int): Int {
        return if (items.isNotEmpty()) position % items.size else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = GradientCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SatelliteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates SatelliteViewHolder, so this check always passes.
        // The item is null only when the list is empty, and then no positions are reported.
        if (holder is SatelliteViewHolder) {
            val item = getSatelliteAt(position)
            item?.let { holder.bind(it) }
        }
    }

    /**
     * The whole range is redrawn because, once the list changes size, each of the 10000 positions
     * can map to a different item. getMiddlePosition depends on the new size, so it must be read
     * after this call.
     */
    fun setItems(newItems: List<ItemAppSatellite>) {
        items = newItems
        notifyDataSetChanged()
    }
}
