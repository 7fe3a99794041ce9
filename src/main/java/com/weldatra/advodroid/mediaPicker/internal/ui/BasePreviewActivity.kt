package com.weldatra.advodroid.mediaPicker.internal.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.weldatra.advodroid.R
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.model.SelectedItemCollection
import com.weldatra.advodroid.mediaPicker.listener.OnFragmentInteractionListener

/**
 * Pages through picked items, one [PreviewItemFragment] each, with the edit actions (crop, add a
 * sticker) and Apply. The edited items go back in the result's selection bundle.
 */
abstract class BasePreviewActivity : AppCompatActivity(), OnFragmentInteractionListener,
    PreviewItemFragment.PreviewItemCallback {

    protected val items = ArrayList<Item>()
    private var collectionType = SelectedItemCollection.COLLECTION_UNDEFINED
    private lateinit var pager: ViewPager2
    private lateinit var actions: LinearLayout
    private var imageEffectsEnabled = false
    private var rendering = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = savedInstanceState?.getBundle(EXTRA_DEFAULT_BUNDLE) ?: intent.getBundleExtra(EXTRA_DEFAULT_BUNDLE)
        bundle?.let {
            items.addAll(it.getParcelableArrayList<Item>(SelectedItemCollection.STATE_SELECTION).orEmpty())
            collectionType = it.getInt(SelectedItemCollection.STATE_COLLECTION_TYPE)
            imageEffectsEnabled = it.getBoolean(SelectedItemCollection.STATE_IMAGE_EFFECTS)
        }

        pager = ViewPager2(this).apply {
            adapter = object : FragmentStateAdapter(this@BasePreviewActivity) {
                override fun getItemCount(): Int = items.size
                override fun createFragment(position: Int): Fragment = PreviewItemFragment.newInstance(items[position])
            }
        }
        actions = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(actionButton(R.string.crop) { onCropClicked() })
            // Where the program allows image effects, the page's sticker picker, which also shows the sticker layer
            // again; while the page's crop window is up, the cut comes first.
            if (imageEffectsEnabled) addView(actionButton(R.string.add_sticker) { currentFragment()?.takeUnless { it.isCropping() }?.openStickerPicker() })
            addView(actionButton(R.string.apply) { onApplyClicked() })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(actions, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(EXTRA_DEFAULT_BUNDLE, selectionBundle())
    }

    private fun actionButton(textRes: Int, onClick: () -> Unit) = Button(this).apply {
        setText(textRes)
        setOnClickListener { onClick() }
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }

    private fun currentFragment(): PreviewItemFragment? =
        supportFragmentManager.findFragmentByTag("f" + pager.currentItem) as? PreviewItemFragment

    /** A page's first tap shows its crop window, the next cuts its picture, whatever other pages did. */
    private fun onCropClicked() {
        val fragment = currentFragment() ?: return
        if (fragment.isCropping()) fragment.cropAndLoad() else fragment.switchToCropMode()
    }

    private fun PreviewItemFragment.isCropping() = view?.findViewById<View>(R.id.crop_image)?.visibility == View.VISIBLE

    /**
     * The selection goes back at once; where stickers were placed, on any page, the preview first
     * draws them into each picture and then sends the edited selection and closes.
     */
    private fun onApplyClicked() {
        sendResult(true)
        val edited = supportFragmentManager.fragments.filterIsInstance<PreviewItemFragment>().filter { it.hasStickers() }
        rendering = edited.size
        if (edited.isEmpty()) finish() else edited.forEach { it.saveEdits(false) }
    }

    /** Hidden while a sticker is dragged, the row keeps its place: the pictures don't move. */
    fun setToolbarVisibility(visibility: Int) {
        actions.visibility = if (visibility == View.GONE) View.INVISIBLE else visibility
    }

    fun setEditActionsEnabled(enabled: Boolean) {
        for (i in 0 until actions.childCount) actions.getChildAt(i).isEnabled = enabled
    }

    override fun onEditStateChanged(isEditState: Boolean) {
        pager.isUserInputEnabled = !isEditState
    }

    /** An edited item (a page's stickers are drawn on a background thread); the last one applied closes. */
    override fun onItemSelected(item: Item?) = runOnUiThread {
        item ?: return@runOnUiThread
        val position = items.indexOfFirst { it.id == item.id }
        if (position >= 0) items[position] = item
        if (rendering > 0 && --rendering == 0) { sendResult(true); finish() }
    }

    override fun onFragmentClosed() {
        actions.visibility = if (actions.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun selectionBundle(): Bundle = Bundle().apply {
        putParcelableArrayList(SelectedItemCollection.STATE_SELECTION, ArrayList(items))
        putInt(SelectedItemCollection.STATE_COLLECTION_TYPE, collectionType)
        putBoolean(SelectedItemCollection.STATE_IMAGE_EFFECTS, imageEffectsEnabled)
    }

    /** The result the submit screen reads: the (edited) selection, and whether to apply it. */
    fun sendResult(apply: Boolean) {
        val result = Intent()
            .putExtra(EXTRA_RESULT_BUNDLE, selectionBundle())
            .putExtra(EXTRA_RESULT_APPLY, apply)
            .putExtra(EXTRA_ACTIVITY_RESULT_CODE, REQUEST_CODE_PREVIEW)
        setResult(Activity.RESULT_OK, result)
    }

    companion object {
        const val EXTRA_DEFAULT_BUNDLE = "extra_default_bundle"
        const val EXTRA_RESULT_BUNDLE = "extra_result_bundle"
        const val EXTRA_RESULT_APPLY = "extra_result_apply"
        const val EXTRA_ACTIVITY_RESULT_CODE = "com.weldatra.advodroid.activity_result_code"
        const val REQUEST_CODE_PREVIEW = 23
    }
}
