/*
 * Carries one image URL as navigation arguments, written to a Parcel as a single string and read
 * back from it.
 */
package app.cyvolia.detail

import android.os.Parcel
import android.os.Parcelable

data class CyvoLiaImageDetailArgs(val url: String) : Parcelable {
  companion object CREATOR : Parcelable.Creator<CyvoLiaImageDetailArgs> {
    override fun createFromParcel(parcel: Parcel): CyvoLiaImageDetailArgs {
      // The !! throws if the parcel holds a null string at this position.
      return CyvoLiaImageDetailArgs(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<CyvoLiaImageDetailArgs?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(url)
  }
}
