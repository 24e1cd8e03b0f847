package com.norravo.ralvetra.theme_pack.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.util.ThemeConstants

/**
 * The top list a store banner opens: "type" is the kind of items (0 themes, 1 icon packs,
 * 2 wallpapers, as ThemeFavoriteType), "list_id" their ids, comma-separated (empty: the whole top
 * list). The list screen itself (BannerViewModel's pages) is not in the build yet; until it is,
 * this opens the store at that kind's tab and closes.
 */
class ThemeBannerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        startActivity(Intent(this, RalveTraActivity::class.java).putExtra(ThemeConstants.EXTRA_THEME_NAV, type))
        finish()
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_LIST_ID = "list_id"

        fun newInstance(context: Context, type: Int, listId: String) {
            context.startActivity(
                Intent(context, ThemeBannerActivity::class.java)
                    .putExtra(EXTRA_TYPE, type)
                    .putExtra(EXTRA_LIST_ID, listId)
            )
        }
    }
}
