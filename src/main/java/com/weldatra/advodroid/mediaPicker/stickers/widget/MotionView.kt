/*
 * Draws sticker entities over its children and turns touches into selection, drag and pinch-scale
 * of the selected entity, but only while the edit mode provider reports STICKER. Each touch feeds
 * a scale detector and a gesture detector, then a manual down/move/up track: down picks the entity
 * under the finger, move translates it, and up reports the end of a move. The callback hears of
 * selections, count changes and moves.
 */
package com.weldatra.advodroid.mediaPicker.stickers.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.weldatra.advodroid.mediaPicker.stickers.utils.EditModeEnum
import com.weldatra.advodroid.mediaPicker.stickers.utils.EditModeProvider
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.MotionEntity

/**
 * The sticker layer over a picture: draws its entities, selects one on tap, moves it with one
 * finger and scales it with two, while the edit mode is [EditModeEnum.STICKER].
 */
class MotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface MotionViewCallback {
        fun onEntitySelected(entity: MotionEntity)
        fun onEntityCountChanged(count: Int)
        fun onEntityMoved(entity: MotionEntity?)
        fun onEntityMoveStarted(entity: MotionEntity?)
        fun onEntityDoubleTap(entity: MotionEntity?)
    }

    /**
     * Kept in drawing order: later entries draw over earlier ones and win hit tests.
     */
    private val entities = ArrayList<MotionEntity>()
    private var motionViewCallback: MotionViewCallback? = null
    private var editModeProvider: EditModeProvider? = null
    private var moving = false
    private var holding = false
    private var lastX = 0f
    private var lastY = 0f

    var selectedEntity: MotionEntity? = null
        private set

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val entity = selectedEntity ?: return false
            // Passes the detector's per-event factor minus one, so a factor of 1.1 gives postScale
            // 0.1.
            entity.layer.postScale(detector.scaleFactor - 1f)
            invalidate()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector see the rest of the gesture, including taps.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A tap on empty space finds nothing and clears the selection.
            selectEntity(findEntityAt(e.x, e.y))
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            motionViewCallback?.onEntityDoubleTap(selectedEntity)
            return true
        }
    })

    init {
        setWillNotDraw(false)
    }

    fun setMotionViewCallback(callback: MotionViewCallback?) {
        motionViewCallback = callback
    }

    fun setEditModeProvider(provider: EditModeProvider?) {
        editModeProvider = provider
    }

    fun getEntities(): List<MotionEntity> = entities

    /** Adds an entity keeping its own placement, and selects it. */
    fun addEntity(entity: MotionEntity) {
        // Takes the view's size only once laid out; before layout the entity keeps its own canvas
        // size.
        fitToView(entity)
        entities.add(entity)
        selectEntity(entity)
        motionViewCallback?.onEntityCountChanged(entities.size)
    }

    /** Adds a new entity at the centre of the view, and selects it. */
    fun addEntityAndPosition(entity: MotionEntity) {
        fitToView(entity)
        // Uses width and height, so before layout this centres on 0,0.
        entity.moveCenterTo(width / 2f, height / 2f)
        entities.add(entity)
        selectEntity(entity)
        motionViewCallback?.onEntityCountChanged(entities.size)
    }

    fun unselectEntity() {
        selectEntity(null)
    }

    fun deleteSelectedEntity() {
        val entity = selectedEntity ?: return
        if (entities.remove(entity)) {
            selectedEntity = null
            invalidate()
            motionViewCallback?.onEntityCountChanged(entities.size)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Entities draw after the children, so they sit on top of the picture.
        entities.forEach { it.draw(canvas, null, it.isSelected) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false outside sticker mode leaves the touch to the views beneath.
        if (editModeProvider?.getEditMode() != EditModeEnum.STICKER) return false
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                // A finger on a sticker moves it: the pager of pictures doesn't take the drag.
                holding = findEntityAt(event.x, event.y)?.let { selectEntity(it); parent.requestDisallowInterceptTouchEvent(true) } != null
            }
            MotionEvent.ACTION_MOVE -> {
                val entity = selectedEntity
                // A drag needs a down on an entity, one finger and no pinch in progress; a second
                // finger pauses it.
                if (entity != null && holding && event.pointerCount == 1 && !scaleDetector.isInProgress) {
                    if (!moving) {
                        moving = true
                        motionViewCallback?.onEntityMoveStarted(entity)
                    }
                    // The step is divided by the canvas size, so a 54 px move on a 1080 px-wide
                    // canvas gives 0.05; coerceAtLeast(1) keeps a zero size from dividing by zero.
                    entity.layer.postTranslate((event.x - lastX) / entity.canvasWidth.coerceAtLeast(1), (event.y - lastY) / entity.canvasHeight.coerceAtLeast(1))
                    invalidate()
                }
                // Updated on every move, even with nothing dragged, so a drag measures from the
                // latest finger position.
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (moving) {
                    moving = false
                    // Reported only when a drag started; a plain tap ends without it.
                    motionViewCallback?.onEntityMoved(selectedEntity)
                }
            }
        }
        return true
    }

    private fun fitToView(entity: MotionEntity) {
        if (width > 0 && height > 0) {
            entity.canvasWidth = width
            entity.canvasHeight = height
        }
    }

    private fun findEntityAt(x: Float, y: Float): MotionEntity? =
        entities.lastOrNull { it.pointInLayerRect(x, y) }

    private fun selectEntity(entity: MotionEntity?) {
        // The previous entity is unmarked first; onEntitySelected fires only for a non-null
        // entity.
        selectedEntity?.isSelected = false
        selectedEntity = entity
        if (entity != null) {
            entity.isSelected = true
            motionViewCallback?.onEntitySelected(entity)
        }
        invalidate()
    }
}
