package com.norravo.common.startpage.language

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravo.common.startpage.databinding.ActivityAppLanguageBinding

/**
 * The language screen of the newer first run (the splash opens it unless Remote Config's
 * disable_new_start_page asks for LanguageActivity): the same extras and the same choice, in a
 * card layout that leads on to the onboarding pages.
 */
class AppLanguageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppLanguageBinding
    private lateinit var adapter: LanguageListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = createLanguageAdapter(this)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        // No ad is placed here: the ad frame stays hidden until an ad manager fills it.
        binding.loadingView.visibility = View.GONE
        binding.adsFrame.visibility = View.GONE
        binding.btnContinue.setOnClickListener { onContinue(this, adapter) }
    }
}
