/*
 * Describes how a screen is presented: full screen or not, toolbar, close button, sites, menu,
 * bottom-sheet behaviour with its height ratio and peek height, pull tab, modality, and whether a
 * browser tab is used. Instances are immutable and are passed between components as Parcelables,
 * so writeToParcel and CREATOR must write and read the fields in the same order. equals, hashCode
 * and toString are written by hand over all eleven fields, so a new field has to be added to each
 * of them and to both parcel methods. The companion factories build preset combinations, and each
 * call returns a new instance.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.os.Parcel
import android.os.Parcelable
import com.vallera.podifi.android.sdk.model.HeroImage
import com.vallera.podifi.android.sdk.model.HeroImageDisplayMode

/**
 * With no arguments, the defaults give a full-screen view with a close button and sites, no
 * toolbar or menu, no bottom-sheet behaviour, a ratio of 0.7, no peek height, a modal pull tab and
 * no browser tab.
 */
class DisplayAttributes(
    val isFullScreen: Boolean = true,
    val hasToolbar: Boolean = false,
    val hasCloseButton: Boolean = true,
    val hasSites: Boolean = true,
    val hasMenu: Boolean = false,
    val useBottomSheetBehavior: Boolean = false,
    val bottomSheetRatio: Float = 0.7f,
    val peakHeight: Int? = null,
    val shouldShowPullTab: Boolean = true,
    val bottomSheetModal: Boolean = true,
    val useBrowserTab: Boolean = false
) : Parcelable {

    /**
     * Compares field by field and stops at the first difference; any object that is not a
     * DisplayAttributes is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DisplayAttributes) {
            return false
        }
        if (isFullScreen != other.isFullScreen) {
            return false
        }
        if (hasToolbar != other.hasToolbar) {
            return false
        }
        if (hasCloseButton != other.hasCloseButton) {
            return false
        }
        if (hasSites != other.hasSites) {
            return false
        }
        if (hasMenu != other.hasMenu) {
            return false
        }
        if (useBottomSheetBehavior != other.useBottomSheetBehavior) {
            return false
        }
        // The ratio is compared through compareTo, which counts as equal only when it returns 0;
        // peakHeight is compared null-safely, so two nulls are equal.
        if (bottomSheetRatio.compareTo(other.bottomSheetRatio) != 0) {
            return false
        }
        if (peakHeight != other.peakHeight) {
            return false
        }
        if (shouldShowPullTab != other.shouldShowPullTab) {
            return false
        }
        if (bottomSheetModal != other.bottomSheetModal) {
            return false
        }
        if (useBrowserTab != other.useBrowserTab) {
            return false
        }
        return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, taking booleans as 1 or 0 and
     * a null peakHeight as 0, so instances equal under equals hash alike. For example, true,
     * false, true gives 1, then 1*31+0=31, then 31*31+1=962.
     */
    override fun hashCode(): Int {
        var result = if (isFullScreen) 1 else 0
        result = result * 31 + (if (hasToolbar) 1 else 0)
        result = result * 31 + (if (hasCloseButton) 1 else 0)
        result = result * 31 + (if (hasSites) 1 else 0)
        result = result * 31 + (if (hasMenu) 1 else 0)
        result = result * 31 + (if (useBottomSheetBehavior) 1 else 0)
        // Float.hashCode uses the float's bit pattern, and the running Int product may wrap on
        // overflow, which only changes the hash value.
        result = result * 31 + java.lang.Float.hashCode(bottomSheetRatio)
        result = result * 31 + (peakHeight?.hashCode() ?: 0)
        result = result * 31 + (if (shouldShowPullTab) 1 else 0)
        result = result * 31 + (if (bottomSheetModal) 1 else 0)
        result = result * 31 + (if (useBrowserTab) 1 else 0)
        return result
    }

    /**
     * Produces text such as DisplayAttributes(isFullScreen=true, hasToolbar=false, ...), with a
     * null peakHeight printed as null.
     */
    override fun toString(): String {
        val sb = StringBuilder().apply {
            append("DisplayAttributes(")
            append("isFullScreen=").append(isFullScreen)
            append(", hasToolbar=").append(hasToolbar)
            append(", hasCloseButton=").append(hasCloseButton)
            append(", hasSites=").append(hasSites)
            append(", hasMenu=").append(hasMenu)
            append(", useBottomSheetBehavior=").append(useBottomSheetBehavior)
            append(", bottomSheetRatio=").append(bottomSheetRatio)
            append(", peakHeight=").append(peakHeight)
            append(", shouldShowPullTab=").append(shouldShowPullTab)
            append(", bottomSheetModal=").append(bottomSheetModal)
            append(", useBrowserTab=").append(useBrowserTab)
            append(")")
        }
        return sb.toString()
    }
    /**
     * Writes booleans as the ints 1 or 0 and the ratio as a float; this order is the wire format
     * that createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isFullScreen) 1 else 0)
        parcel.writeInt(if (hasToolbar) 1 else 0)
        parcel.writeInt(if (hasCloseButton) 1 else 0)
        parcel.writeInt(if (hasSites) 1 else 0)
        parcel.writeInt(if (hasMenu) 1 else 0)
        parcel.writeInt(if (useBottomSheetBehavior) 1 else 0)
        parcel.writeFloat(bottomSheetRatio)
        // The nullable Int is written as a presence flag followed by the value only when present.
        // So 400 becomes the pair 1, 400, and null becomes a single 0.
        if (peakHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(peakHeight)
        }
        parcel.writeInt(if (shouldShowPullTab) 1 else 0)
        parcel.writeInt(if (bottomSheetModal) 1 else 0)
        parcel.writeInt(if (useBrowserTab) 1 else 0)
    }

    /**
     * Nothing special such as a file descriptor is written, so 0 is reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Preset for a hero image: never full screen, no close button, sites and menu shown. The
         * display mode alone decides the toolbar (WINDOWED) and the browser tab (BROWSER_TAB), so
         * at most one of them is true.
         */
        @JvmStatic
        fun fromHero(hero: HeroImage): DisplayAttributes {
            return DisplayAttributes(
                isFullScreen = false,
                hasToolbar = hero.getDisplayMode() == HeroImageDisplayMode.WINDOWED,
                hasCloseButton = false,
                hasSites = true,
                hasMenu = true,
                useBottomSheetBehavior = false,
                bottomSheetRatio = 0.7f,
                peakHeight = null,
                shouldShowPullTab = true,
                bottomSheetModal = true,
                useBrowserTab = hero.getDisplayMode() == HeroImageDisplayMode.BROWSER_TAB
            )
        }

        /**
         * Bottom-sheet preset with the toolbar, close button, menu, pull tab and browser tab off.
         * JvmOverloads lets Java callers omit trailing arguments. With no arguments the sheet gets
         * ratio 0.7, is modal, has a peak height of 400, and is not full screen.
         */
        @JvmStatic
        @JvmOverloads
        fun withParams(
            bottomSheetRatio: Float = 0.7f,
            bottomSheetModal: Boolean = true,
            peakHeight: Int? = 400,
            isFullScreen: Boolean = false
        ): DisplayAttributes {
            return DisplayAttributes(
                isFullScreen = isFullScreen,
                hasToolbar = false,
                hasCloseButton = false,
                hasSites = true,
                hasMenu = false,
                useBottomSheetBehavior = true,
                bottomSheetRatio = bottomSheetRatio,
                peakHeight = peakHeight,
                shouldShowPullTab = false,
                bottomSheetModal = bottomSheetModal,
                useBrowserTab = false
            )
        }

        /**
         * A newly default-constructed instance on every read.
         */
        @JvmStatic
        val defaults: DisplayAttributes
            get() = DisplayAttributes()

        /**
         * Same preset as standardAttributes, rebuilt on every read.
         */
        @JvmStatic
        val standard: DisplayAttributes
            get() = standardAttributes

        /**
         * Full-screen, modal bottom sheet with a pull tab, sites and ratio 0.7, and no toolbar,
         * close button or menu. It is not JvmStatic, so Java reaches it through the companion.
         */
        val standardAttributes: DisplayAttributes
            get() = DisplayAttributes(
                isFullScreen = true,
                hasToolbar = false,
                hasCloseButton = false,
                hasSites = true,
                hasMenu = false,
                useBottomSheetBehavior = true,
                bottomSheetRatio = 0.7f,
                peakHeight = null,
                shouldShowPullTab = true,
                bottomSheetModal = true,
                useBrowserTab = false
            )

        /**
         * Windowed preset with toolbar, sites and menu and no bottom-sheet behaviour; it equals
         * what fromHero returns for a WINDOWED hero.
         */
        @JvmStatic
        fun withToolbarAndSites(): DisplayAttributes {
            return DisplayAttributes(
                isFullScreen = false,
                hasToolbar = true,
                hasCloseButton = false,
                hasSites = true,
                hasMenu = true,
                useBottomSheetBehavior = false,
                bottomSheetRatio = 0.7f,
                peakHeight = null,
                shouldShowPullTab = true,
                bottomSheetModal = true,
                useBrowserTab = false
            )
        }

        /**
         * JvmField exposes this as the static CREATOR field that the parcel framework looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayAttributes?> = object : Parcelable.Creator<DisplayAttributes?> {
            override fun createFromParcel(parcel: Parcel): DisplayAttributes {
                // Named arguments are still evaluated in source order, so the reads follow
                // writeToParcel exactly; reordering either side shifts every later field. Any
                // nonzero int reads as true, and the peakHeight flag decides whether a second int
                // is read.
                return DisplayAttributes(
                    isFullScreen = parcel.readInt() != 0,
                    hasToolbar = parcel.readInt() != 0,
                    hasCloseButton = parcel.readInt() != 0,
                    hasSites = parcel.readInt() != 0,
                    hasMenu = parcel.readInt() != 0,
                    useBottomSheetBehavior = parcel.readInt() != 0,
                    bottomSheetRatio = parcel.readFloat(),
                    peakHeight = if (parcel.readInt() != 0) parcel.readInt() else null,
                    shouldShowPullTab = parcel.readInt() != 0,
                    bottomSheetModal = parcel.readInt() != 0,
                    useBrowserTab = parcel.readInt() != 0
                )
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<DisplayAttributes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
