/*
 * Converts an android Location to and from a flat JSON object by hand. Only the provider,
 * coordinates, accuracy and time survive a round trip; speed, bearing, altitude and extras are
 * dropped.
 */
package net.fenvinex.android.architecture.core

import android.location.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Writes an android Location as {provider, latitude, longitude, accuracy, time} and reads it back;
 * accuracy is written only when the location has one.
 */
class LocationAdapter : JsonAdapter<Location>() {

    override fun fromJson(reader: JsonReader): Location? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        var provider: String? = null
        // Missing coordinates and time default to zero, so an empty object reads as a location at
        // 0,0 with time 0.
        var latitude = 0.0
        var longitude = 0.0
        var accuracy: Float? = null
        var time = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped, so extra fields in the input do not fail the read.
            when (reader.nextName()) {
                "provider" -> provider = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                "latitude" -> latitude = reader.nextDouble()
                "longitude" -> longitude = reader.nextDouble()
                "accuracy" -> accuracy = reader.nextDouble().toFloat()
                "time" -> time = reader.nextLong()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return Location(provider).apply {
            this.latitude = latitude
            this.longitude = longitude
            // Accuracy is set only when the JSON had it, so hasAccuracy on the result matches what
            // was written.
            accuracy?.let { this.accuracy = it }
            this.time = time
        }
    }

    override fun toJson(writer: JsonWriter, value: Location?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("provider").value(value.provider)
        writer.name("latitude").value(value.latitude)
        writer.name("longitude").value(value.longitude)
        // Leaving the name out when there is no accuracy keeps a missing accuracy from reading
        // back as 0.
        if (value.hasAccuracy()) writer.name("accuracy").value(value.accuracy.toDouble())
        writer.name("time").value(value.time)
        writer.endObject()
    }
}
