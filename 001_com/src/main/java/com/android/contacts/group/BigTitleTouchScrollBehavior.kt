package com.android.contacts.group

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.teltario.commonresx.widget.AsusResxScrollingViewBehavior
import com.google.android.material.appbar.AppBarLayout

/**
 * Sizes the scrolling child to the space left below the app bar.
 */
class BigTitleTouchScrollBehavior(
    context: Context,
    attrs: AttributeSet?
) : AsusResxScrollingViewBehavior(context, attrs) {
    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        super.onDependentViewChanged(parent, child, dependency)
        // The dependency must be laid out inside a CoordinatorLayout, or this cast fails.
        val layoutParamsDependency = dependency.layoutParams as CoordinatorLayout.LayoutParams

        val behaviorDependency = layoutParamsDependency.behavior
        if (behaviorDependency is AppBarLayout.Behavior) {
            val dependencyState = behaviorDependency.topAndBottomOffset
            val headerHeight = dependency.measuredHeight
            val totalSpaceHeight = parent.height
            val dependencyBottom = dependencyState + headerHeight
            // For example, a parent height of 2000, a header height of 400 and an offset of -150 give a
            // bottom of 250, so the child becomes 1750 tall.
            val height = totalSpaceHeight - dependencyBottom
            val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.height = height
            child.layoutParams = layoutParams
        }
        // Returns false whatever the call to super returned.
        return false
    }
}
