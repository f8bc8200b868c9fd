/*
 * Moves the small contact photo header in step with an AppBarLayout inside a CoordinatorLayout.
 * layoutDependsOn accepts only an AppBarLayout as the tracked sibling. Each time that bar moves or
 * resizes, onDependentViewChanged calls repositionPhoto. repositionPhoto turns the bar's offset
 * into a 0-to-1 collapse ratio and sets the child's Y and start margin from it, using dimensions
 * read once at construction.
 */
package com.teltario.contacts.animationphoto

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.android.contacts.util.CommonUiUtil
import com.teltario.contacts.R
import com.google.android.material.appbar.AppBarLayout

class SmallPhotoHeaderBehavior (val context: Context,
                                attrs: AttributeSet)
    : CoordinatorLayout.Behavior<View>() {
    var baseStartMargin = CommonUiUtil.mLeftCommonPadding
    var endMarginLeft = context.resources
        .getDimensionPixelOffset(R.dimen.contact_detail_small_photo_header_end_margin_left)
    var startMarginBottom = context.resources
        .getDimensionPixelOffset(R.dimen.contact_detail_small_photo_header_start_margin_bottom)
    var endMarginRight = context.resources
        .getDimensionPixelOffset(R.dimen.contact_detail_small_photo_header_end_margin_right)
    var scrollRange = context.resources
        .getDimensionPixelSize(R.dimen.contact_detail_app_bar_init_height) - context.resources
        .getDimensionPixelSize(R.dimen.contact_detail_app_bar_height)

    var photoFullWidth = context.resources
        .getDimensionPixelSize(R.dimen.contact_detail_small_photo_bg_size) + context.resources
        .getDimensionPixelSize(R.dimen.contact_detail_small_photo_right_margin)

    /**
     * Stays 0 when the theme does not resolve actionBarSize. The collapsed photo's centre then
     * lands on the app bar's visible bottom edge.
     */
    var actionBarSize: Int = 0

    init {
        val typedValue = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelOffset(typedValue.data,
                context.resources.displayMetrics)
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout,
                                 child: View,
                                 dependency: View): Boolean {
        return dependsOnAppBar(parent, child as ContactDetailSmallPhotoHeaderView, dependency)
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout,
                                        child: View,
                                        dependency: View): Boolean {
        // Always returns true, telling CoordinatorLayout the child's position changed.
        return repositionPhoto(parent, child as ContactDetailSmallPhotoHeaderView, dependency)
    }

    fun dependsOnAppBar(parent: CoordinatorLayout,
                        child: ContactDetailSmallPhotoHeaderView,
                        dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    fun repositionPhoto(parent: CoordinatorLayout,
                        child: ContactDetailSmallPhotoHeaderView,
                        dependency: View): Boolean {
        val appBarLayout = dependency as AppBarLayout

        val totalScrollRange = appBarLayout.totalScrollRange

        // With y = -150 and totalScrollRange = 300 the ratio is 0.5. This assumes y moves from 0
        // to -totalScrollRange as the bar collapses.
        val ratio: Float = Math.abs(appBarLayout.y) / totalScrollRange
        val intermediary: Float = appBarLayout.height.toFloat()

        // At ratio 0 the photo's bottom sits startMarginBottom above the bar's visible bottom
        // (height + y). At ratio 1 its centre sits actionBarSize / 2 above that edge, so it is
        // centred in an action-bar-high strip. In between, the two positions are blended linearly.
        var childPosYOffset: Float = intermediary +
                appBarLayout.y -
                child.height -
                (actionBarSize - child.height) * ratio / 2 -
                (1 - ratio) * startMarginBottom

        val params: ViewGroup.MarginLayoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
        var startMargin = baseStartMargin
        if (scrollRange > appBarLayout.y) {
            // With scrollRange = 100 and totalScrollRange = 300, the fraction is 0.25 at y = 0 and
            // 1 at y = -300. The margin therefore shrinks by up to photoFullWidth - endMarginLeft.
            startMargin -= ((photoFullWidth - endMarginLeft) *
                    ((Math.abs(appBarLayout.y) + scrollRange) / (totalScrollRange + scrollRange))).toInt()
        }
        params.marginStart = startMargin
        params.marginEnd = endMarginRight
        child.layoutParams = params
        child.setY(childPosYOffset)
        return true
    }
}
