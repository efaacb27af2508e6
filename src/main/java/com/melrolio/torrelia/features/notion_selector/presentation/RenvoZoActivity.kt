/*
 * Screen that lists databases or pages, chosen by the type extra, with a search field and per-item
 * switches. Each text change sends the field's whole text to the view model's search. The view
 * model's state LiveData decides which of the progress bar, error text, empty text or list is
 * visible. Switch changes from the adapter come back through the RenvoZoListener methods and go
 * straight to the view model. The companion builders create the launching intent with the type
 * extra set.
 */
package com.melrolio.torrelia.features.notion_selector.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrolio.torrelia.core.presentation.DataBindingActivity
import com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts
import com.melrolio.torrelia.features.notion_selector.RenvoZoStrings
import com.melrolio.torrelia.features.notion_selector.databinding.ActivityRenvoZoBinding
import renvozo.RenvoZoComponentProvider

class RenvoZoActivity : DataBindingActivity<ActivityRenvoZoBinding>(), RenvoZoListener {

    override fun layoutId(): Int = RenvoZoLayouts.activity_notion_selector

    private lateinit var viewModel: RenvoZoViewModel

    private lateinit var type: RenvoZoType
    /**
     * Limits the focus-and-keyboard step to the first empty state, not every later time the list
     * becomes empty.
     */
    private var firstPass = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Precondition: the intent must carry a RenvoZoType under ARG_TYPE; without it this
        // non-null cast throws and the screen fails to open.
        type = intent.getSerializableExtra(ARG_TYPE) as RenvoZoType

        // The application object must implement RenvoZoComponentProvider; the view model is
        // created for this screen's type.
        val component = (applicationContext as RenvoZoComponentProvider).featureRenvoZoComponent()
        viewModel = component.renvoZoViewModel.create(type)

        binding.textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Searches on every change with the full current text, not just the edited span.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.search(s.toString())
            }

        })

        component.inject(this)

        when (type) {
            RenvoZoType.Database -> {
                binding.textInput.setHint(RenvoZoStrings.notion_search_database)
                binding.title.setText(RenvoZoStrings.notion_database_title)
            }
            RenvoZoType.Pages -> {
                binding.textInput.setHint(RenvoZoStrings.notion_search_pages)
                binding.title.setText(RenvoZoStrings.notion_pages_title)
            }
        }

        binding.recyclerview.adapter = RenvoZoAdapter(this)
        binding.recyclerview.layoutManager = LinearLayoutManager(this)

        // All four views are hidden first, then one is shown. Loading wins over error, and error
        // over empty, so a state with both loading and error set shows only the progress bar.
        viewModel.state.observe(this, { uiState ->
            binding.progress.visibility = View.GONE
            binding.recyclerview.visibility = View.GONE
            binding.emptyText.visibility = View.GONE
            binding.errorText.visibility = View.GONE
            if (uiState.loading) {
                binding.progress.visibility = View.VISIBLE
            } else if (uiState.error) {
                binding.errorText.visibility = View.VISIBLE
                // An error whose message contains 401 is shown as an invalid token. Any other
                // error, including one with no message, gets the retry text.
                if (uiState.exception?.message?.contains("401") == true) {
                    binding.errorText.text = "Your token is invalid"
                } else {
                    binding.errorText.text = "Please try again"
                }
            } else if (uiState.items.isEmpty()) {
                binding.emptyText.visibility = View.VISIBLE
                binding.emptyText.text = uiState.emptyLabel
                if (firstPass) {
                    binding.textInput.requestFocus()
                    getSystemService(INPUT_METHOD_SERVICE).let {
                        (it as InputMethodManager).showSoftInput(binding.textInput, InputMethodManager.SHOW_IMPLICIT)
                    }
                    firstPass = false
                }
            } else {
                // submitList diffs against the previous list with RenvoZoDiffCallback, so only
                // rows that changed are rebound.
                binding.recyclerview.visibility = View.VISIBLE
                (binding.recyclerview.adapter as RenvoZoAdapter).submitList(uiState.items)
            }
        })
    }

    override fun togglePagesAsRows(model: RenvoZoModel, enabled: Boolean) { viewModel.togglePagesAsRows(model, enabled) }

    override fun toggleSync(model: RenvoZoModel, enabled: Boolean) { viewModel.toggleSync(model, enabled) }

    companion object {

        const val ARG_TYPE = "type"

        /**
         * Private, so outside code uses the two builders below, each of which fixes the type.
         */
        private fun newIntent(context: Context, type: RenvoZoType): Intent {
            val details = Intent(context, RenvoZoActivity::class.java)
            details.putExtra(ARG_TYPE, type)
            return details
        }

        fun newDatabaseIntent(context: Context): Intent {
            return newIntent(context, RenvoZoType.Database)
        }

        fun newPagesIntent(context: Context): Intent {
            return newIntent(context, RenvoZoType.Pages)
        }
    }
}
