/*
 * Carries what an incoming push, link or beacon asks the app to show, and moves it between
 * components as a Parcelable. writeToParcel and CREATOR must use the same field order and
 * encoding. Nullable ints and the style get a presence int first, and the originator code is sent
 * as its enum name. The factory and fromHeroImageScreen build holders for beacons and hero
 * screens. The originator int, 1 to 3, maps to Originator as ordinal plus one.
 */
package app.push

import android.os.Parcel
import android.os.Parcelable
import com.vallera.podifi.android.client.whitelabel.lib.push.PushStylePayload
import com.vallera.podifi.android.sdk.model.Beacon
import com.vallera.podifi.android.sdk.model.HeroImageScreen
import java.util.Locale

data class PushHolder(
    val screen: String?,
    val action: String?,
    val title: String?,
    val screenTitle: String?,
    val resource: String,
    val message: String?,
    val badgeCount: Int?,
    val pointsTotal: Int?,
    val siteKey: String?,
    val isPost: Boolean = false,
    val requireDialog: Boolean = false,
    // Stored as an int code; parcelled and printed through its enum name
    val originator: Int = 2,
    val style: PushStylePayload? = null
) : Parcelable {

    companion object {

        @JvmField
        val FACTORY = PushHolderFactory()

        @JvmField
        val CREATOR = object : Parcelable.Creator<PushHolder> {
            override fun createFromParcel(parcel: Parcel): PushHolder {
                return with(parcel) {
                    // Reads must mirror writeToParcel's order exactly, because a single shift
                    // misassigns every later field. Each nullable Int is read as a flag, with zero
                    // meaning null, and the value is read only when the flag is set. The
                    // originator name is turned back into a code, so "BEACON" gives ordinal 2 and
                    // code 3.
                    PushHolder(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString()!!,
                        readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        readString(),
                        isPost = readInt() != 0,
                        requireDialog = readInt() != 0,
                        originator = Originator.valueOf(readString()!!).ordinal + 1,
                        style = if (parcel.readInt() != 0) PushStylePayload.CREATOR.createFromParcel(parcel) else null,
                    )
                }
            }

            override fun newArray(size: Int): Array<PushHolder?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Lowercases the screen name with a fixed English locale so the result does not depend on
         * the device locale. A null resource becomes an empty string, and originator keeps its
         * default of 2, LINK.
         */
        @JvmStatic
        fun fromHeroImageScreen(screen: HeroImageScreen, resource: String?): PushHolder {
            return PushHolder(
                screen.name.lowercase(Locale.ENGLISH),
                null,
                null,
                null,
                resource ?: "",
                null,
                null,
                null,
                null,
            )
        }
    }

    /**
     * Returns false when there is no style as well as when the style's type differs.
     */
    fun isBigPicture(): Boolean {
        return "big_picture" == style?.type
    }

    override fun toString(): String {
        // originator must be 1 to 3, otherwise the enum lookup throws an index error instead of
        // printing.
        return "PushHolder(screen=$screen, action=$action, title=$title, screenTitle=$screenTitle, " +
            "resource=$resource, message=$message, badgeCount=$badgeCount, pointsTotal=$pointsTotal, " +
            "siteKey=$siteKey, isPost=$isPost, requireDialog=$requireDialog, " +
            "originator=${Originator.values()[originator - 1]}, style=$style)"
    }

    /**
     * Where a holder comes from; originator holds its ordinal + 1.
     */
    enum class Originator { PUSH, LINK, BEACON }

    class PushHolderFactory {
        fun fromBeacon(beacon: Beacon): PushHolder {
            // Code 3 is BEACON. Badge and points counts stay null, requireDialog stays false and
            // no style is attached.
            return PushHolder(
                beacon.screen,
                beacon.action,
                beacon.title,
                beacon.screenTitle,
                beacon.resource,
                beacon.message,
                null,
                null,
                beacon.getSiteKey(),
                beacon.isPost,
                originator = 3,
            )
        }

        fun withRequireDialog(holder: PushHolder): PushHolder {
            // Returns a new holder with every other field copied, and the given holder keeps its
            // own flag.
            return holder.copy(requireDialog = true)
        }
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(screen)
            writeString(action)
            writeString(title)
            writeString(screenTitle)
            writeString(resource)
            writeString(message)
            // A presence flag of 1 precedes the value, so badgeCount 5 writes 1 then 5, while null
            // writes only 0.
            if (badgeCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(badgeCount)
            }
            if (pointsTotal == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pointsTotal)
            }
            writeString(siteKey)
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isPost) 1 else 0)
            writeInt(if (requireDialog) 1 else 0)
            // Written by name so the reader can rebuild the code. Code 3 gives values()[2],
            // BEACON, which reads back as ordinal 2 plus 1. A code outside 1 to 3 throws here
            // before anything is written.
            writeString(Originator.values()[originator - 1].name)
            if (style == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The style writes itself after its presence flag with the same flags, and CREATOR
                // reads it back through PushStylePayload's own creator.
                style.writeToParcel(out, flags)
            }
        }
    }
}
