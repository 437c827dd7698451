/*
 * Shows either the hidden items or the recently deleted items in a three-column grid, chosen by a
 * boolean extra, and deletes them after a biometric or device-credential prompt. Bar taps go to
 * DeleteBarClickListener with one index per button, and the prompt's callback gets this activity.
 * performDelete runs DeleteMediaCoroutine with mode 1 for hidden items and 3 otherwise. count and
 * the adapter's selection drive the header through showCount and updateSelectAllState. Back
 * presses and outside taps close an open popup first, then leave selection, and only then finish.
 */
package com.norteto.gallery.photo.activity.show

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.GalleryDeleteAdapter
import app.gallery.delete.BiometricDeleteCallback
import app.gallery.delete.DeleteBarClickListener
import app.gallery.delete.DeleteMediaCoroutine
import app.gallery.delete.ListDelViewFactory
import app.media.ContextUtils
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.databinding.ActivityListDelBinding
import gallery.viewer.SuspendJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import popup.DeleteMorePopup
import popup.DeleteSinglePopup

/**
 * Hidden (extra data_intent true) or Recently deleted: GalleryDeleteAdapter fed by SuspendJob 5, the bar
 * (DeleteBarClickListener: back, biometric check, select all, more), the popups (ListDelViewFactory) and the
 * delete after the biometric prompt (BiometricDeleteCallback).
 */
class ActivityListDel : BaseActivity() {
    lateinit var binding: ActivityListDelBinding
    /** True for the hidden list, whose rows show no days left. */
    var selectMode = false
    var confirmed = false
    var count = 0
    /**
     * The adapter and both popups are built by ListDelViewFactory, picked by index 0, 1 and 2, and
     * only when first used.
     */
    val adapter by lazy { ListDelViewFactory(this, 0).invoke() as GalleryDeleteAdapter }
    val listAdapter get() = adapter
    val deleteMorePopup by lazy { ListDelViewFactory(this, 1).invoke() as DeleteMorePopup }
    /**
     * This is a Lazy object rather than a delegate, so isInitialized can be checked and a popup
     * that was never shown is not built just to be dismissed.
     */
    val deleteSinglePopup = lazy { ListDelViewFactory(this, 2).invoke() as DeleteSinglePopup }
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    fun listAdapter() = adapter

    suspend fun reloadItems() {
        // coroutineScope does not return until the job and any children it starts have finished.
        coroutineScope { SuspendJob(this@ActivityListDel, null, 5).invoke(this) }
    }

    fun showCount() {
        binding.tvCount.text = ContextUtils.getItemCountText(this, count)
        // The empty text follows count, not the adapter, so count has to be set before this is
        // called.
        binding.tvEmpty.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    /** Selection mode shows the count of the chosen items and Cancel, else the screen title and Select. */
    fun updateSelectAllState() {
        if (adapter.allSelected) {
            binding.selectionTitle.text = ContextUtils.getSelectionTitle(this, adapter.selectedItems.size)
            binding.tvSelect.setText(android.R.string.cancel)
        } else {
            binding.selectionTitle.setText(if (selectMode) R.string.hidden else R.string.recently_deleted)
            binding.tvSelect.setText(R.string.select)
        }
    }

    /** After the check: the chosen items, or all when none is chosen, leave the list (hidden: to the bin). */
    fun performDelete() {
        // Copied into a new list, so the delete works on a fixed set even if the adapter's lists
        // change meanwhile. Example: with 2 of 10 items selected, 2 are deleted; with 0 selected,
        // all 10 are deleted.
        val items = ArrayList(if (adapter.selectedItems.isEmpty()) adapter.items else adapter.selectedItems)
        lifecycleScope.launch { DeleteMediaCoroutine(this@ActivityListDel, items, if (selectMode) 1 else 3).execute() }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectMode = intent.getBooleanExtra("data_intent", false)
        binding = ActivityListDelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this), BiometricDeleteCallback(this))
        // Device credential is allowed, so no negative button is set, because the builder rejects
        // the two together.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.delete))
            .setDeviceCredentialAllowed(true)
            .build()
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        binding.imBack.setOnClickListener(DeleteBarClickListener(this, 0))
        binding.tvSelect.setOnClickListener(DeleteBarClickListener(this, 3))
        binding.imDelete.setOnClickListener(DeleteBarClickListener(this, 4))
        updateSelectAllState()
        // A tap beside an open panel closes it.
        binding.rlDialog.setOnClickListener {
            // dismiss returns whether it closed something; the single popup is tried only when the
            // more popup was not open.
            if (!deleteMorePopup.dismiss(null) && deleteSinglePopup.isInitialized()) deleteSinglePopup.value.dismiss(null)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The order is more popup, then single popup, then selection, then leaving the
                // screen, so each back press undoes one layer.
                when {
                    deleteMorePopup.dismiss(null) -> Unit
                    deleteSinglePopup.isInitialized() && deleteSinglePopup.value.dismiss(null) -> Unit
                    adapter.allSelected -> {
                        adapter.setSelectAll(false)
                        updateSelectAllState()
                    }
                    else -> finish()
                }
            }
        })
        lifecycleScope.launch { reloadItems() }
    }
}
