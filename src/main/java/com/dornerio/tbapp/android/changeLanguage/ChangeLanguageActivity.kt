package com.dornerio.tbapp.android.changeLanguage

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.login.R
import selectlanguage.adapter.LanguageAdapter
import selectlanguage.adapter.SelectLanguageViewModel

/**
 * Changing the app's language from the dashboard or the settings: the same list as the first
 * language screen; the picked language is stored (and sent to the signed-in student's profile)
 * and the screen closes, back to where it was opened from. Continue does nothing until a language
 * is picked.
 */
class ChangeLanguageActivity : AppCompatActivity() {

    private lateinit var viewModel: SelectLanguageViewModel
    private lateinit var adapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_lang)
        viewModel = ViewModelProvider(
            this,
            SelectLanguageViewModel.Factory(BaseUiModule.localeManager)
        )[SelectLanguageViewModel::class.java]

        adapter = LanguageAdapter(viewModel)
        val list = findViewById<RecyclerView>(R.id.select_lang_rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        viewModel.languages.observe(this) { adapter.submitList(it) }

        findViewById<Button>(R.id.select_lang_continue_btn).setOnClickListener {
            viewModel.confirmSelection(this)
        }
        viewModel.confirmed.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
