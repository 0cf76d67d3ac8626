package com.dornerio.tbapp.ui.activities.selectLanguage

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2
import selectlanguage.adapter.LanguageAdapter
import selectlanguage.adapter.SelectLanguageViewModel

/**
 * The first screen of a new user: pick the language of the app, then go on to login. Continue
 * does nothing until a language is picked.
 */
class SelectLangActivity : AppCompatActivity() {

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
        viewModel.confirmed.observe(this) { openLogin() }
    }

    private fun openLogin() {
        startActivity(Intent(this, LoginActivityV2::class.java))
        // Back from login leaves the app rather than returning here.
        finish()
    }
}
