/*
 * Carries a list of intents as navigation arguments, parceled as a count followed by each intent
 * in list order.
 */
package app.nav.args

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

data class PermissionArgs(val next: List<Intent>) : Parcelable {
  companion object CREATOR : Parcelable.Creator<PermissionArgs> {
    // Entries that were written as null stay null, as in the parcel.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): PermissionArgs {
      // The count read first decides how many intents are read, so the order here must match
      // writeToParcel.
      val intents = (0 until parcel.readInt()).map {
        parcel.readParcelable<Intent>(PermissionArgs::class.java.classLoader)
      }
      return PermissionArgs(intents as List<Intent>)
    }

    override fun newArray(size: Int): Array<PermissionArgs?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // An empty list writes only a zero count, which reads back as an empty list.
    dest.writeInt(next.size)
    next.forEach {
      dest.writeParcelable(it, flags)
    }
  }
}
