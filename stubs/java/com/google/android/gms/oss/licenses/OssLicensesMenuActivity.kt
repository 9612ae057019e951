// Stand-in for Google Play services' OssLicensesMenuActivity: lists the open-source libraries the app ships
// with and shows a library's licence on a tap. It reads the list the licences plugin generates (raw
// resources third_party_license_metadata, lines of "offset:length name", and third_party_licenses); an app
// without them shows an empty list. Must be declared in the manifest.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    private class License(val name: String, val offset: Int, val length: Int) {
        override fun toString() = name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }

        val licenses = readLicenses()
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, licenses)
            setOnItemClickListener { _, _, position, _ -> showLicense(licenses[position]) }
        })
    }

    private fun readLicenses(): List<License> {
        val text = readRaw(METADATA_RESOURCE) ?: return emptyList()
        return text.lines().mapNotNull { line ->
            val space = line.indexOf(' ')
            val range = if (space > 0) line.substring(0, space).split(':') else return@mapNotNull null
            val offset = range.getOrNull(0)?.toIntOrNull() ?: return@mapNotNull null
            val length = range.getOrNull(1)?.toIntOrNull() ?: return@mapNotNull null
            License(line.substring(space + 1), offset, length)
        }.sortedBy { it.name.lowercase() }
    }

    /**
     * This stub shows the licence in a dialog; Play services opens it in a separate activity.
     */
    private fun showLicense(license: License) {
        val bytes = readRawBytes(LICENSES_RESOURCE) ?: return
        val end = (license.offset + license.length).coerceAtMost(bytes.size)
        val text = if (license.offset in 0..end) String(bytes, license.offset, end - license.offset, Charsets.UTF_8) else ""
        AlertDialog.Builder(this)
            .setTitle(license.name)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun readRaw(name: String): String? = readRawBytes(name)?.toString(Charsets.UTF_8)

    private fun readRawBytes(name: String): ByteArray? {
        val id = resources.getIdentifier(name, "raw", packageName)
        if (id == 0) return null
        return resources.openRawResource(id).use { it.readBytes() }
    }

    companion object {
        private const val METADATA_RESOURCE = "third_party_license_metadata"
        private const val LICENSES_RESOURCE = "third_party_licenses"

        private var activityTitle: String? = null

        // The title the list opens with
        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
